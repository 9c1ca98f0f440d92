package solvato;

import javax.swing.JLabel;

/**
 * Shows the loop-in and loop-out times of a deck.
 */
public final class LoopPanel extends JLabel {

    private SoundPlayerPanel owner;

    public LoopPanel(SoundPlayerPanel owner) {
        this.owner = owner;
        setOpaque(false);
        refresh();
    }

    public final void refresh() {
        AbstractPlayer player = owner.getPlayer();
        setText(format(player.getStart()) + " - " + format(player.getEnd()));
    }

    private static String format(long ms) {
        return String.format("%02d:%02d:%02d", ms / 1000L / 60L, ms / 1000L % 60L, ms / 10L % 100L);
    }
}
