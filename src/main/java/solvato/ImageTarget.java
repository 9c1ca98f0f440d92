package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The user card of the middle console: a picture the user chooses (right click: load / remove).
 */
public final class ImageTarget extends JPanel {

    private DualSoundPlayerPanel owner;
    private Image image;

    public ImageTarget(DualSoundPlayerPanel owner, int width, int height) {
        this.owner = owner;
        setOpaque(false);
        setSize(width, height);
        setImage(SystemPreferences.getInstance().getUserImage());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    ImagePopupMenu.getInstance(ImageTarget.this).show(ImageTarget.this, e.getX(), e.getY());
                }
            }
        });
    }

    public final void loadImage() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            setImage(file.getAbsolutePath());
        }
    }

    public final void setImage(String path) {
        SystemPreferences.getInstance().setUserImage(path);
        image = path == null ? null : new ImageIcon(path).getImage();
        repaint();
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            int w = image.getWidth(this);
            int h = image.getHeight(this);
            if (w > 0 && h > 0) {
                double scale = Math.min(getWidth() / (double) w, getHeight() / (double) h);
                int sw = (int) (w * scale);
                int sh = (int) (h * scale);
                g.drawImage(image, (getWidth() - sw) / 2, (getHeight() - sh) / 2, sw, sh, this);
            }
        }
    }
}
