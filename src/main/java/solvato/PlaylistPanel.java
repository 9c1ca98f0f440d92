/*
 * Builds one player's playlist area: a null-layout panel holding a scroll pane around the track
 * table, with drag and drop and a shared popup mouse handler attached. Sizes and positions come
 * from the skin XML and are looked up by the player's row index; updateUI re-applies the skin once
 * the skin field is set. Of the import paths, the file chooser starts one background
 * ArchiveScanTask per chosen file, while the directory chooser and the iTunes dialog hand their
 * files to importFiles, which runs an AddFilesTask against the playlist model. saveAsM3u writes
 * that model and resetPlaylist clears it before refreshing the table.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import org.jdom.Element;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;

public final class PlaylistPanel extends JPanel implements ActionListener
{
    /**
     * Deck this playlist belongs to; its row index seeds both the model and the skin lookups.
     */
    SoundPlayerPanel player;

    /**
     * Track model created for this player's row; imports add to it, saveAsM3u writes it and
     * resetPlaylist clears it.
     */
    PlaylistModel playlistView;

    /**
     * Table component that shows the tracks; loadSkin gives it the skin's size and a per-player
     * position.
     */
    PlayListTable3 playlistController;

    Logger logger;

    private JScrollPane scrollPane;

    private PlaylistPopupListener mouseHandler;

    private SkinLoader skin;

    /**
     * Copy of the player's row index, taken once in the constructor and used to build skin
     * attribute names.
     */
    private int playerId;

    /**
     * Replaced by a new dialog on each importFromITunes call.
     */
    private ItunesImportDialog iTunesChooser;

    /**
     * Order matters: the skin field and the children are created first, because loadSkin at the
     * end sizes the table and scroll pane built here.
     */
    public PlaylistPanel(SoundPlayerPanel player)
    {
        new Dimension(355, 160);
        logger = Logger.getLogger(getClass().getName());
        skin = SkinLoader.getInstance();

        this.player = player;
        playerId = player.getRowIndex();

        // With no layout manager, children get their size only from the setSize calls in loadSkin.
        setLayout(null);
        setOpaque(false);

        playlistView = new PlayerPlaylist(player.getRowIndex());
        playlistController = new PlayListTable3(player, this);

        // The wrapper is held as a JScrollPane, so loadSkin's viewport background and border apply
        // to it.
        scrollPane = new CardPanel(playlistController);

        scrollPane.setDropTarget(new PlaylistDropTarget(scrollPane));

        // One popup listener is shared by the scroll pane and the table, so mouse events on either
        // reach the same handler.
        mouseHandler = new PlaylistPopupListener(playlistController);
        scrollPane.addMouseListener(mouseHandler);
        playlistController.addMouseListener(mouseHandler);
        add(scrollPane);

        // Started on a separate thread, so the constructor goes on to loadSkin without waiting for
        // the task.
        new Thread(new OpenLastDirectoryTask(this)).start();
        loadSkin();
    }

    /**
     * Applies the skin in two stages: first the XML layout, where any failure (a missing element
     * or attribute gives a NullPointerException, a non-integer value a conversion error) is logged
     * and the rest of that stage skipped; then the viewport colour and border, which are set even
     * after such a failure.
     */
    private void loadSkin()
    {
        // Without a skin nothing is applied, not even the colours.
        if (skin == null)
        {
            logger.warning("No skin loaded!");
            return;
        }

        logger.info("Skin Playlists...");

        Element playlistElement;

        try
        {
            playlistElement = skin.getSubelementFromRoot("dualsoundplayer/soundplayer/playlist");
            // The panel's own bounds come from the playlist element, read with the player id
            // passed as a string, so player 1 passes "1".
            WindowState panel = SkinXmlReader.readPosition(playlistElement, playerId + "");
            SkinXmlReader.applyPanelLayout(this, panel);

            Element table = playlistElement.getChild("table");
            Element tableSettings = table.getChild("settings");

            // Width and height are shared by every player; only the table position differs per
            // player.
            int width = tableSettings.getAttribute("width").getIntValue();
            int height = tableSettings.getAttribute("height").getIntValue();

            Dimension size = new Dimension(width, height);
            playlistController.setSize(size);
            scrollPane.setSize(size);

            // Attribute names carry the player id, so for playerId 0 the table is placed at the
            // values of x0 and y0.
            int x = tableSettings.getAttribute("x" + playerId).getIntValue();
            int y = tableSettings.getAttribute("y" + playerId).getIntValue();

            playlistController.setLocation(x, y);
        }
        catch (Exception ex)
        {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't skin playlist. ->", ex);
        }

        // Reached even when the XML stage threw.
        scrollPane.getViewport().setBackground(SkinManager.tableBackground);

        Border b;

        // No border colour in the skin means a zero-width empty border instead of a line.
        if (SkinManager.tableBorderColor == null)
        {
            b = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        }
        else
        {
            b = BorderFactory.createLineBorder(SkinManager.tableBorderColor);
        }

        scrollPane.setBorder(b);
    }

    public final PlaylistModel getPlaylistView()
    {
        return playlistView;
    }

    /**
     * Returns the table typed as its AbstractTrackTable supertype.
     */
    public final AbstractTrackTable getPlaylistController()
    {
        return playlistController;
    }

    /**
     * Returns the player.
     * 
     * @return the player.
     */
    public final SoundPlayerPanel getPlayer()
    {
        return player;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(ActionEvent e)
    {
        // Only the save button command is handled; any other command does nothing.
        String cmd = e.getActionCommand();

        if (cmd.equals("soundplayer,playlist,b_save"))
        {
            saveAsM3u();
        }
    }

    public final void showInfoDialog()
    {
        OpenCdDialog dialog = new OpenCdDialog(playlistController);

        dialog.setVisible(true);
    }

    public final void addFilesFromChooser()
    {
        com.solvato.main.view.LoadDirectoryChooser chooser = com.solvato.main.view.LoadDirectoryChooser
                .getInstance();

        // Multi-selection is enabled before every choice.
        chooser.setMultiSelectionEnabled(true);

        File[] files = chooser.chooseFiles(com.solvato.main.view.MainWindow2
                .getInstance());

        // A null result starts nothing; otherwise each chosen file gets its own ArchiveScanTask
        // thread, all using the chooser's include-subfolders setting.
        if (files != null)
        {
            for (File f : files)
            {

                boolean includeSubFolders = chooser.isIncludeSubDirs();
                Thread importThread = new Thread(new ArchiveScanTask(this, f,
                        includeSubFolders));
                importThread.start();
            }
        }
    }

    public final void importFromDirectory()
    {

        // Starts in the last directory stored in system preferences; only files can be picked.
        com.solvato.main.view.DirectoryChooser chooser = com.solvato.main.view.DirectoryChooser
                .getInstance(SystemPreferences.getInstance().getLastDirectory());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        File[] files = chooser.chooseFiles();

        // The chosen files go through importFiles; a null result does nothing.
        if (files != null)
        {
            importFiles(Arrays.asList(files));
        }
    }

    /**
     * Imports a list of files. If a given file is a sound file it is added to the list. If it's a directory the directory
     * is scanned in background.
     */
    public final void importFiles(List files)
    {
        // A null list is ignored. The wait cursor is set on the main window while the task is set
        // up and reset right after execute is called.
        if (files != null)
        {
            com.solvato.main.view.MainWindow2.getInstance()
                    .setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            AddFilesTask addTask = new AddFilesTask(playlistView, files, true);

            // Progress events from the task go to an ImportProgressListener on this panel; the
            // AddFilesPanel is given the task and not kept here.
            addTask.addPropertyChangeListener(new ImportProgressListener(this));
            new com.solvato.widgets.filearchive.AddFilesPanel(addTask);

            addTask.execute();
            com.solvato.main.view.MainWindow2.getInstance().setCursor(
                    Cursor.getDefaultCursor());
        }
    }

    /**
     * This method opens a prepared Itunes music library chooser. <BR>
     * The chosen files will be added to the playlist of this player.
     */
    public final void importFromITunes()
    {

        // A new dialog is built on each call, and all of its texts are looked up as message keys
        // through MessageProvider.
        iTunesChooser = new ItunesImportDialog();
        SwingFactory_HC factory = MessageProvider.getInstance();

        iTunesChooser
                .setTitle(factory
                        .createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/title"));
        iTunesChooser
                .setAddLabel(factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/jbutton[@id='add']/text"));
        iTunesChooser
                .setCancelLabel(factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/jbutton[@id='cancel']/text"));
        iTunesChooser
                .setTrackCountFormat(factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='statusTextNoOfItems']"));
        factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='iTunesLibrary']");
        iTunesChooser
                .setSearchHint(factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='search']"));
        iTunesChooser
                .setNoItunesMessage(factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='no_itunes_found']"));
        iTunesChooser
                .setInvalidLibraryMessage(factory.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='unknown_library_format']"));

        // These labels are written onto shared SongColumn constants, so every user of those
        // columns sees them.
        SongColumn.TITLE.label = factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']");
        SongColumn.ARTIST.label = factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']");
        SongColumn.LENGTH.label = factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']");
        SongColumn.GENRE.label = factory.createMessageNew("soundplayer/playlist/jlabel[@id='col_genre']");

        // The library is loaded from the iTunes location stored in system preferences.
        iTunesChooser
                .importFile(SystemPreferences.getInstance()
                        .fa_getITunesLocation());

        // The dialog is owned by the first frame returned by JFrame.getFrames().
        int answer = iTunesChooser.showDialog(JFrame
                .getFrames()[0]);

        // Only answer 0 imports, and only a non-null selection; the files are then handed to
        // importFiles.
        if (answer == 0)
        {
            ArrayList files = iTunesChooser.getSelectedFiles();

            if (files != null)
                importFiles(files);
        }
    }


    /**
     * Resets the play count of every track in the playlist.
     */
    public final void clearSelection()
    {
        // Each element of the raw list is cast to Track, so the list must hold only tracks.
        ArrayList tracks = playlistController.getAllTracks();

        for (Iterator iter = tracks.iterator(); iter.hasNext();)
        {
            Track t = (Track) iter.next();
            t.setPlayCount(0);
        }

    }


    public final PlaylistPopupListener getMouseHandler()
    {
        return mouseHandler;
    }

    public final void reloadPlaylist()
    {
        // Only the column setup is reset; the track data stays as it is.
        playlistController.resetColumns();

    }

    public final void saveAsM3u()
    {

        // Starts at the last save directory from system preferences.
        com.solvato.main.view.LastSaveFileChooser chooser = com.solvato.main.view.LastSaveFileChooser
                .getInstance(SystemPreferences.getInstance().getLastSaveDirectory());
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        File f = chooser.chooseDefaultFile();

        // A null file, meaning no choice, saves nothing.
        if (f != null)
        {
            try
            {
                // The directory is remembered before writing, so it is kept even if writeM3u
                // fails; an IOException is only logged.
                SystemPreferences.getInstance().setLastSaveDirectory(f);
                playlistView.writeM3u(f);
            }
            catch (IOException ex)
            {
                logger.log(Level.WARNING, "Error while saving playlist (m3u)", ex);
            }
        }
    }

    public final void resetPlaylist()
    {
        // The model is cleared first and the table refreshed after it, so the table reloads from
        // an empty model.
        playlistView.clear();
        playlistController.refreshData();
    }

    /**
     * Swing calls updateUI when the look and feel is refreshed; each such call re-applies the skin
     * once the skin field is set.
     */
    @Override
    public final void updateUI()
    {
        //to prevent NPE during initialization
        if (skin != null)
            loadSkin();
    }
}
