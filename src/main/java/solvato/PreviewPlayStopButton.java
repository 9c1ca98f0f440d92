package solvato;

import java.awt.event.MouseListener;

import javax.swing.SwingConstants;

/** Application Button, for displaying the preview play image(toggled)-button
 * within the table.
 * This image changes from play to stop image if toggled state is toggled.
 * 
 */
public class PreviewPlayStopButton extends SkinnedComponent {
	
	public PreviewPlayStopButton() {
		super();
		setOpaque(true);
		// Called explicitly; it returns early until a skin is set.
		updateUI();
		// Set Alignment to centered
    setHorizontalAlignment(SwingConstants.CENTER);
    
    MouseListener pl = new PreviewButtonMouseListener(this);
		addMouseListener(pl);
	}
	
  @Override
  public void updateUI() {
  	if (skin==null) {
  		// Not intialized yet
  		return;
  	}
  	boolean ok=applySkin("filearchive/previewplayer/togglebutton[@id='table_play_stop']");
  	// If the skin path can't be applied, bundled images are used: stop when selected, play when
  	// off.
  	if (ok==false) {
			BlackBarButtonUI ui=new BlackBarButtonUI();
			ui.setSelectedImage(getClass().getResource("/res/pics/previewplayer/icon_stop.png"));
			ui.setOffImage(getClass().getResource("/res/pics/previewplayer/icon_play.png"));
			setUI(ui);
  	}
  }	
	

	/** Set's toggled-state of this button. */
	public final void setToggled(int pState) {
		// State 0 selects the button, showing stop, and 1 deselects it, showing play. Any other
		// value leaves it unchanged.
		switch (pState) {
		case 0:
			setSelected(true);
			break;
		case 1:
			setSelected(false);
			break;
		}
	}
	
	@Override
	public String getToolTipText() {
		// Returning null suppresses tooltips for this button.
		return null;
	}
		
}
