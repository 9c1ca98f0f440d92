/*
 * SwingX highlighter that colors each file archive cell: selection colors that depend on focus,
 * alternating stripes otherwise, and then track-specific foregrounds. The decks are fetched once
 * at construction. Each call looks up the row's track to mark playlist files, tracks already in
 * the session and tracks loaded on either deck.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;

import com.solvato.main.view.FocusOrderPolicy;
import com.solvato.main.view.skinning.SkinManager;

import solvato.DualSoundPlayer;
import solvato.SessionManager;
import solvato.SoundPlayerPanel;
import solvato.Track;
import solvato.TrackEntry;

public final class SelectionHighlighter extends AbstractHighlighter {
    private FileArchiveTable table;
    /**
     * When false, doHighlight returns the component unchanged.
     */
    private boolean enabled = true;
    private Logger logger;

    private SoundPlayerPanel leftDeck;
    private SoundPlayerPanel rightDeck;

    public SelectionHighlighter(FileArchiveTable table) {
        super();
        logger = Logger.getLogger(getClass().getName());
        this.table = table;

        // The deck panels are taken once, and later calls keep using them.
        leftDeck = DualSoundPlayer.getInstance().getPlayer1();
        rightDeck = DualSoundPlayer.getInstance().getPlayer2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected final Component doHighlight(Component component, ComponentAdapter adapter) {
        if (!enabled) {
            return component;
        }

        // REMOVE BORDER BEFORE SHOWING RENDERER
        if (component instanceof JComponent) {
            ((JComponent) component).setBorder(null);
        }

        if (adapter.isSelected()) {
            // isCreated() is checked first so that getInstance() is called only once the policy
            // exists.
            if (FocusOrderPolicy.isCreated() && FocusOrderPolicy.getInstance().isFocusOwner(adapter.getComponent())) {
                component.setBackground(SkinManager.focusSelectionBackground);
                component.setForeground(SkinManager.focusSelectionForeground);
            } else {
                component.setBackground(SkinManager.selectionBackground);
                component.setForeground(SkinManager.selectionForeground);
            }
        } else {
            component.setForeground(SkinManager.tableForeground);
            // Uses the view row, so stripes follow the visible position: row 0 gets the first
            // background and row 1 the second.
            if ((adapter.row % 2) == 0) {
                component.setBackground(SkinManager.tableBackground);
            } else {
                component.setBackground(SkinManager.tableBackground2);
            }
        }

        if (adapter.column >= adapter.getColumnCount()) {
            logger.info("index >= colcount!!!" + adapter.column + " >=" + adapter.getColumnCount());
        }

        Track track = null;
        // Rows at or past the table's count get no track, and the view row is converted to a model
        // row before the lookup.
        if (adapter.row < table.getRowCount()) {
            track = table.getTrack(table.convertRowIndexToModel(adapter.row));
        }

        // Later rules override earlier ones, so the loaded color beats the played color, which
        // beats the playlist-file color. The first two apply only to unselected rows, while the
        // loaded color applies to selected rows too.
        if (track != null) {
            if (FileArchive.getInstance().isPlaylistFile(track) && !adapter.isSelected()) {
                component.setForeground(SkinManager.playlistFileColor);
            }
            boolean played = SessionManager.getInstance().containsEntry(track);
            if (played && !adapter.isSelected()) {
                component.setForeground(SkinManager.filePlayedColor);
            }

            TrackEntry leftTrack = leftDeck.getCurrentTrack();
            TrackEntry rightTrack = rightDeck.getCurrentTrack();
            if ((leftTrack != null && leftTrack.getPath().equals(track.getPath()))
                    || (rightTrack != null && rightTrack.getPath().equals(track.getPath()))) {
                component.setForeground(SkinManager.fileLoadedColor);
                // Bold is derived from the component's current font.
                component.setFont(component.getFont().deriveFont(Font.BOLD));
            }
        }

        return component;
    }
}
