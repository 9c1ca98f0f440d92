package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter2 extends WindowAdapter {
    
    private ClosableDialog owner;
    
    WindowCloseAdapter2(ClosableDialog owner) {
        this.owner=owner;
    }
    
    public final void windowClosing(WindowEvent e) {
        this.owner.close();
    }
}
