/*
 * Builds the archive tree's right-click menu once from the "filearchive,tree,popupmenu" definition
 * and keeps it as a shared instance. The apply...State methods are called for the kind of node
 * selected, and they enable, disable, show or hide items by key through MessageProvider. Feature
 * checks keep edition-limited items disabled. When an item is chosen, actionPerformed dispatches
 * on the item's component name to the panel controller, to a background worker shown in a
 * TaskDialog, or to the play-history export, and then hides the menu.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.SystemProperties_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.LastSaveFileChooser;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

import solvato.AntialiasedPopupMenu;
import solvato.ArchiveItem;
import solvato.MediaFile;
import solvato.MessageProvider;
import solvato.PlaylistIO;
import solvato.SessionManager;
import solvato.TaskDialog;
import solvato.TimestampedItem;
import solvato.TrackEntry;

public final class FileArchiveContextMenu extends AntialiasedPopupMenu implements ActionListener {


	/** this instance of the FileArchiveContextMenu to work on */
	public static FileArchiveContextMenu instance;

	/* control elements */

	/** control Tree of the FileArchive */
	FileArchiveTree tree;

	/** ControlPanel of the FileArchive */
	FileArchivePanel controller;

	/**
	 * Menu keys double as component names: the same string enables an item through MessageProvider
	 * and is compared with the clicked item's name in actionPerformed.
	 */
	private static String editId3TagsKey = "edit_id3tags";
	private static String playHistoryKey = "play_history";
	private static String playHistoryClearKey = "play_history_clear";
	private static String playHistorySaveAsPlaylistKey = "play_history_save_as_playlist";
	private static String playHistorySaveAsCsvKey = "play_history_save_as_csv";
	private static String groupKey = "group";

	/** logger */
	Logger logger = Logger.getLogger(getClass().getName());


	/**
	 * Lazily creates the single menu; the controller is used only on the first call, and later
	 * calls return the existing instance whatever controller is passed.
	 */
	public static FileArchiveContextMenu getInstance(FileArchivePanel controller) {
		if(FileArchiveContextMenu.instance == null) {
			FileArchiveContextMenu.instance = new FileArchiveContextMenu(controller);
		}
		return FileArchiveContextMenu.instance;
	}

	/**
	 * Constructor of the FileArchiveContextMenu
	 * @param controller control panel of the file archive
	 */
	private FileArchiveContextMenu(FileArchivePanel controller) {
		//read control elements
		this.controller = controller;
		// The tree is cached so the state methods can ask it for the selected group.
		this.tree = controller.getGroupTree();

		//create menu entries
		MessageProvider.getInstance().createJPopupMenu("filearchive,tree,popupmenu", this, this);


		// Without feature 3, the normalize and BPM entries get an edition note appended to their
		// labels, and setNormalizeEnabled and setCalcBpmEnabled also keep them disabled; an item
		// that is not found is skipped.
		if(!NativePlayer.isFeatureAvailable(3)) {
			JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"normalize_group");
			if(menuItem != null) {
				menuItem.setText(menuItem.getText() + " (" + "SolvaTo Professional" + ")");
			}
			menuItem = SwingFactory_HC.getInstance().getMenuItem(FileArchiveContextMenu.this,"calc_bpm_group");
			if(menuItem != null) {
				menuItem.setText(menuItem.getText() + " (" + "SolvaTo Professional" + ")");
			}

		}

		// Same pattern for feature 10: the colour entry and the three play-history actions get an
		// edition note, and setFgColorEnabled keeps the colour entry disabled.
		if(!NativePlayer.isFeatureAvailable(10)) {
			JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"set_fgcolor");
			if(menuItem != null) {
				menuItem.setText(menuItem.getText() + " (>="+ "SolvaTo Basic" +")");
			}
			menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryClearKey);
			if(menuItem != null) {
				menuItem.setText(menuItem.getText() + " (>= " + "SolvaTo Basic" + ")");
			}
			menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistorySaveAsCsvKey);
			if(menuItem != null) {
				menuItem.setText(menuItem.getText() + " (>= " + "SolvaTo Basic" + ")");
			}
			menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistorySaveAsPlaylistKey);
			if(menuItem != null) {
				menuItem.setText(menuItem.getText() + " (>= " + "SolvaTo Basic" + ")");
			}
		}

		//Mac with architecture 0 -> cd ripping deactivated
		if(OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0) {
			// This lookup has no null check, so the add_cd entry must exist in the menu
			// definition.
			JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"add_cd");
			menuItem.setVisible(false);
		}

	}

	/**
	 * enable/disable the fg color menu option
	*/
	private void setFgColorEnabled(boolean enabled) {
		// The item is enabled only if feature 10 is available and the caller asks for it; for
		// example, applyRootState passing true still leaves it disabled without the feature.
		setMenuItemEnabled2("set_fgcolor", NativePlayer.isFeatureAvailable(10) && enabled);
	}

	/**
	 * All enable and disable calls go through this helper, which looks up the item by key on this
	 * menu.
	 */
	private void setMenuItemEnabled2(String key, boolean enabled) {
		MessageProvider.getInstance().setMenuItemEnabled(this, key, enabled);
	}

	/**
	 * a menu option was selected, perform the requested action
	*/
	public final void actionPerformed(ActionEvent e) {
		// The event source must be a Component whose name is its menu key, because the name is
		// dereferenced by every equals call below.
		Component comp = (Component) e.getSource();
		String menuName = comp.getName();

		// This test sits outside the else-if chain that follows; because the keys differ, a click
		// still runs at most one action.
		if(menuName.equals("add_files")) {
			controller.importFiles();
		}

		if(menuName.equals("add_dir")) {
			controller.addFiles();
		} else if(menuName.equals("add_cd")) {
			FileArchivePanel.showFilterDialog();
		} else if(menuName.equals("add_itunes_playlists")) {
			controller.editGroupSettings();
		} else if(menuName.equals("new_group")) {

			controller.createGroup();

		} else if(menuName.equals("rename")) {
			controller.renameGroup();

		} else if(menuName.equals("sync_group")) {
			controller.editGroup();

		} else if(menuName.equals("remove")) {
			controller.removeGroup();

		} else if(menuName.equals("clear_search")) {
			controller.clearSearchGroup();

		} else if(menuName.equals("spread_randomly")) {
			// Both spread actions run a worker inside a TaskDialog titled from localized dialog
			// texts, and the worker is given this menu rather than the controller.
			LoadTracksWorker2 task = new LoadTracksWorker2(FileArchiveContextMenu.this);

			String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='spreadOnPlaylistsRandomly']/title");
			String message = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='spreadOnPlaylistsRandomly']/message");

			TaskDialog dialog = new TaskDialog(task, title, message);
			dialog.start();
		} else if(menuName.equals("spread_equally")) {

			TrackListLoader task = new TrackListLoader(FileArchiveContextMenu.this);

			String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='spreadOnPlaylistsEqually']/title");
			String message = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='spreadOnPlaylistsEqually']/message");

			TaskDialog dialog = new TaskDialog(task, title, message);
			dialog.start();

		} else if(menuName.equals("normalize_group")) {
			controller.analyzeFiles(true);

		} else if(menuName.equals("read_id3tags")) {
			controller.reloadId3Tags(true);

		} else if(menuName.equals(editId3TagsKey)) {

			// ID3 editing also runs in a TaskDialog, with a ShowFilesWorker built from the
			// controller and true.
			ShowFilesWorker task = new ShowFilesWorker(controller, true);
			String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='editID3Tags']/title");
			String message = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='editID3Tags']/message");

			TaskDialog dialog = new TaskDialog(task, title, message);
			dialog.start();


		} else if(menuName.equals("calc_bpm_group")) {
			controller.calculateBpm(true);

		} else if(menuName.equals("export_itunes")) {

		} else if(menuName.equals("set_fgcolor")) {
			controller.chooseGroupColor();

		} else if(menuName.equals(playHistorySaveAsPlaylistKey)) {

			// The selected group is cast to TimestampedItem; applyHistoryState is the only state
			// method that enables this entry.
			ArchiveItem selectedItem = controller.getSelectedGroup();

			SessionManager sessionManager = SessionManager.getInstance();
			MediaFile mediaFile;
			TrackEntry entry;

			TimestampedItem selectedSessions = sessionManager.findSession(((TimestampedItem) selectedItem).getId(),true,true);
			ArrayList children = selectedSessions.getChildren();

			// Nothing is written when the session has no children list or the file chooser returns
			// null.
			if(children != null) {
				LastSaveFileChooser fc = LastSaveFileChooser.getInstance(SystemPreferences.getInstance().getLastSaveDirectory());
				File file = fc.chooseDefaultFile();
				// The last save directory is stored before writing, so it is kept even if writing
				// fails.
				if (file != null) {
					//save Directory
					SystemPreferences.getInstance().setLastSaveDirectory(file);

					// Each child is cast to MediaFile and becomes a TrackEntry numbered by
					// iteration position; for example, three children get playlist indexes 0, 1
					// and 2, and PlaylistIO then writes them to the chosen file.
					ArrayList trackEntries = new ArrayList(children.size());
					int i = 0;
					for (Iterator it = children.iterator(); it.hasNext(); i++) {
						mediaFile = (MediaFile) it.next();
						entry = TrackEntry.fromTrack(mediaFile.getTrack());
						entry.setPlaylistIndex(i);
						trackEntries.add(entry);
					}
					PlaylistIO pio = new PlaylistIO();
					pio.writePlaylist(trackEntries, file,0);
				}
			}
		} else if(menuName.equals(playHistorySaveAsCsvKey)) {
			controller.exportFileList();
		} else if(menuName.equals(playHistoryClearKey)) {
			SessionManager.getInstance().resetTree();
		} else if(menuName.equals("show_location")) {
			// Opening the folder runs on a new thread, so the menu handler returns at once instead
			// of waiting for OpenFolderTask.
			Thread background = new Thread(new OpenFolderTask(controller));
			background.start();
		} else if(menuName.equals("collapse_all_groups")) {
			controller.getGroupTree().collapseAll();
		} else if(menuName.equals("expand_all_groups")) {
			controller.getGroupTree().setAllExpanded(true);
		}

		// hide the menu
		setVisible(false);
	}



	/**
	 * These three overrides only delegate to the superclass and mark the methods final.
	 */
	@Override
	protected final void firePopupMenuCanceled() { super.firePopupMenuCanceled(); }

	@Override
	protected final void firePopupMenuWillBecomeInvisible() { super.firePopupMenuWillBecomeInvisible(); }

	@Override
	protected final void firePopupMenuWillBecomeVisible() { super.firePopupMenuWillBecomeVisible(); }

	/**
	 * enable/disable the normalize menu item
	*/
	private void setNormalizeEnabled(boolean enabled) {
		setMenuItemEnabled2("normalize_group", NativePlayer.isFeatureAvailable(3) && enabled);
	}

	/**
	 * enable/disable the calculate bpm menu item
	*/
	private void setCalcBpmEnabled(boolean enabled) {
		setMenuItemEnabled2("calc_bpm_group", NativePlayer.isFeatureAvailable(3) && enabled);
	}

	/* extended control methods */

	/**
	 * initialise the Tree (no file groups, etc.)
	*/
	public final void applyEmptyState() {
		// Empty tree: only add_dir, new_group and clear_search are enabled; the play-history entry
		// is shown with both save actions disabled, and play_history_clear keeps its previous
		// state.
		setMenuItemEnabled2("add_files", false);
		setMenuItemEnabled2("add_dir", true);
		setMenuItemEnabled2("add_cd", false);
		setMenuItemEnabled2("new_group", true);
		setMenuItemEnabled2("rename", false);
		setMenuItemEnabled2("remove", false);
		setFgColorEnabled(false);
		setMenuItemEnabled2("clear_search", true);
		setMenuItemEnabled2("spread",false);
		setMenuItemEnabled2("read_id3tags",false);
		setNormalizeEnabled(false);
		setCalcBpmEnabled(false);
		setMenuItemEnabled2("show_location",false);
		setMenuItemEnabled2(groupKey,false);
		setMenuItemEnabled2("sync_group", false);
		setMenuItemEnabled2(editId3TagsKey,false);
		// getMenuItem results are used without null checks in the state methods, so the
		// play_history and show_location entries must exist in the menu definition.
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(true);
		setMenuItemEnabled2(playHistorySaveAsCsvKey,false);
		setMenuItemEnabled2(playHistorySaveAsPlaylistKey,false);

	}

	/**
	 * this is the state of the Tree when a folder
	 * is selected.
	*/
	public final void applyFolderState() {
		// Folder selected: rename, colour, spread, tag, normalize, BPM, group and ID3 editing are
		// enabled; the add and remove actions stay disabled, and show_location and play history
		// are hidden.
		setMenuItemEnabled2("add_files", false);
		setMenuItemEnabled2("add_dir", false);
		// On a Mac with architecture 0 the CD entry is hidden rather than disabled, matching the
		// constructor.
		if( OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0 ) {
			JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"add_cd");
			menuItem.setVisible(false);
		} else {
			setMenuItemEnabled2("add_cd", false);

		}
		setMenuItemEnabled2("new_group", true);
		setMenuItemEnabled2("rename", true);
		setMenuItemEnabled2("remove", false);
		setFgColorEnabled(true);
		setMenuItemEnabled2("clear_search", true);
		setMenuItemEnabled2("spread",true);
		setMenuItemEnabled2("read_id3tags",true);
		setNormalizeEnabled(true);
		setCalcBpmEnabled(true);
		setMenuItemEnabled2(groupKey,true);
		setMenuItemEnabled2("sync_group", false);
		setMenuItemEnabled2(editId3TagsKey,true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(false);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(false);

	}

	/**
	 * this is the state of the Tree when a playlist
	 * is selected.
	*/
	public final void applyPlaylistState() {
		// Playlist selected: like the folder state, except that new_group is disabled; play
		// history is visible with only its clear action enabled, and show_location is hidden.
		setMenuItemEnabled2("add_files", false);
		setMenuItemEnabled2("add_dir", false);
		setMenuItemEnabled2("add_cd", false);
		setMenuItemEnabled2("new_group", false);
		setMenuItemEnabled2("rename", true);
		setMenuItemEnabled2("remove", false);
		setFgColorEnabled(true);
		setMenuItemEnabled2("clear_search", true);
		setMenuItemEnabled2("spread",true);
		setMenuItemEnabled2("read_id3tags",true);
		setNormalizeEnabled(true);
		setCalcBpmEnabled(true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(true);
		setMenuItemEnabled2(playHistoryClearKey,true);
		setMenuItemEnabled2(playHistorySaveAsCsvKey,false);
		setMenuItemEnabled2(playHistorySaveAsPlaylistKey,false);
		setMenuItemEnabled2(groupKey,true);
		setMenuItemEnabled2("sync_group", false);
		setMenuItemEnabled2(editId3TagsKey,true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(false);

	}

	/**
	 * this is the state of the Tree when a history
	 * is selected.
	*/
	public final void applyHistoryState() {
		// History selected: the play-history entry and all three of its actions are enabled, and
		// whether remove is enabled is decided at the end.
		setMenuItemEnabled2("add_files", false);
		setMenuItemEnabled2("add_dir", false);
		setMenuItemEnabled2("add_cd", false);
		setMenuItemEnabled2("new_group", false);
		setMenuItemEnabled2("rename", true);
		setFgColorEnabled(true);
		setMenuItemEnabled2("clear_search", true);
		setMenuItemEnabled2("spread",true);
		setMenuItemEnabled2("read_id3tags",true);
		setNormalizeEnabled(true);
		setCalcBpmEnabled(true);
		JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey);
		menuItem.setVisible(true);

		setMenuItemEnabled2(playHistoryClearKey,true);
		setMenuItemEnabled2(playHistorySaveAsCsvKey,true);
		setMenuItemEnabled2(playHistorySaveAsPlaylistKey,true);

		setMenuItemEnabled2("sync_group", false);
		setMenuItemEnabled2(groupKey,true);
		setMenuItemEnabled2(editId3TagsKey,true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(false);

		ArchiveItem selectedItem = tree.getSelectedGroup();
		TimestampedItem sessions = SessionManager.getInstance().getSessions();
		

		//currently selected Session-Group must not be removed
		setMenuItemEnabled2("remove", true);
		// Remove is turned off again when there is no current session group or when the selected
		// item is that group; selecting any other session leaves it enabled.
		if (sessions == null || sessions.getId().equals(selectedItem.getId())) {
			setMenuItemEnabled2("remove", false);
		}

	}

	/**
	 * this is the state of the Tree when the archive root
	 * is selected.
	*/
	public final void applyRootState() {
		// Root selected: adding files, folders and, where shown, CD is enabled; remove and sync
		// are disabled; show_location is visible but disabled.
		setMenuItemEnabled2("add_files", true);
		setMenuItemEnabled2("add_dir", true);
		if( OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0 ) {
			JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"add_cd");
			menuItem.setVisible(false);
		} else {
			setMenuItemEnabled2("add_cd", true);

		}
		setMenuItemEnabled2("new_group", true);
		setMenuItemEnabled2("rename", true);
		setMenuItemEnabled2("remove", false);
		setFgColorEnabled(true);
		setMenuItemEnabled2("clear_search", true);
		setMenuItemEnabled2("spread",true);
		setMenuItemEnabled2("read_id3tags",true);
		setNormalizeEnabled(true);
		setCalcBpmEnabled(true);
		setMenuItemEnabled2(groupKey,true);
		setMenuItemEnabled2("sync_group", false);
		setMenuItemEnabled2(editId3TagsKey,true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(true);
		setMenuItemEnabled2("show_location", false);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(false);

	}

	/**
	 * a single item is selected
	*/
	public final void applyItemState() {
		// Single item selected: this is the only state method that enables remove and sync_group
		// without a condition.
		setMenuItemEnabled2("add_files", true);
		setMenuItemEnabled2("add_dir", true);
		if( OS.isMacintosh() && SystemProperties_HC.getOSArchitecture() == 0 ) {
			JMenuItem menuItem = MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"add_cd");
			menuItem.setVisible(false);
		} else {
			setMenuItemEnabled2("add_cd", true);

		}
		setMenuItemEnabled2("new_group", true);
		setMenuItemEnabled2("rename", true);
		setMenuItemEnabled2("remove", true);
		setFgColorEnabled(true);
		setMenuItemEnabled2("clear_search", true);
		setMenuItemEnabled2("spread",true);
		setMenuItemEnabled2("read_id3tags",true);
		setNormalizeEnabled(true);
		setCalcBpmEnabled(true);
		setMenuItemEnabled2(groupKey,true);
		setMenuItemEnabled2("sync_group", true);
		setMenuItemEnabled2(editId3TagsKey,true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(true);

		// show_location is enabled only when a group is selected and that group has a path; a null
		// group or a null path disables it.
		ArchiveItem group = tree.getSelectedGroup();
		if (group != null) {
			if (group.getPath() != null) {
				setMenuItemEnabled2("show_location", true);
			} else {
				setMenuItemEnabled2("show_location", false);
			}
		} else {
			setMenuItemEnabled2("show_location", false);
		}
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(false);

	}

	/**
	 * the tree has a search result selected
	*/
	public final void applySearchState() {
		// Search result selected: only spread, normalize, BPM, show_location and play history are
		// changed, so every other item keeps the state set by the previous apply call.
		setMenuItemEnabled2("spread", false);
		setNormalizeEnabled(false);
		setCalcBpmEnabled(false);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(true);
		ArchiveItem group = tree.getSelectedGroup();
		if (group != null) {
			if (group.getPath() != null) {
				setMenuItemEnabled2("show_location", true);
			} else {
				setMenuItemEnabled2("show_location", false);
			}
		} else {
			setMenuItemEnabled2("show_location", false);
		}
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(false);

	}

	/**
	 * a track is selected in the tree
	*/
	public final void applyTrackState() {
		// Track selected: the same partial update as applySearchState, but spread, normalize and
		// BPM are enabled, still subject to feature 3.
		setMenuItemEnabled2("spread",true);
		setNormalizeEnabled(true);
		setCalcBpmEnabled(true);
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,"show_location").setVisible(true);
		ArchiveItem group = tree.getSelectedGroup();
		if (group != null) {
			if (group.getPath() != null) {
				setMenuItemEnabled2("show_location", true);
			} else {
				setMenuItemEnabled2("show_location", false);
			}
		} else {
			setMenuItemEnabled2("show_location", false);
		}
		MessageProvider.getInstance().getMenuItem(FileArchiveContextMenu.this,playHistoryKey).setVisible(false);

	}


}
