package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.Id3TagSaveWorker;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The tag editor of the file archive: the tags of one or more tracks; only the fields whose
 * check box is ticked are written to every track.
 */
public final class FileInfoDialog {

    private static final String BASE = "filearchive/dialogs/dialog[@id='file_info']/";

    private Logger logger = Logger.getLogger(getClass().getName());
    private Track[] tracks;
    private SwingFactory_HC messages = SwingFactory_HC.getInstance();

    public JDialog dialog;
    public JCheckBox autoApplyBox;
    public JCheckBox writeMetadataCheck;
    public GenreList genres;

    public LabeledButton artistCheck = new LabeledButton();
    public LabeledButton titleCheck = new LabeledButton();
    public LabeledButton albumCheck = new LabeledButton();
    public LabeledButton genreCheck = new LabeledButton();
    public LabeledButton yearCheck = new LabeledButton();
    public LabeledButton trackNumberCheck = new LabeledButton();
    public LabeledButton ratingCheck = new LabeledButton();
    public LabeledButton rankCheck = new LabeledButton();
    public LabeledButton replayGainCheck = new LabeledButton();
    public LabeledButton commentCheck = new LabeledButton();
    public LabeledButton lyricsCheck = new LabeledButton();

    public JTextField artistField = new ContextMenuTextField();
    public JTextField titleField = new ContextMenuTextField();
    public JTextField albumField = new ContextMenuTextField();
    /** the genre */
    public JTextField textField = new ContextMenuTextField();
    /** the known genres */
    public JComboBox comboBox = new JComboBox();
    public JTextField yearField = new ContextMenuTextField();
    public JTextField trackNumberField = new ContextMenuTextField();
    public JTextField ratingField = new ContextMenuTextField();
    public JTextField rankField = new ContextMenuTextField();
    public JTextField replayGainField = new ContextMenuTextField();
    public JTextField commentField = new ContextMenuTextField();
    public JTextArea lyricsField = new JTextArea(3, 30);

    public static FileInfoDialog create(Track[] tracks) {
        return new FileInfoDialog(tracks);
    }

    private FileInfoDialog(Track[] tracks) {
        this.tracks = tracks;
        genres = GenreList.load(SystemPreferences.getInstance().g_getGenresListFile());

        dialog = new JDialog(MainWindow2.getInstance(), messages.createMessageNew(BASE + "title").replace("$1", String.valueOf(tracks.length)));
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        double[][] size = new double[2][];
        size[0] = new double[] { TableLayout.PREFERRED, 5, TableLayout.FILL, 5, TableLayout.PREFERRED };
        size[1] = new double[27];
        for (int i = 0; i < size[1].length; i++) {
            size[1][i] = i % 2 == 0 ? TableLayout.PREFERRED : 4;
        }
        JPanel panel = new JPanel(new TableLayout(size));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        for (String genre : genres) {
            comboBox.addItem(genre);
        }
        comboBox.setSelectedIndex(-1);
        comboBox.addItemListener(new ComboBoxTextSync(this));

        int row = 0;
        row = addRow(panel, row, "artist", artistCheck, artistField);
        row = addRow(panel, row, "title", titleCheck, titleField);
        row = addRow(panel, row, "album", albumCheck, albumField);
        row = addRow(panel, row, "genre", genreCheck, textField);
        panel.add(comboBox, "4," + (row - 2));
        row = addRow(panel, row, "year", yearCheck, yearField);
        row = addRow(panel, row, "track", trackNumberCheck, trackNumberField);
        row = addRow(panel, row, "rating", ratingCheck, ratingField);
        row = addRow(panel, row, "rank", rankCheck, rankField);
        row = addRow(panel, row, "replaygain", replayGainCheck, replayGainField);
        row = addRow(panel, row, "comment", commentCheck, commentField);
        row = addRow(panel, row, "lyrics", lyricsCheck, lyricsField);

        writeMetadataCheck = new JCheckBox(messages.createMessageNew(BASE + "jcheckbox[@id='write_to_file']"));
        writeMetadataCheck.setSelected(SystemPreferences.getInstance().isSaveMetaInformationToFile());
        panel.add(writeMetadataCheck, "0," + row + ",4," + row);
        row += 2;
        autoApplyBox = new JCheckBox(messages.createMessageNew(BASE + "jcheckbox[@id='auto_apply']"));
        panel.add(autoApplyBox, "0," + row + ",4," + row);
        row += 2;

        JPanel buttons = new JPanel();
        ShortcutButton2 okButton = new ShortcutButton2();
        messages.updateJButtonNew(okButton, "general/jbutton[@id='ok']");
        okButton.addActionListener(new CloseDialogAction(this));
        buttons.add(okButton);
        panel.add(buttons, "0," + row + ",4," + row);

        showTags();
        dialog.add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(MainWindow2.getInstance());
    }

    private int addRow(JPanel panel, int row, String key, LabeledButton check, JComponent field) {
        check.setText(messages.createMessageNew(BASE + "jlabel[@id='" + key + "']"));
        panel.add(check, "0," + row);
        panel.add(field instanceof JTextArea ? new JScrollPane(field) : field, "2," + row);
        field.addMouseListener(new FocusOnClickAdapter(this, check, field));
        field.addKeyListener(new SelectionKeyListener(this));
        return row + 2;
    }

    /** fills in the values the tracks have in common */
    private void showTags() {
        Track first = tracks.length > 0 ? tracks[0] : new Track();
        String artist = first.getArtist(), title = first.getTitle(), album = first.getAlbum(), genre = first.getGenre();
        String year = yearText(first), track = first.getTrackNumberText(), rating = first.getRatingText();
        String rank = first.getRankText(), gain = gainText(first), comment = first.getComment();
        for (Track t : tracks) {
            artist = same(artist, t.getArtist());
            title = same(title, t.getTitle());
            album = same(album, t.getAlbum());
            genre = same(genre, t.getGenre());
            year = same(year, yearText(t));
            track = same(track, t.getTrackNumberText());
            rating = same(rating, t.getRatingText());
            rank = same(rank, t.getRankText());
            gain = same(gain, gainText(t));
            comment = same(comment, t.getComment());
        }
        artistField.setText(artist);
        titleField.setText(title);
        albumField.setText(album);
        textField.setText(genre);
        yearField.setText(year);
        trackNumberField.setText(track);
        ratingField.setText(rating);
        rankField.setText(rank);
        replayGainField.setText(gain);
        commentField.setText(comment);
    }

    private static String yearText(Track t) {
        return t.getYear() == null || t.getYear().intValue() == 0 ? "" : String.valueOf(t.getYear());
    }

    private static String gainText(Track t) {
        return t.getReplayGain() == 999D ? "" : String.valueOf(t.getReplayGain());
    }

    private static String same(String a, String b) {
        return a != null && a.equals(b) ? a : "";
    }

    /** writes the ticked fields into the tracks, the archive and optionally the files */
    final void applyChanges() {
        Id3TagSaveWorker worker = new Id3TagSaveWorker(this, tracks);
        worker.addPropertyChangeListener(new TaskDoneListener2(this));
        worker.execute();
    }

    public final JDialog getDialog() {
        return dialog;
    }

    public final void setVisible(boolean visible) {
        dialog.setVisible(visible);
    }

    /**
     * The file name made from the pattern ({artist}, {title}), with the extension of the given
     * file name.
     */
    public static String buildFilename(String pattern, String artist, String title, String filename) {
        String name = pattern.replace("{artist}", artist == null ? "" : artist).replace("{title}", title == null ? "" : title);
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        int dot = filename.lastIndexOf('.');
        return dot == -1 ? name : name + filename.substring(dot);
    }

    /**
     * Renames the track's file within its folder and takes the new path into the track.
     *
     * @param keepIfExists true: a file of the new name is not overwritten
     * @return whether the file has the new name
     */
    public static boolean renameFile(Track track, String newFilename, boolean keepIfExists) {
        File file = track.getFile();
        File target = new File(file.getParentFile(), newFilename);
        if (target.equals(file)) {
            return true;
        }
        if ((keepIfExists && target.exists()) || !file.renameTo(target)) {
            Logger.getLogger(FileInfoDialog.class.getName()).info("Couldn't rename " + file + " to " + target);
            return false;
        }
        track.setPath(target.getAbsolutePath());
        return true;
    }
}
