/*
 * Panel painted with the skin manager's headline colors and small bold font.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

public final class SkinnedPanel extends SkinnedBase {

    public SkinnedPanel() {
    }

    public SkinnedPanel(String string) {
        super(string);
    }

    @Override
    protected final void applySkin() {
        super.applySkin();
        // Applies the headline colors and font on top of the base skin.
        this.setBackground(SkinManager.headlineBackground);
        this.setForeground(SkinManager.headlineForeground);
        this.setFont(SkinManager.getInstance().smallBoldFont);
    }

    @Override
    public final void updateUI() {
        // After a look-and-feel change only the colors are restored; the font stays as the UI
        // update left it.
        super.updateUI();
        this.setBackground(SkinManager.headlineBackground);
        this.setForeground(SkinManager.headlineForeground);
    }
}
