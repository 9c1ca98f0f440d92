package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

/**
 * The preview player below the file archive's table: plays a track of the archive on its own
 * player (play button and position bar), without a deck.
 */
public final class SelectionTarget extends JPanel implements ItemListener {

    private static SelectionTarget instance;

    /** the position bar */
    public SearchBar selection;
    private PreviewPlayButton playButton;
    private AbstractPlayer player;
    private Track track;
    private FileArchivePanel panel;

    public static synchronized SelectionTarget create(FileArchivePanel panel) {
        if (instance == null) {
            instance = new SelectionTarget(panel);
        }
        return instance;
    }

    public static SelectionTarget forPanel(FileArchivePanel panel) {
        return create(panel == null ? FileArchivePanel.getInstance() : panel);
    }

    private SelectionTarget(FileArchivePanel panel) {
        this.panel = panel;
        setOpaque(false);
        setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED, 2, 80 }, { TableLayout.FILL } }));
        playButton = new PreviewPlayButton(this);
        playButton.addItemListener(this);
        add(playButton, "0,0");
        selection = new SearchBar();
        add(selection, "2,0");
    }

    /** the preview's own player, made on first use */
    public final synchronized AbstractPlayer getPlayer() {
        if (player == null) {
            player = ModelManager.getInstance().createPlayer();
        }
        return player;
    }

    /** loads the track and plays it */
    public final void select(Track track) {
        this.track = track;
        getPlayer().stop();
        getPlayer().load(track.getPath());
        getPlayer().play();
        playButton.setSelected(true);
    }

    /** plays the track selected in the file archive's table, or the last one */
    public final void select() {
        Track selected = panel.getFileTable().getSelectedTrack();
        if (selected != null) {
            select(selected);
        } else if (track != null) {
            select(track);
        }
    }

    /** stops the preview */
    public final void clearSelection() {
        if (player != null) {
            player.stop();
        }
        selection.setValue(0);
    }

    /** the play button: pressed plays, released stops */
    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (player == null || !player.isPlaying()) {
                select();
            }
        } else {
            clearSelection();
        }
    }
}
