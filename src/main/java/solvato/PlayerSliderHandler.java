package solvato;

import javax.swing.SwingUtilities;

/**
 * Controller action: a control value above the threshold moves the deck's pitch fader one step up.
 */
final class PlayerSliderHandler extends OverridableAction {

    final Mixer mainFrame;

    PlayerSliderHandler(Mixer mainFrame) {
        this.mainFrame = mainFrame;
    }

    @Override
    public final void actionPerformed(ActionContext actionContext, int id) {
        if (actionContext.getValue() > mainFrame.threshold) {
            SwingUtilities.invokeLater(new PlayerSliderIncrementTask(this, id));
        }
    }
}
