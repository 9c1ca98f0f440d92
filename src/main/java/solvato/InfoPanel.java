package solvato;

/**
 * A lamp of the deck, lit while its toggle is on.
 */
public final class InfoPanel extends DemoPanel {

    public InfoPanel(SoundPlayerPanel playerPanel) {
        super(playerPanel.getPlayer());
        setSkinPath("dualsoundplayer,soundplayer,togglebutton", "info_led");
    }
}
