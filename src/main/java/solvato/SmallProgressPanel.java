/*
 * Infinite progress indicator that reports a fixed 20 by 20 pixel preferred size, whatever its
 * contents.
 */
package solvato;

import com.jidesoft.swing.InfiniteProgressPanel;

import java.awt.Dimension;

final class SmallProgressPanel extends InfiniteProgressPanel {
    SmallProgressPanel(final SkinChooserPanel chooser) {
    }

    public final Dimension getPreferredSize() {
        return new Dimension(20, 20);
    }
}
