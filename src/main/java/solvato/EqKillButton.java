package solvato;

import java.awt.event.ItemEvent;

/**
 * Kills one EQ band of a channel (0 low, 1 mid, 2 high) while selected.
 */
public final class EqKillButton extends SkinnableButton {

    private int band;

    public EqKillButton(int band, SoundPlayerPanel deck) {
        super(deck, band == 0 ? "mixer,b_kill_low" : band == 1 ? "mixer,b_kill_mid" : "mixer,b_kill_high",
                band == 0 ? "eq_low_kill" : band == 1 ? "eq_mid_kill" : "eq_high_kill");
        this.band = band;
        addMouseListener(new FlangerMouseListener(this));
        setSkinPath("mixer,togglebutton", band == 0 ? "kill_low" : band == 1 ? "kill_mid" : "kill_high");
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        boolean kill = e.getStateChange() == ItemEvent.SELECTED;
        switch (band) {
        case 0:
            player.setEqLowEnabled(kill);
            break;
        case 1:
            player.setEqMidEnabled(kill);
            break;
        default:
            player.setEqHighEnabled(kill);
            break;
        }
        setState(kill ? 1 : 2);
    }
}
