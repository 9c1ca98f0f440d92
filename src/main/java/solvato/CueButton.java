/*
 * Cue toggle button for a deck. Pressing it pauses that deck's player panel, refreshes the partner
 * button, and holds this button selected with rollover turned off, state 1. deselect reverses this
 * and sets state 2.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public final class CueButton extends NaviToggleButton implements ActionListener {
    
    public CueButton(DragPanel dragPanel) {
        this.dragPanel=dragPanel;
        this.actionKey="cue";
        this.setSelected(true);
        this.addActionListener(this);
        MessageProvider.getInstance().updateJButton(this,"soundplayer,b_cue");
        this.setSkinPath("minimode,togglebutton","cue");
    }
    
    public final void actionPerformed(ActionEvent e) {
		SoundPlayerPanel leftPanel;
		(leftPanel=this.dragPanel.getPlayerPanel()).setPaused(true);
		this.dragPanel.getPartnerButton().setPlayingState();
		this.setRolloverEnabled(false);
		this.setSelected(true);
		this.dragPanel.getPartnerButton().setPlayingState();
		this.setState(1);
    }
    
    public final void deselect() {
            this.setRolloverEnabled(true);
            this.setSelected(false);
            // Sends a synthetic mouse-exit event so any rollover highlight left from before is
            // cleared.
            this.processMouseEvent(new MouseEvent(this,MouseEvent.MOUSE_EXITED,System.currentTimeMillis(),0,1,1,0,false));
            this.setState(2);
	}
    
    private DragPanel dragPanel;
}
