package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel with a background image.
 */
final class ImageBackgroundPanel extends JPanel {

    /*
     * The background image.
     */
    private Image image;
	
	/**
	 * Creates a new panel.
	 * @param  dialog  the parent dialog
	 * @param  image   the background image
	 */
	ImageBackgroundPanel(
		SetupDialog dialog,
		Image image) {
		super();
		this.image = image;
	}
	
    @Override
    public final void paintComponent(final Graphics g) {
        super.paintComponent(g);
		// Without an image only the default panel painting happens; with one, the steel fill
		// covers any area the unscaled image leaves uncovered.
		if (this.image != null) {
			g.setColor(SkinManager.steel);
			g.fillRect(0,0,getWidth(),getHeight());
			g.drawImage(this.image,0,0,null);
		}
	}
}
