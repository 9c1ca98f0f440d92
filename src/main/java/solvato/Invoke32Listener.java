package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Invoke32Listener implements ActionListener {
    
    private PitchConfigDialog dialog;
    
    Invoke32Listener(PitchConfigDialog dialog) {
        this.dialog=dialog;
    }
    
    public final void actionPerformed(ActionEvent e) {
        this.dialog.setRangeValue(32);
    }
}
