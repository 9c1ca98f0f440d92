package solvato;

import javax.swing.DefaultButtonModel;

/**
 * A skinned push button of the deck (add file, add directory, add CD, the cue LED): keeps its look while it is clicked.
 */
public class DemoPanel extends NaviToggleButton {

    public DemoPanel(AbstractPlayer player) {
        super(player);
        setModel(new DefaultButtonModel());
    }

    public DemoPanel(AbstractPlayer player, String messageKey, String actionKey) {
        this(player);
        this.actionKey = actionKey;
        MessageProvider.getInstance().updateJButton(this, messageKey);
    }
}
