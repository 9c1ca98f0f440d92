package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.test.TestSupport;

/** The keymap editor (the setup dialog's Keymap page): learn, clear, export, reset, import, apply. */
public class KeymapEditorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private KeyMappingPanel tab;
    private JDialog holder;

    private static final KeyStroke A = KeyStroke.getKeyStroke("pressed A");
    private static final KeyStroke B = KeyStroke.getKeyStroke("pressed B");

    /** The page as SetupDialog builds it; its build worker done. */
    private KeyMappingPanel openPage() throws Exception {
        TestSupport.window();
        final KeyMappingPanel page = TestSupport.onEdt(() -> new KeyMappingPanel());
        long end = System.currentTimeMillis() + 20000;
        while (page.getComponentCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull("the page was built", page.table);
        tab = page;
        // shown as in the setup dialog's card panel (keys reach only a showing table)
        holder = TestSupport.onEdt(() -> {
            JDialog d = new JDialog(TestSupport.window(), "keymap page");
            d.getContentPane().add(new CardPanel(page));
            d.setSize(600, 500);
            d.setVisible(true);
            return d;
        });
        return page;
    }

    /** Runs the listeners the page put on its button (the buttons wait on feature 10). */
    private static void press(AbstractButton button) {
        for (ActionListener l : button.getActionListeners()) {
            l.actionPerformed(null);
        }
    }

    private AbstractButton button(String label) throws Exception {
        return TestSupport.onEdt(() -> find(tab, label));
    }

    private static AbstractButton find(Container root, String label) {
        return TestSupport.find(root, AbstractButton.class, b -> b.getText().startsWith(label));
    }

    /** Presses the button whose file dialog opens; picks the file in it (null: cancels). */
    private void pressWithFile(final AbstractButton button, String title, final File file) throws Exception {
        SwingUtilities.invokeLater(() -> press(button));
        JDialog dialog = TestSupport.dialog(title, 10000);
        assertNotNull("the file dialog opened: " + title, dialog);
        final JFileChooser chooser = (JFileChooser) dialog.getContentPane().getComponent(0);
        TestSupport.onEdt(() -> {
            if (file == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
            return null;
        });
        while (dialog.isShowing()) {
            Thread.sleep(20);
        }
        TestSupport.onEdt(() -> null);
    }

    private int row(String name) {
        for (int i = 0; i < tab.table.getRowCount(); i++) {
            if (name.equals(tab.table.getValueAt(i, 0))) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static Object boundTo(KeyStroke stroke) throws Exception {
        return TestSupport.onEdt(() -> TestSupport.window().getContentPanel()
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(stroke));
    }

    @After
    public void restoreDefaults() throws Exception {
        if (tab != null) {
            TestSupport.onEdt(() -> {
                holder.dispose();
                KeyMappingManager.getInstance().resetToDefaults();
                tab.getKeyTableModel().refresh();
                tab.applyChanges();
                return null;
            });
        }
    }

    @Test(timeout = 120000)
    public void learnsClearsExportsAndImportsAKeymap() throws Exception {
        openPage();
        final int play = row("p1_play");
        assertEquals("p1_play", boundTo(A));

        // learn: select the row, switch learning on, press B
        TestSupport.onEdt(() -> {
            tab.table.setRowSelectionInterval(play, play);
            tab.learnButton.setSelected(true);
            tab.table.dispatchEvent(new KeyEvent(tab.table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_B, 'b'));
            return null;
        });
        assertEquals("B", tab.table.getValueAt(play, 1));
        // apply: the main window's shortcuts follow
        TestSupport.onEdt(() -> { tab.applyChanges(); return null; });
        assertEquals(B, KeyMappingManager.getInstance().getKeyStroke("p1_play"));
        assertEquals("p1_play", boundTo(B));
        assertNull(boundTo(A));
        assertTrue(!tab.learnButton.isSelected());

        // export (the name gets the .ukm extension)
        File exported = new File(tmp.getRoot(), "mine");
        pressWithFile(button("Export"), "Export key map", exported);
        exported = new File(tmp.getRoot(), "mine.ukm");
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(exported)) {
            saved.load(in);
        }
        assertEquals("pressed B", saved.getProperty("p1_play"));
        assertEquals("pressed L", saved.getProperty("p2_play"));

        // no shortcut for the selected row
        final AbstractButton none = button("No shortcut");
        TestSupport.onEdt(() -> { press(none); return null; });
        assertEquals("", tab.table.getValueAt(play, 1));
        assertNull(tab.getKeyTableModel().getMappings().get("p1_play"));

        // reset: back to the shipped map
        final AbstractButton reset = button("Reset");
        TestSupport.onEdt(() -> { press(reset); return null; });
        assertEquals("A", tab.table.getValueAt(play, 1));

        // import the exported map
        pressWithFile(button("Import"), "Import key map", exported);
        assertEquals("B", tab.table.getValueAt(play, 1));
        assertEquals(B, KeyMappingManager.getInstance().getKeyStroke("p1_play"));
        assertEquals(exported.getAbsolutePath(),
                com.solvato.preferences.SystemPreferences.getInstance().getLastUserKeyMapping().getAbsolutePath());
    }

    private void key(final int code, final int modifiers) throws Exception {
        TestSupport.onEdt(() -> {
            tab.table.dispatchEvent(new KeyEvent(tab.table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code,
                    KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    @Test(timeout = 120000)
    public void learningRulesAndUnreadableKeymaps() throws Exception {
        openPage();
        final int play = row("p1_play");
        TestSupport.onEdt(() -> {
            tab.learnButton.setSelected(true);
            tab.table.clearSelection();
            return null;
        });
        // no row selected: no action takes the key
        key(KeyEvent.VK_B, 0);
        assertEquals(KeyMappingManager.getInstance().getMappings(), tab.getKeyTableModel().getMappings());
        // a modifier alone is no shortcut; with a key it is part of it
        TestSupport.onEdt(() -> { tab.table.setRowSelectionInterval(play, play); return null; });
        key(KeyEvent.VK_SHIFT, KeyEvent.SHIFT_DOWN_MASK);
        assertEquals("A", tab.table.getValueAt(play, 1));
        key(KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK);
        assertEquals(KeyStroke.getKeyStroke("ctrl pressed B"), tab.getKeyTableModel().getMappings().get("p1_play"));
        // learning off: keys go by
        TestSupport.onEdt(() -> { tab.learnButton.setSelected(false); return null; });
        key(KeyEvent.VK_C, 0);
        assertEquals(KeyStroke.getKeyStroke("ctrl pressed B"), tab.getKeyTableModel().getMappings().get("p1_play"));

        // a key map that can't be read, and a cancelled import, leave the shortcuts as they are
        File unreadable = tmp.newFolder("broken.ukm");
        pressWithFile(button("Import"), "Import key map", unreadable);
        assertEquals(A, KeyMappingManager.getInstance().getKeyStroke("p1_play"));
        assertEquals(KeyStroke.getKeyStroke("pressed L"), KeyMappingManager.getInstance().getKeyStroke("p2_play"));
        pressWithFile(button("Import"), "Import key map", null);
        assertEquals(A, KeyMappingManager.getInstance().getKeyStroke("p1_play"));
        assertEquals("p1_play", boundTo(A));
    }
}
