/*
 * Skinned gain slider for the master equalizer that ranges from -5000 to 5000, is centered at 0,
 * and shows its value in decibels in the tooltip.
 */
package solvato;

import com.solvato.main.view.TooltipMouseHandler;

public final class MasterEqualizerSlider extends SkinnedSlider2 {

    public MasterEqualizerSlider(AbstractPlayer player) {
        super(null);
        TooltipMouseHandler.getInstance().registerComponent(this);
        int min = -5000;
        setMinimum(min);
        int max = 5000;
        setMaximum(max);
        // Major ticks fall every 1000 and minor ticks every 100.
        setMajorTickSpacing(max * 2 / 10);
        setMinorTickSpacing(50 * 2);
        setOpaque(false);
        setPaintTrack(false);
        setValue(0);
        setFocusable(false);
        loadSkin("master_effects/equalizer/slider[@id='mastereq_gain']");
    }

    public final void refresh() {
    }

    public final void release() {
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        // Reloads the skin after a look-and-feel change, but only once a skin has been loaded.
        if (skin != null)
            loadSkin("master_effects/equalizer/slider[@id='mastereq_gain']");
    }

    @Override
    public final void setValueCenter() {
        setValue(0);
    }

    @Override
    public final String getToolTipText() {
        // Maps the range linearly onto -15 to +15 dB; for example, 2500 gives 7500*30/10000-15 =
        // 7.5 dB.
        double value = (double) (getValue() + 5000) * 30.0d / 10000.0d - 15.0d;
        value = com.bley.java.lang.Lang_HC.round(value, 2);
        return String.valueOf(value) + " dB";
    }
}
