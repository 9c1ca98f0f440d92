package solvato;

import javax.swing.JPanel;

/**
 * The info card of the middle console. Stand-in for the advertising panel: the ads come from a host that is not here.
 */
public final class AdvertisingPanel extends JPanel {

    private DualSoundPlayer owner;

    public AdvertisingPanel(DualSoundPlayer owner, int width) {
        this.owner = owner;
        setOpaque(false);
        setSize(width, getHeight());
    }

    public final void initPanel() {
        refreshPanel();
    }

    public final void refreshPanel() {
        revalidate();
        repaint();
    }
}
