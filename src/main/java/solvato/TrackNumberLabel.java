package solvato;

/**
 * The track number on the LCD; keeps the LCD's track font when the look changes.
 */
final class TrackNumberLabel extends AntialiasedLabel {

    private LcdScreen lcdScreen;

    TrackNumberLabel(LcdScreen lcdScreen, String text) {
        super(text);
        this.lcdScreen = lcdScreen;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (lcdScreen != null && lcdScreen.trackStyle != null) {
            setFont(lcdScreen.trackStyle.font);
        }
    }
}
