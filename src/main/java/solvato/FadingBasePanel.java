package solvato;

import com.solvato.main.view.ComponentState;
import com.solvato.preferences.SystemPreferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The fading panel of the mixer: fading modes, fading display and duration, auto-mix and next-song buttons.
 * Its state (flag 2: fading runs) is watched by the menus.
 */
public abstract class FadingBasePanel extends JPanel {

    protected static FadingBasePanel instance;

    protected SkinFadingDisplay fileArchiveHeader;
    protected FadingModeButton fadingXButton;
    protected FadingModeButton fadingTButton;
    protected FadingModeButton fadingKButton;
    protected FadingModeButton fadingCButton;
    protected FadingDurationSlider extraPanel;
    protected AutoMixToggleButton fadingOptionsPanel;
    protected NextSongButton mixerPanel;
    protected FadingInfoPanel fadingInfoPanel;
    protected PanelSettings fadingModeView = new PanelSettings("fadingpanel");

    private ComponentState state = new ComponentState(this);
    private int fadingMode = 0;

    protected FadingBasePanel(boolean playlistMode) {
        buildUi();
    }

    public static FadingBasePanel getInstance() {
        return FadingModePanel.getInstance();
    }

    protected abstract PanelSettings getFadingModeView();

    public abstract void buildUi();

    public final ComponentState getState() {
        return state;
    }

    /**
     * Selects a fading mode (0 X, 1 T, 2 C, 3 K) and stores it.
     */
    public final void setFadingMode(int mode) {
        fadingMode = mode;
        SystemPreferences.getInstance().setMixerFadingMode(mode);
        FadingModeButton[] buttons = {fadingXButton, fadingTButton, fadingCButton, fadingKButton};
        for (FadingModeButton button : buttons) {
            if (button != null && button.getMode() == mode && !button.isSelected()) {
                button.setSelectedState(true, true);
            }
        }
    }

    public final int getFadingMode() {
        return fadingMode;
    }

    /** Starts a crossfade over to the other deck. */
    public final void startFade() {
        MixerPanel.getInstance().getMidPanel().runFade(true, null, null);
    }

    public final void stopFade() {
        MixerPanel.getInstance().getMidPanel().stopAnimatorsIfRunning();
    }

    /** Stops a running fade and the auto-mix. */
    public final void reset() {
        stopFade();
        fadingOptionsPanel.setSelected(false);
    }

    /** Sets the fading duration shown by the duration slider. */
    public final void setValue(double value) {
        extraPanel.setValue(value);
    }

    public final AutoMixToggleButton getAutoMixButton() {
        return fadingOptionsPanel;
    }

    public final AbstractButton getAutoMixNextButton() {
        return mixerPanel;
    }

    public final JCheckBox getDisableAlertsBox() {
        return fadingInfoPanel.getDisableAlertsBox();
    }
}
