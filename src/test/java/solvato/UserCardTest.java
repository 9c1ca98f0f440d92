package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.ArchiveKit;

/**
 * The middle console's user card in the main window (its navigation button needs feature 10, closed: the card is
 * shown here as that button shows it): its right click loads a picture and removes it.
 */
public class UserCardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 60000)
    public void rightClickLoadsAndRemovesAPicture() throws Exception {
        MainWindow2 w = TestSupport.window();
        ImageTarget card = TestSupport.onEdt(() -> {
            TestSupport.find(w, DualSoundPlayerPanel.class).showCard("card.user");
            return TestSupport.find(w, ImageTarget.class);
        });
        assertTrue(card.isShowing());
        File png = new File(tmp.getRoot(), "Me.png");
        BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 8, 8);
        g.dispose();
        ImageIO.write(red, "png", png);
        SystemPreferences prefs = SystemPreferences.getInstance();
        assertNull(prefs.getUserImage());
        assertEquals(0, centre(card));

        // the right click shows both items; "load" takes the chosen picture, stores it and shows it
        ImagePopupMenu menu = rightClick(card);
        JMenuItem load = MessageProvider.getInstance().getMenuItem(menu, "load_image");
        JMenuItem remove = MessageProvider.getInstance().getMenuItem(menu, "remove_image");
        assertNotNull(load);
        assertNotNull(remove);
        assertEquals("Load image...", load.getText());
        assertEquals("Remove image", remove.getText());
        assertTrue(load.isShowing() && remove.isShowing());
        ArchiveKit.click(menu, "load_image");
        ArchiveKit.choose(png);
        assertTrue(TestSupport.waitFor(3000, () -> png.getAbsolutePath().equals(prefs.getUserImage())));
        assertEquals(0xffff0000, centre(card));

        // "remove" clears it
        ArchiveKit.click(rightClick(card), "remove_image");
        assertTrue(TestSupport.waitFor(3000, () -> prefs.getUserImage() == null));
        assertEquals(0, centre(card));
    }

    /** Right-clicks the card's middle as the user does and waits for its menu. */
    private static ImagePopupMenu rightClick(ImageTarget card) throws Exception {
        TestSupport.onEdt(() -> {
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    card.getWidth() / 2, card.getHeight() / 2, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        assertTrue(TestSupport.waitFor(3000, () -> ImagePopupMenu.instance != null && ImagePopupMenu.instance.isShowing()));
        return ImagePopupMenu.instance;
    }

    /** The colour the card paints in its middle (0: nothing). */
    private static int centre(ImageTarget card) throws Exception {
        return TestSupport.onEdt(() -> {
            BufferedImage shown = new BufferedImage(card.getWidth(), card.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics g = shown.getGraphics();
            card.paint(g);
            g.dispose();
            return shown.getRGB(card.getWidth() / 2, card.getHeight() / 2);
        });
    }
}
