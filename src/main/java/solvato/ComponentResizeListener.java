package solvato;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Runs the master level meters only while the master section is shown.
 */
final class ComponentResizeListener extends ComponentAdapter {
    private MasterLevelsPanel panel;

    ComponentResizeListener(MasterLevelsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void componentShown(ComponentEvent e) {
        panel.refreshTimer.start();
    }

    @Override
    public final void componentHidden(ComponentEvent e) {
        panel.refreshTimer.stop();
    }
}
