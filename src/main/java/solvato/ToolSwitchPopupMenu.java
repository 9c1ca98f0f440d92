package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JMenuItem;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveSearchPanel;
import com.solvato.widgets.filearchive.ImportDialog;

/**
 * Popup menu for the file archive.<br>
 * 
 *
 */

public final class ToolSwitchPopupMenu extends AntialiasedPopupMenu implements ActionListener {

    /**
     * The instance
     */
    public static ToolSwitchPopupMenu instance;

    /**
     * The fileArchive
     */
    private FileArchivePanel fileArchive;

    /**
     * Returns the shared instance, creating it on first use
     * 
     * @param fileArchive FileArchivePanel
     * @return FileArchivePopupMenu
     */
    public static ToolSwitchPopupMenu getInstance(FileArchivePanel fileArchive) {
	if (instance == null) {
	    instance = new ToolSwitchPopupMenu(fileArchive);
	}
	return instance;
    }

    /**
     * Creates a new instance.
     * 
     * @param fileArchive FileArchivePanel
     */
    private ToolSwitchPopupMenu(FileArchivePanel fileArchive) {
	super();
	Logger logger = Logger.getLogger(this.getClass().getName());
	this.fileArchive = fileArchive;
	MessageProvider.getInstance().createJPopupMenu("toolswitchpanel,popupmenu", this,
		this);		
		
	// Disable menu item if not Pro
	if (!NativePlayer.isFeatureAvailable(3)) {
	    this.disableItem("normalize_fa", false);
	    // Append pro name
	    JMenuItem item = MessageProvider.getInstance().getMenuItem(this, "normalize_fa");
	    if(item != null) {
	            item.setText(item.getText() + " (" + "SolvaTo Professional" + ")");
	    }
	}
	// Disable import/export feature if not basic
	if (!NativePlayer.isFeatureAvailable(10)) {
	    this.disableItem("calc_bpm", false);
	    this.disableItem("analyze", false);
	    this.disableItem("import_um_fa", false);
	    this.disableItem("export_um_fa", false);
	    
	    JMenuItem item = MessageProvider.getInstance().getMenuItem(this, "import_um_fa");
	    if(item != null) {
		item.setText(item.getText() + " (>= " + "SolvaTo Basic" + ")");
	    }
	    
	    JMenuItem item2 = MessageProvider.getInstance().getMenuItem(this, "export_um_fa");
	    if(item2 != null) {
	        item2.setText(item2.getText() + " (>= " + "SolvaTo Basic" + ")");
	    }
	}
	// Add a popup menu listener
	this.addPopupMenuListener(new FileArchivePopupListener(this));
    }

    /**
     * Callback for an action event.
     * 
     * @param event ActionEvent
     */
    public final void actionPerformed(ActionEvent event) {
	final Component fireSource = (Component) event.getSource();
	String action = fireSource.getName();
	this.setVisible(false);
	if (action.equals("import_um_fa")) {
	    new ImportDialog();
	} else if (action.equals("import_itunes")) {
	    this.fileArchive.editGroupSettings();
	} else if (action.equals("import_bpm_fa")) {
	    // Nothing to do
	} else if (action.equals("export_um_fa")) {
	    this.fileArchive.exportFileArchive();
	} else if (action.equals("export_itunes")) {
	    // Nothing to do
	} else if (action.equals("clear")) {
	    this.fileArchive.resetGroups();
	} else if (action.equals("search")) {
	    FileArchiveSearchPanel.getInstance().setVisible(true);
	} else if (action.equals("check_consistency")) {
	    this.fileArchive.refreshAll();
	} else if ("reset_hits".equals(action)) {
	    this.fileArchive.resetHits();
	} else if ("analyze".equals(action)) {
	    this.fileArchive.createPlaylist();
	} else if ("calc_bpm".equals(action)) {
	    this.fileArchive.runBatchJob();
	} else if ("read_id3tags".equals(action)) {
	    this.fileArchive.startScan();
	} else if ("undock".equals(action)) {
	    MainWindow2.getInstance().getContentPanel().setDocked(false);
	} else if ("sync_fa".equals(action)) {
	    this.fileArchive.reloadGroups();
	}
    }

    /**
     * Disables the item with the given name
     * 
     * @param name String
     * @param enabled not used
     */
    private void disableItem(String name, boolean enabled) {
	MessageProvider.getInstance().setMenuItemEnabled(this, name, false);
    }

}
