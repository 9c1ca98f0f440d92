package solvato;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * The artist card of the middle console: shows the artwork of the track on each deck.
 */
public final class ArtistPanel extends JPanel {

    private DualSoundPlayer owner;
    private Image[] artwork = new Image[2];

    public ArtistPanel(DualSoundPlayer owner) {
        this.owner = owner;
        setOpaque(false);
    }

    public final void setArtwork(int rowIndex, Image image) {
        artwork[rowIndex - 1] = image;
        repaint();
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        int half = getWidth() / 2;
        int size = Math.min(half, getHeight());
        for (int i = 0; i < artwork.length; i++) {
            if (artwork[i] != null) {
                g.drawImage(artwork[i], i * half + (half - size) / 2, (getHeight() - size) / 2, size, size, this);
            }
        }
    }
}
