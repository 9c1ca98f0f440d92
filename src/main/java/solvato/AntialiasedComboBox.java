package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A combo box using the skin's small font, painted antialiased if enabled.
 */
public final class AntialiasedComboBox extends SkinnedComboBox {

    public AntialiasedComboBox() {
        super();
        applyFont();
    }

    public AntialiasedComboBox(Vector v) {
        super(v);
        applyFont();
    }

    public AntialiasedComboBox(Object[] o) {
        super(o);
        applyFont();
    }

    /**
     * Sets the font to the skin's small font.
     */
    @Override
    public final void applyFont() {
        // Every constructor calls this after the super constructor has run.
        setFont(SkinManager.getInstance().smallFont);
    }

    /**
     * Paints the antialiased text.
     *
     * @param g the graphics context
     */
    @Override
    protected final void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;

        if (SystemPreferences.getInstance().isAntialiased()) {
            // The preference is checked on every paint, so the hints are only added while
            // antialiasing is switched on.
            g2.addRenderingHints(SkinManager.getInstance().renderingHints);
        }
        super.paintComponent(g2);
    }
}
