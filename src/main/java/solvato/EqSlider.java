/*
 * Slider for one EQ band of a player, on a raw 0–200 scale with 100 as the centre. The band index
 * given to the constructor selects the skin, the key names, the player setter and the preference
 * getter and setter. Any index other than 0, 1 or 2 only gets a fixed 60×60 size, and its other
 * switches do nothing. Values go to the player multiplied by 50, while preferences hold the raw
 * 0–200 value.
 */
package solvato;

import javax.swing.event.ChangeEvent;

import com.solvato.util.DisplayFormat;

public final class EqSlider extends BaseSlider {

    private int               band;

    // Constructors ------------------------------------------------------------

    public EqSlider(AbstractPlayer player, int band) {
        super(player);

        setMinimum(0);
        setMaximum(200);

        setMinorTickSpacing(1);
        setMajorTickSpacing(10);

        this.band = band;

        // Key names follow p<playerId>_eq_<band>_up/down, so player 1's low band gets p1_eq_low_up
        // and p1_eq_low_down.
        switch (this.band) {
        case 0:
            loadSkin("mixer,eq", "low");
            upKey = "p" + this.player.getPlayerId() + "_eq_low_up";
            downKey = "p" + this.player.getPlayerId() + "_eq_low_down";
            break;
        case 1:
            loadSkin("mixer,eq", "mid");
            upKey = "p" + this.player.getPlayerId() + "_eq_mid_up";
            downKey = "p" + this.player.getPlayerId() + "_eq_mid_down";
            break;
        case 2:
            loadSkin("mixer,eq", "high");
            upKey = "p" + this.player.getPlayerId() + "_eq_high_up";
            downKey = "p" + this.player.getPlayerId() + "_eq_high_down";
            break;
        default:
            setSize(60, 60);
            break;
        }

        // Set slider center value!
        setValueCenter();
    }

    // Implementation of BaseSlider ################################################

    @Override
    public final String getToolTipText() {
        // Dividing the raw value by 100 gives the number shown: the centre 100 is formatted as
        // 1.0, 200 as 2.0 and 0 as 0.0. A non-null getName3 result is appended in parentheses.
        String tt = null;
        double val = this.getValue();
        val /= 100;
        tt = DisplayFormat.formatDecibels(val);

        String suffix = getName3();

        if (suffix != null) {
            tt += " (" + suffix + ")";
        }

        return tt;
    }

    /**
     * Set slider to center value.
     */
    @Override
    public final void setValueCenter() {
        this.setValue(100);
    }

    /**
     * Overide state changed. Different than in base slider. We want to listen
     * for changes, and scale them by a factor of 50.
     */
    @Override
    public final void stateChanged(ChangeEvent evt) {
        // Set value on player, according to type
        switch (this.band) {
        case 0:
            // Scaling example: raw 0 sends 0, the centre 100 sends 5000 and the maximum 200 sends
            // 10000.
            this.player.setEqLow(this.getValue() * 50);
            break;
        case 1:
            this.player.setEqMid(this.getValue() * 50);
            break;
        case 2:
            this.player.setEqHigh(this.getValue() * 50);
            break;
        default:
            break;
        }
    }

    @Override
    public final int getScaledValue() {
        // This uses the same ×50 factor that stateChanged applies, so it reports the value in the
        // player's units.
        return this.getValue() * 50;
    }

    public final void loadFromMixer() {
        switch (this.band) {
        case 0:
            // Preferences are read per player id and band, in the same raw 0–200 units that
            // writeToMixer saves.
            setValue(preferences.getMixerEQLow(this.player.getPlayerId()));
            break;
        case 1:
            setValue(preferences.getMixerEQMid(this.player.getPlayerId()));
            break;
        case 2:
            setValue(preferences.getMixerEQHigh(this.player.getPlayerId()));
            break;
        default:
            break;
        }
    }

    @Override
    public final void writeToMixer() {
        switch (this.band) {
        case 0:
            // The unscaled value is saved, not the ×50 value sent to the player.
            preferences.setMixerEQLow(this.player.getPlayerId(), getValue());
            break;
        case 1:
            preferences.setMixerEQMid(this.player.getPlayerId(), getValue());
            break;
        case 2:
            preferences.setMixerEQHigh(this.player.getPlayerId(), getValue());
            break;
        default:
            break;
        }
    }

    @Override
    public final void resetToCenter() {
        // This produces the same result as setValueCenter, the raw value 100.
        this.setValue(100);
    }
}
