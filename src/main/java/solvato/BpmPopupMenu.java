/*
 * Popup menu for an LCD screen that sets the BPM range for that screen's player or saves the
 * displayed BPM into the current track. Its items are built from the message factory under the bpm
 * popup path, with this menu as their action listener, so actionPerformed chooses what to do by
 * the clicked component's name. Saving writes the track to the file archive and then refreshes its
 * row in the archive table.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class BpmPopupMenu extends JPopupMenu implements ActionListener {
	private LcdScreen source;

    public BpmPopupMenu(final LcdScreen source) {
        this.source = source;
        SwingFactory_HC factory = MessageProvider.getInstance();
        factory.createJPopupMenuNew("soundplayer/lcd/popupmenu[@id='bpm']", this, this);
        JMenuItem limited_range = MessageProvider.getInstance().getMenuItem(this, "limited_range");
        // The item text holds $1 and $2 placeholders; the escaped dollar makes each regex match
        // literally, so they become 70 and 165.
        limited_range.setText(limited_range.getText().replaceFirst("\\$1", "70").replaceFirst("\\$2", "165"));
        addPopupMenuListener( new PopupMenuNoopListener(this));
    }

    public final void actionPerformed(final ActionEvent e) {
        Component c = (Component)e.getSource();
        String name = c.getName();
        if (name.equals("limited_range")) {
            // The range is stored per player row: 0 for the limited item and 1 for the full item.
            SystemPreferences.getInstance().setBPMRange(source.getPlayer().getRowIndex(), 0);
        }else if (name.equals("full_range")) {
            SystemPreferences.getInstance().setBPMRange(source.getPlayer().getRowIndex(), 1);
        }else if (name.equals("save_bpm")) {
            Track t = (Track) source.getTrack();
            // Nothing is saved when no track is loaded.
            if (t != null) {
                t.setBpm(source.getPosition());
                FileArchive.getInstance().updateTrack(t);
                FileArchivePanel.getInstance().getFileTable().refreshTrack(t);
            }
        }
        // The menu hides after any item, including names not matched above.
        setVisible(false);
    }

    protected final void firePopupMenuCanceled() {
        super.firePopupMenuCanceled();
    }

    protected final void firePopupMenuWillBecomeInvisible() {
        super.firePopupMenuWillBecomeInvisible();
    }

    protected final void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
    }
}
