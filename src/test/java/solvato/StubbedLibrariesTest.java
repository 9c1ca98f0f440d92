package solvato;

import static com.solvato.test.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainPanel;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;
import com.solvato.widgets.filearchive.FileArchiveTable;
import com.solvato.widgets.filearchive.MetadataManager;
import com.solvato.widgets.master.UMEqualizerPreset;

/**
 * The replacements in stubs/java (com.bley, jfreedb, JSX) as the project's own classes use them:
 * the texts, the CD lookup, the saved table columns, the master EQ presets.
 */
public class StubbedLibrariesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 30000)
    public void messagesAreFoundBySlashAndCommaPaths() throws Exception {
        MessageProvider messages = MessageProvider.getSharedFactory();
        // slash paths with [@id='x'], as the dialogs ask for their titles
        assertEquals("Unsupported system", messages.createMessageNew("errors/jdialog[@id='unsupported_architecture']/title"));
        assertEquals("Checking for errors...", messages.createMessage("main/shutdown_dialog/label[@id='check_for_errors']"));
        // comma paths, as the file archive's dialogs ask
        assertEquals("New group", messages.createMessage("filearchive,dialogs,fa_new_group,title"));
        // a button and a label with text and tooltip
        ShortcutButton2 button = TestSupport.onEdt(() -> messages.createButton("minimode/jbutton[@id='close']"));
        assertEquals("x", button.getText());
        assertEquals("Close the minimode (to the system tray)", button.getToolTipText());
        JLabel label = TestSupport.onEdt(() -> messages.createLabel("soundplayer,playlist,b_add_cd"));
        assertEquals("CD", label.getText());
        assertEquals("Add tracks from an audio CD", label.getToolTipText());
        // siblings of one element name are told apart by their id
        assertEquals("Cancel", messages.createMessageNew("general/jbutton[@id='cancel']"));
        assertEquals("Ok", messages.createMessageNew("general/jbutton[@id='ok']"));
    }

    @Test(timeout = 30000)
    public void missingMessagesHandBackTheirPath() throws Exception {
        MessageProvider messages = MessageProvider.getSharedFactory();
        String path = "errors/jdialog[@id='no_such_dialog']/title";
        assertEquals(path, messages.createMessageNew(path));
        assertEquals("filearchive,dialogs,no_such,title", messages.createMessage("filearchive,dialogs,no_such,title"));
        // an id that exists under another element name is not taken
        assertEquals("errors/dialog[@id='unsupported_architecture']/title",
                messages.createMessageNew("errors/dialog[@id='unsupported_architecture']/title"));
        JLabel label = TestSupport.onEdt(() -> messages.createLabel("no/such/label"));
        assertEquals("", label.getText());
        assertNull(label.getToolTipText());
    }

    private static final String RECORD = "# xmcd\n#\n# Track frame offsets:\n#\t150\n#\t20000\n#\t40000\n#\n"
            + "# Disc length: 1200 seconds\n#\n# Revision: 3\n# Submitted via: test 1.0\n#\n"
            + "DISCID=5a04b003\nDTITLE=The Artist / The Album\nDYEAR=1999\nDGENRE=Rock\n"
            + "TTITLE0=First\nTTITLE1=Second\nTTITLE2=Third part one,\nTTITLE2= part two\nEXTD=\nPLAYORDER=\n";

    /** A disc as NativePlayer.readCdInfo makes it from the engine's CDDB string. */
    private static CddbDisc disc(String discId, int tracks) {
        CddbDisc cd = new CddbDisc();
        StringBuilder cddb = new StringBuilder(discId + " " + tracks);
        ArrayList<DefaultTrack> songs = new ArrayList<DefaultTrack>();
        for (int i = 0; i < tracks; i++) {
            cddb.append(' ').append(150 + i * 20000);
            DefaultTrack song = new DefaultTrack();
            song.setTrackNumber(i + 1);
            song.setTitle("Track " + (i + 1));
            songs.add(song);
        }
        cd.setCddbString(cddb.append(" 1200").toString());
        cd.setSongs(songs);
        return cd;
    }

    private File freedbFolder() throws Exception {
        File folder = tmp.newFolder("freedb");
        File rock = new File(folder, "rock");
        rock.mkdirs();
        Files.write(new File(rock, "5a04b003").toPath(), RECORD.getBytes("UTF-8"));
        return folder;
    }

    @Test(timeout = 30000)
    public void cdLookupFillsTheDiscFromTheLocalFreedbFolder() throws Exception {
        System.setProperty("solvato.freedb.dir", freedbFolder().getAbsolutePath());
        SystemPreferences.getInstance().setReadFromCDDB(true);
        try {
            CddbDisc cd = disc("5a04b003", 3);
            MetadataManager.getInstance().readCDTags(cd);
            assertEquals("The Artist", cd.getExtra().trim());
            assertEquals("The Album", cd.getTitle().trim());
            assertEquals("1999", cd.getYear());
            assertEquals("Rock", cd.getGenre());
            assertEquals(1200, cd.getLength());
            Track third = (Track) cd.getTracks().get(2);
            assertEquals("Third part one, part two", third.getTitle());
            assertEquals("The Artist / The Album", third.getAlbum());
            assertEquals("rock", third.getGenre());
            assertEquals(cd.getExtra(), third.getArtist());
            assertEquals("First", ((Track) cd.getTracks().get(0)).getTitle());
        } finally {
            System.clearProperty("solvato.freedb.dir");
        }
    }

    @Test(timeout = 30000)
    public void cdLookupLeavesTheDiscAsReadWhenNothingFits() throws Exception {
        File folder = freedbFolder();
        SystemPreferences.getInstance().setReadFromCDDB(true);
        try {
            // no folder named: no lookup
            CddbDisc cd = disc("5a04b003", 3);
            MetadataManager.getInstance().readCDTags(cd);
            assertEquals("", cd.getTitle());
            System.setProperty("solvato.freedb.dir", folder.getAbsolutePath());
            // another disc id, or the same id with another track count: no match
            cd = disc("00000000", 3);
            MetadataManager.getInstance().readCDTags(cd);
            assertEquals("", cd.getTitle());
            assertEquals("Track 1", ((Track) cd.getTracks().get(0)).getTitle());
            cd = disc("5a04b003", 2);
            MetadataManager.getInstance().readCDTags(cd);
            assertEquals("", cd.getTitle());
            // lookup switched off in the preferences
            SystemPreferences.getInstance().setReadFromCDDB(false);
            cd = disc("5a04b003", 3);
            MetadataManager.getInstance().readCDTags(cd);
            assertEquals("", cd.getTitle());
        } finally {
            SystemPreferences.getInstance().setReadFromCDDB(true);
            System.clearProperty("solvato.freedb.dir");
        }
    }

    @Test(timeout = 60000)
    public void closingTheUndockedArchiveSavesItsFrameAndTableColumns() throws Exception {
        MainPanel main = TestSupport.window().getContentPanel();
        JFrame frame = TestSupport.onEdt(() -> {
            main.setDocked(false);
            for (Frame f : Frame.getFrames()) {
                if ("faFrame".equals(f.getName()) && f.isShowing()) {
                    return (JFrame) f;
                }
            }
            return null;
        });
        assertNotNull("undocked file archive", frame);
        String order = TestSupport.onEdt(() -> {
            TableColumnModel columns = find(frame.getContentPane(), FileArchiveTable.class).getColumnModel();
            columns.moveColumn(0, 2);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < columns.getColumnCount(); i++) {
                shown.append(i > 0 ? "," : "").append(columns.getColumn(i).getModelIndex());
            }
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            return shown.toString();
        });
        assertFalse(frame.isDisplayable());
        File file = new File(SystemPreferences.getInstance().getUMDataDirectory(), "swingproperties.xml");
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            saved.loadFromXML(in);
        }
        assertEquals(order, saved.getProperty("fatable.columns"));
        // the columns the archive hides by default (SystemPreferences.fa_getDefaultTableHiddenColumns) stay hidden
        for (String column : order.split(",")) {
            int index = Integer.parseInt(column);
            assertTrue(order, index != 5 && (index < 10 || index > 16));
        }
        assertTrue(saved.getProperty("faFrame.bounds").endsWith(",800,600"));
        // the archive is back in the main window
        assertTrue(TestSupport.onEdt(() -> find(main, FileArchiveTable.class) != null));
        TestSupport.onEdt(() -> {
            find(main, FileArchiveTable.class).getColumnModel().moveColumn(2, 0);
            return null;
        });
    }

    @Test(timeout = 60000)
    public void masterEqPresetIsSavedAndLoadedAgain() throws Exception {
        TestSupport.window();
        File preset = new File(tmp.getRoot(), "preset.ueq");
        VolumeSlider eq = TestSupport.onEdt(() -> new VolumeSlider());
        boolean saved = TestSupport.onEdt(() -> {
            for (int i = 0; i < eq.sliders.size(); i++) {
                ((EqualizerSlider) eq.sliders.get(i)).setValue(i * 300);
            }
            return eq.savePreset(preset);
        });
        assertTrue(saved);
        assertTrue(new String(Files.readAllBytes(preset.toPath()), "UTF-8").contains("<int>9000</int>"));
        boolean loaded = TestSupport.onEdt(() -> {
            eq.resetToCenter();
            return eq.loadPreset(preset);
        });
        assertTrue(loaded);
        for (int i = 0; i < eq.sliders.size(); i++) {
            assertEquals(i * 300, ((EqualizerSlider) eq.sliders.get(i)).getValue());
        }
    }

    @Test(timeout = 60000)
    public void masterEqRefusesPresetsItCannotUse() throws Exception {
        TestSupport.window();
        VolumeSlider eq = TestSupport.onEdt(() -> new VolumeSlider());
        File missing = new File(tmp.getRoot(), "missing.ueq");
        File broken = tmp.newFile("broken.ueq");
        Files.write(broken.toPath(), "<object-stream><no.such.Preset/></object-stream>".getBytes());
        File fewBands = tmp.newFile("five.ueq");
        JSX.ObjOut out = new JSX.ObjOut(new FileWriter(fewBands));
        out.writeObject(new UMEqualizerPreset(5));
        out.close();
        int[] results = TestSupport.onEdt(() -> {
            eq.resetToCenter();
            int before = ((EqualizerSlider) eq.sliders.get(0)).getValue();
            return new int[] {eq.loadPreset(missing) ? 1 : 0, eq.loadPreset(broken) ? 1 : 0,
                eq.loadPreset(fewBands) ? 1 : 0, eq.loadPreset(null) ? 1 : 0,
                ((EqualizerSlider) eq.sliders.get(0)).getValue() - before};
        });
        assertEquals("[0, 0, 0, 0, 0]", java.util.Arrays.toString(results));
        // a folder that cannot be written
        File folder = tmp.newFolder("folder.ueq");
        assertFalse(TestSupport.onEdt(() -> eq.savePreset(folder)));
    }
}
