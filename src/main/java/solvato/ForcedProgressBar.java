/*
 * Progress bar with a forced flag that is mirrored into its UI delegate when that delegate is a
 * ForcedProgressBarUI.
 */
package solvato;

import javax.swing.JProgressBar;
import javax.swing.plaf.ProgressBarUI;

public class ForcedProgressBar extends JProgressBar {
//~ Instance fields --------------------------------------------------------

private boolean forced;

//~ Methods ----------------------------------------------------------------

/**
     * Returns whether forced mode has been enabled.
     */
public final boolean getForced() {
        return this.forced;
    }

    public final void enableForced(boolean forced) {
this.forced = forced;

        ProgressBarUI ui = getUI();

        // With any other UI installed, only this bar's field changes; a UI installed later does
        // not receive the flag from this method.
        if (ui instanceof ForcedProgressBarUI) {
            ((ForcedProgressBarUI) ui).forced = forced;

        }
    }
}
