package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Invoke100Listener implements ActionListener {
    
    private PitchConfigDialog dialog;
    
    Invoke100Listener(PitchConfigDialog dialog) {
        this.dialog=dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        this.dialog.setRangeValue(100);
    }
}
