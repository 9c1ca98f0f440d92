/*
 * Singleton that recomputes whether the two auto-mix buttons are enabled from the flags in the
 * ComponentState objects of both players and the fading panel. Its constructor registers it with
 * all three states, so every setStates call on any of them runs refresh and thus updateMenuState.
 * start launches an AnalyzeListener thread built around this instance. markDirty only sets the
 * pending field.
 */
package com.solvato.main.view;

import java.util.logging.Logger;

import solvato.FadingBasePanel;
import solvato.DualSoundPlayer;

public class MenuStateUpdater {

    private Thread worker;
    boolean pending = false;
    Logger logger = Logger.getLogger(MenuStateUpdater.class.getName());
    public static long delayMillis = 1000;
    private static MenuStateUpdater instance;

    private MenuStateUpdater() {

        DualSoundPlayer.getInstance().getPlayer1().getSkinBase().addListener(this);
        DualSoundPlayer.getInstance().getPlayer2().getSkinBase().addListener(this);
        FadingBasePanel.getInstance().getState().addListener(this);
    }

    public final void start() {

        worker = new AnalyzeListener(this);
        worker.start();
    }

    public final void markDirty() {

        pending = true;
    }

    public static MenuStateUpdater getInstance() {

        if (instance == null) {
            instance = new MenuStateUpdater();

        }
        return instance;
    }

    public final void refresh() {

        updateMenuState();
    }

    public final void updateMenuState() {

        boolean flag = false;
        ComponentState player1State = DualSoundPlayer.getInstance().getPlayer1().getSkinBase();
        ComponentState player2State = DualSoundPlayer.getInstance().getPlayer2().getSkinBase();
        ComponentState fadingBasePanelState = FadingBasePanel.getInstance().getState();

        // Flag 2 on the fading panel disables both buttons, just as flag 2 on either player does.
        flag = fadingBasePanelState.isSet(2);


        // adjust play button
        if (player1State.isSet(1)
                || player2State.isSet(1)) {

            // This early disable is overridden below, since both branches set the next button
            // again.
            FadingBasePanel.getInstance().getAutoMixNextButton().setEnabled(false);
        }

        // Example: player 1 has flag 1, player 2 has no flags, and the fading panel lacks flag 2.
        // The else branch then enables auto mix and disables auto-mix-next. Flag 2 on any source
        // disables both buttons.
        if (player1State.isSet(2)
                || player2State.isSet(2) || flag) {


            FadingBasePanel.getInstance().getAutoMixNextButton().setEnabled(false);
            FadingBasePanel.getInstance().getAutoMixButton().setEnabled(false);

        } else {

            FadingBasePanel.getInstance().getAutoMixNextButton().setEnabled(
                    !(player1State.isSet(1) || player2State.isSet(1)));
            FadingBasePanel.getInstance().getAutoMixButton().setEnabled(true);
        }
    }
}
