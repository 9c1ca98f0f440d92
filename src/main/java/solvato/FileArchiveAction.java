/*
 * MIDI action for the file archive. It acts only when the control value is above the mixer's
 * threshold. What it does depends on the static archive mode.
 */
package solvato;

import javax.swing.SwingUtilities;

final class FileArchiveAction extends OverridableAction {
    
    final Mixer mixer;
    
    FileArchiveAction(Mixer mixer) {
        this.mixer=mixer;
    }
    
    public final void actionPerformed(ActionContext context,int count) {
        int value=context.getValue();
        // The test is strict, so a value equal to the threshold does nothing.
        if(value>mixer.threshold) {
            if(Mixer.archiveMode==1) {
                mixer.closeSelectedFileArchiveGroup();
            } else if(Mixer.archiveMode==0) {
                // Mode 0 defers the work to the Swing event thread with the event count. Any mode
                // other than 0 or 1 does nothing.
                SwingUtilities.invokeLater(new FileArchiveTask(this,count));
            }
        }
    }
}
