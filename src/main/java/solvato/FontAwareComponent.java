/*
 * Label whose font is re-taken from the LCD screen's bpmStyle each time the UI is refreshed.
 */
package solvato;

final class FontAwareComponent extends AntialiasedLabel {
    //~ Instance fields --------------------------------------------------------

    private LcdScreen lcdScreen;

    //~ Constructors -----------------------------------------------------------

    FontAwareComponent(LcdScreen lcdScreen) {
        this.lcdScreen = lcdScreen;
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public final void updateUI() {
        super.updateUI();

        // Both null checks let updateUI run harmlessly while lcdScreen or its bpmStyle is not yet
        // set, keeping the inherited font then.
        if (lcdScreen != null && lcdScreen.bpmStyle != null) {
            setFont(lcdScreen.bpmStyle.font);
        }
    }
}
