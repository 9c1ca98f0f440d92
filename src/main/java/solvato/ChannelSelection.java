package solvato;

import javax.swing.JComboBox;

/**
 * A combo box to choose one of the mixer channels.
 */
final class ChannelSelection extends JComboBox {

    AbstractPlayer selectedChannel;

    ChannelSelection(AbstractPlayer[] channels) {
        super(channels);
        if (channels.length > 0) {
            selectedChannel = channels[0];
        }
        addItemListener(new SelectionItemListener(this));
    }
}
