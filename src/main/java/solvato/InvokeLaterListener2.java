/*
 * Button listener that defers a PlayerPanelTask to the Swing event thread. The task is given this
 * listener, whose package-visible deck field holds the mixer.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class InvokeLaterListener2 implements ActionListener {
    
    final Mixer deck;
    
    InvokeLaterListener2(Mixer deck) {
        this.deck=deck;
    }
    
    public final void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(new PlayerPanelTask(this));
    }
}
