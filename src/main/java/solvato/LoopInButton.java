/*
 * Toggle button that marks a loop start point on the panel's player. Selecting it stores the
 * player's current position as the start and shows that value in the tooltip. Deselecting resets
 * the start to zero and restores the default tooltip. A right mouse press jumps playback back to
 * the stored start, and setLoopIn lets other code set the start directly and refresh playback.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

public final class LoopInButton extends SkinnableButton implements MouseListener {
	
	public LoopInButton (SoundPlayerPanel soundPlayerPanel) {
	    super (soundPlayerPanel, "soundplayer,b_loop_in", "loopIn");
        super.setSkinPath ("dualsoundplayer,soundplayer,togglebutton", "loop_in");
        this.addMouseListener (this);
    }


    @Override
    public final void setSkinPath (String styleClasses, String toggleAction) {
        super.setSkinPath (styleClasses, toggleAction);
    }


	@Override
	public final void itemStateChanged(ItemEvent itemEvent) {
	    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
	        this.player.setStart(this.player.getCurrentPosition());
	        this.updateTooltip();
	        // State 1 marks a set loop-in and state 2 marks none; the else branch sets state 2.
	        this.setState (1);
        } else {
		    this.disableLoop();
        	this.setToolTipText (MessageProvider.getInstance().createMessageNew("soundplayer/b_loop_in/tt"));
            this.setState (2);
        }
	}//-- itemStateChanged


    private void updateTooltip() {       
        // Splits the start value for display: with 83450, dividing by 1000 gives 83, so minutes 1
        // and seconds 23, and (83450 / 10) % 100 gives 45 for the last field, shown as "
        // 01:23:45".
        long loop = this.player.getStart();
        long millis = loop / 1000;
    	long minutes = millis / 60;
    	long seconds = millis % 60;
    	long milliseconds = (loop / 10) % 100;
    	String text = String.format(" %02d:%02d:%02d", minutes, seconds, milliseconds);
    	this.setToolTipText ("Loop-In: " + text);  
    }


    public final void mouseClicked(MouseEvent mouseEvent) {}


	public final void mousePressed(MouseEvent mouseEvent) {
		// Only a right press acts here: it seeks to the stored start and asks the owner to refresh
		// playback, without changing the toggle state.
		if (SwingUtilities.isRightMouseButton (mouseEvent)) {
            this.player.setPosition(this.player.getStart());
            this.owner.updatePlayback(true);
		}
	}//-- mousePressed


	public final void mouseReleased(MouseEvent mouseEvent) {}


	public final void mouseEntered(MouseEvent mouseEvent) {}


	public final void mouseExited(MouseEvent mouseEvent) {}
	

	public final void disableLoop() {
	    this.player.setStart(0L);
	    setSelected (false);
	}


	/**
	 * loop must not be null, since it is unboxed.
	 */
	public final void setLoopIn (boolean selected, Long loop) {
		setSelected (true);
		this.player.setStart(loop.longValue());
    	this.owner.updatePlayback(true);
    	this.updateTooltip();
	}//-- setLoopIn       
}
