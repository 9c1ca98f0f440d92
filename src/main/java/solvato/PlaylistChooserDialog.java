/*
 * Shows a resizable frame where the user marks playlists from a loaded library to import, using a
 * list of items that carry a selected flag, two hyperlinks, and import and cancel buttons.
 * loadLibrary must succeed before createPlaylistList, which reads the library and fills items;
 * selectAll, selectNone, togglePlaylist and getSelectedPlaylists also need playlistList assigned.
 * approve fires APPROVED_PROPERTY before disposing the frame, so listeners can still read the
 * selection, while cancel and closeDialog only dispose it.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.jdesktop.swingx.JXHyperlink;

public final class PlaylistChooserDialog extends JPanel {

  FrameWithIcon dialog;
  ControlIds library;
  MessageProvider translator;
  JList playlistList;
  Vector items;
  ShortcutButton2 importButton;
  /**
   * Property name fired by approve with old value false and new value true.
   */
  public static String APPROVED_PROPERTY = "dialog_approved";

  /**
   * Creates a dialog to let the user choose one or more playlists to import.
   * 
   */
  public PlaylistChooserDialog() {
    Logger.getLogger(getClass().getName());
    translator = MessageProvider.getSharedFactory();
    String title = translator.createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/title");
    dialog = new FrameWithIcon(title);
    dialog.addWindowListener(new DialogWindowListener(this));
    dialog.setSize(380, 330);
    dialog.setResizable(true);
    dialog.add(this);
    // One column filling the width, with rows for the label, the scrolling list panel taking all
    // spare height, the link row and the button row, separated by 10-pixel vertical gaps.
    double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED } };
    TableLayout layout = new TableLayout(size);
    layout.setVGap(10);
    this.setLayout(layout);
    this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JLabel topLabel = new JLabel();
    translator.updateJLabelNew(topLabel, "filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/jlabel[@id='select_playlist']");
    this.add(topLabel, "0,0");
    BasePanel listPanel = new ToggleEnablePanel(this);
    listPanel.setLayout(new GridLayout(1, 1));
    JScrollPane scrollPane = new JScrollPane(listPanel);
    this.add(scrollPane, "0,1");
    // Two link columns separated by a fixed 10-pixel gap.
    double[][] hLinkPanelSize = { { TableLayout.PREFERRED, 10, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };
    JPanel hLinkPanel = new JPanel(new TableLayout(hLinkPanelSize));
    JXHyperlink selectAllLink = new JXHyperlink(new SelectAllAction(this));
    selectAllLink.setText(translator.createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/message[@id='select_all']"));
    JXHyperlink deselectAllLink = new JXHyperlink(new DelegatingAction(this));
    deselectAllLink.setText(translator
      .createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/message[@id='select_none']"));
    hLinkPanel.add(selectAllLink, "0,0");
    hLinkPanel.add(deselectAllLink, "2,0");
    this.add(hLinkPanel, "0,2");
    JPanel buttonPanel = new JPanel();
    this.add(buttonPanel, "0,3");
    importButton = new ShortcutButton2(translator.createMessageNew("filearchive/dialogs/dialog[@id='itunes_importer_playlist_chooser']/button[@id='import']/label"));
    importButton.addActionListener(new ImportButtonListener(this));
    buttonPanel.add(importButton);
    ShortcutButton2 cancelButton = new ShortcutButton2();
    translator.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
    cancelButton.addActionListener(new CancelButtonListener(this));
    buttonPanel.add(cancelButton);
    // The build worker starts only after all components have been added, just before layout and
    // showing.
    listPanel.startBuildWorker();
    this.doLayout();
    // A null relative component centers the frame on the screen.
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  /**
   * Marks all playlists to be imported.
   * 
   */
  public final void selectAll() {
    // items must already be filled by createPlaylistList or this throws NullPointerException; each
    // item's flag is set, then the list is repainted so the new flags are drawn.
    for (final Iterator it = items.iterator(); it.hasNext();) {
      final PlaylistListItem listItem = (PlaylistListItem) it.next();
      listItem.setSelected(true);
    }
    this.playlistList.repaint();
  }

  /**
   * Marks all playlists to NOT be imported.
   * 
   */
  public final void selectNone() {
    for (final Iterator it = items.iterator(); it.hasNext();) {
      final PlaylistListItem listItem = (PlaylistListItem) it.next();
      listItem.setSelected(false);
    }
    this.playlistList.repaint();
  }

  /**
   * Provides a list of selected playlists
   * 
   * @return a list of selected playlists
   */
  public final Vector getSelectedPlaylists() {
    // Reads the list's model rather than items, keeping list order, and returns an empty Vector
    // when nothing is selected.
    final ListModel model = playlistList.getModel();
    final Vector result = new Vector(model.getSize());
    for (int i = 0; i < model.getSize(); i++) {
      final PlaylistListItem entry = (PlaylistListItem) model.getElementAt(i);
      if (entry.isSelected()) {
        result.add(entry);
      }
    }
    return result;
  }

  /**
   * Closes the dialog.
   */
  void closeDialog() {
    dialog.dispose();
  }

  /**
   * Loads the iTunes library.
   * 
   * @return true if the library was found and could be read
   */
  boolean loadLibrary() {
    library = ControlIds.getInstance();
    final File file = SystemPreferences.getInstance().fa_getITunesLocation();
    // A missing library file shows an error and returns false before library.load is tried.
    if (!file.exists()) {
      MessageDialog.showMessageDialog(this,
        (Object) translator.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='no_itunes_found']"),
        translator.createMessageNew("general/message[id='error']"), 0);
      return false;
    }
    // Returns true only when the file exists and load reports success.
    final boolean loaded = library.load(file);
    if (!loaded) {
      MessageDialog.showMessageDialog(this,
        (Object) translator.createMessageNew("general/dialogs/jdialog[@id='itunes_chooser']/message[@id='unknown_library_format']"),
        translator.createMessageNew("general/message[id='error']"), 64);
      return false;
    }
    return true;
  }

  /**
   * Creates the list showing the playlists of the loaded library.
   * 
   * @return the playlist list
   */
  JList createPlaylistList() {
    // Needs library set by loadLibrary; each PlaylistEntry is wrapped in a PlaylistListItem stored
    // in items, and that same Vector is given to the list as its data.
    final ArrayList playlists = library.getPlaylists();
    items = new Vector(playlists.size());
    for (final Iterator it = playlists.iterator(); it.hasNext();) {
      final PlaylistEntry playlist = (PlaylistEntry) it.next();
      final PlaylistListItem listItem = new PlaylistListItem(playlist);
      items.add(listItem);
    }
    final JList list = new JList();
    list.addMouseListener(new PlaylistListMouseListener(this, list));
    list.addKeyListener(new PlaylistListKeyListener(this, list));
    list.setListData(items);
    list.setCellRenderer(new PlaylistCellRenderer());
    return list;
  }

  /**
   * Marks the selected playlist to be imported, or not any more.
   */
  final void togglePlaylist() {
    // Acts on the single selected value only; with no selection nothing changes.
    final PlaylistListItem item = (PlaylistListItem) playlistList.getSelectedValue();
    if (item != null) {
      item.setSelected(!item.isSelected());
      playlistList.repaint();
    }
  }
  /**
   * Notifies the listeners about the approval and closes the dialog.
   */
  void approve() {
    // Fired before dispose so listeners can still call getSelectedPlaylists; the differing false
    // and true values ensure the event is delivered.
    firePropertyChange(APPROVED_PROPERTY, false, true);
    dialog.dispose();
  }

  /**
   * Closes the dialog without importing.
   */
  void cancel() {
    // Disposes without firing APPROVED_PROPERTY, so property listeners see no approval.
    dialog.dispose();
  }
}
