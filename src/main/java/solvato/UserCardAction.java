package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserCardAction implements ActionListener {

    private DualSoundPlayerPanel panel;

    UserCardAction(DualSoundPlayerPanel panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        panel.showCard("card.user");
    }
}
