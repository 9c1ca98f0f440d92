/*
 * After each key release, asks the Controller to update the file name, but only while the setting
 * to rename files to artist minus title is on.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class RenameKeyListener2 extends KeyAdapter {
    private Controller controller;

    RenameKeyListener2(Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void keyReleased(KeyEvent event) {
        if (this.controller.settings.fa_getRenameFilesToArtistMinusTitle()) {
            this.controller.updateFileName();
        }
    }
}
