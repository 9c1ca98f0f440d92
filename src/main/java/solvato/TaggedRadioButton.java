package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JRadioButton;

/**
 * A radio button carrying a tag for identification.
 */
public final class TaggedRadioButton extends JRadioButton implements Identifiable {

    private String tag;


    /**
     * Creates a button with no set text or icon.
     */
    public TaggedRadioButton() {
        super();
        // Runs in every constructor: no focus, a 5 px icon gap and the check box UI.
        setup();
    }

    private void setup() {
        setFocusable(false);
        setIconTextGap(5);
        setUI(new CheckBoxUI());
    }

    /**
     * Creates an initially unselected radio button with the specified text.
     */
    public TaggedRadioButton(final java.lang.String text) {
        super(text);
        setup();
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;

        // enable antialiasing when set in the preferences
        if (SystemPreferences.getInstance().isAntialiased()) {
            // Hints are added only when antialiasing is on; otherwise the incoming hints are used
            // unchanged.
            g2.addRenderingHints(SkinManager.getInstance().renderingHints);
        }

        super.paintComponent(g2);
    }

    /**
     * Empty because this button keeps no state to refresh or release.
     */
    public final void refresh() {
    }

    public final void release() {
    }

    /**
     * Returns tag for late identification for save operations.
     */
    public final String getShortcutText() { // "getName" would override
        // Returns null until setTag has been called.
        return this.tag;
    }

    public final void setTag(final String tag) {
        this.tag = tag;
    }

    @Override
    public final String getToolTipText(){
        return super.getToolTipText() + "(" + this.tag + ")";
    }
}
