package solvato;

import java.awt.Image;

import javax.swing.SwingUtilities;

/**
 * Hands the artwork of a newly loaded track to the artist card.
 */
final class ArtworkLoadTask implements Runnable {

    private ArtistPanel panel;
    private int rowIndex;
    private Image image;

    ArtworkLoadTask(ArtistPanel panel, int rowIndex, Image image) {
        this.panel = panel;
        this.rowIndex = rowIndex;
        this.image = image;
    }

    public final void run() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                panel.setArtwork(rowIndex, image);
            }
        });
    }
}
