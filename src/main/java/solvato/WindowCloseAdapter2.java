/*
 * Window listener that runs the progress dialog's own close method when the user closes its
 * window.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter2 extends WindowAdapter {
    
    private ProgressDialog2 owner;
    
    WindowCloseAdapter2(ProgressDialog2 owner) {
        this.owner=owner;
    }
    
    public final void windowClosing(WindowEvent e) {
        this.owner.close();
    }
}
