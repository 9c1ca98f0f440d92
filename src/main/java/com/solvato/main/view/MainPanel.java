/*
 * Builds the main window content: the dual player at the top, a card panel in the centre holding
 * the mixer, the file archive and, when available, the master effects, and a tool switch at the
 * bottom. buildUi must run before any show method or shutdown, because it creates cardPanel,
 * toolSwitch and mixerPanel, which those methods use. showMixer, showFileArchive and
 * showMasterEffects change the visible card and select the matching switch button. They also save
 * the chosen tool in SystemPreferences, and buildUi reads it back on the next start. When
 * undocked, the file archive moves out of the card panel into its own frame.
 */
package com.solvato.main.view;

import com.bley.javax.swing.Component_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.bley.profiling.ProfilerX;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.master.MasterEffectsPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

import solvato.ActionRegistry;
import solvato.DualSoundPlayer;
import solvato.FileExplorerPanel;
import solvato.FrameWithIcon;
import solvato.MixerPanel;
import solvato.ModelManager;
import solvato.PanelFactory;

/**
 * Contains the dual player and allows to switch between mixer and filearchive.
 * 
 */
public final class MainPanel extends JPanel {

    /** dual sound player */
    private transient DualSoundPlayer dualSoundPlayer;
    /** filearchive */
    transient FileArchivePanel fileArchive;
    /** tool switch: switches between multiple tools */
    private transient PanelFactory toolSwitch;
    /** mixer */
    private transient MixerPanel mixerPanel;
    /** master effects */
    private transient MasterEffectsPanel masterEffects;
    /** card panel */
    transient JPanel cardPanel;
    /** logger */
    private transient Logger logger;

    /** filearchive docked status */
    private boolean docked = true;
    /** filearchive frame if undocked */
    FrameWithIcon undockedFrame;
    /** file explorer */
    private FileExplorerPanel fileExplorer;

    /**
     * Only sets up the logger. The child panels are created later by buildUi.
     */
    public MainPanel() {
	super();
	logger = Logger.getLogger(getClass().getName());
    }


    /**
     * Returns the DualSoundPlayer.
     * @return dualSoundPlayer DualSoundPlayer
     */
    public final DualSoundPlayer getDualSoundPlayer() {
        return dualSoundPlayer;
    }
    /**
     * Returns the FileArchivePanel.
     * @return fileArchive FileArchivePanel
     */
    public final FileArchivePanel getFileArchive() {
	return fileArchive;
    }
    
    /**
     * Builds all GUI-components and gives them inside
     */
    public final void buildUi() {
        setBackground(SkinManager.defaultBlack);
        setLayout(new BorderLayout());
        
        // The card names added below ("mixer", "master_effects", "filearchive" and later
        // "fileexplorer") must match the strings passed to CardLayout.show in the show methods.
        cardPanel = new JPanel();
        cardPanel.setLayout(new CardLayout());
        cardPanel.setOpaque(false);
        add(cardPanel, BorderLayout.CENTER);

        // The same profiler is restarted before each stage, and each stop result is logged, so
        // every stage is timed separately.
        ProfilerX p = new ProfilerX();
        p.start();
        MainWindow loadingScreen = MainWindow.getInstance();
        logger.finer("Create DualSoundPlayer...");
        // Loading screen progress rises through 75, 80, 82, 85 and 90 as the stages finish.
        loadingScreen.updateProgress(75,
                "Creating SoundPlayers...");
        dualSoundPlayer = DualSoundPlayer.getInstance();
        ((BorderLayout) getLayout()).setVgap(0);
        add(dualSoundPlayer, BorderLayout.NORTH);

        // Builds the crossfader from the players inside both deck panels. The returned value is
        // not kept here.
        ModelManager.getInstance().getCrossfader(dualSoundPlayer.getPlayer1().getPlayer(),
        					 dualSoundPlayer.getPlayer2().getPlayer());

        logger.finer("Finished Creating DualSoundPlayer: "
                        + p.stop());
        ModelManager.getInstance();

        // create mixer panel
        p.start();
        loadingScreen.updateProgress(80, "Creating Mixer...");
        mixerPanel = MixerPanel.getInstance();
        cardPanel.add(mixerPanel, "mixer");
        logger.info("Creating Mixer - Finished. " + p.stop());

        // create master effects panel
        if (NativePlayer.isFeatureAvailable(9)) {
            p.start();
            loadingScreen.updateProgress(82, "Creating Master Effects...");
            if (NativePlayer.isFeatureAvailable(9)) {
        	masterEffects = MasterEffectsPanel.getInstance();
        	cardPanel.add(masterEffects, "master_effects");
            }
            logger.info("Creating Master Effects - Finished. " + p.stop());
        }

        // create filearchive panel
        p.start();
        loadingScreen.updateProgress(85, "Creating FileArchive...");
    	fileArchive = FileArchivePanel.getInstance();
        cardPanel.add(fileArchive, "filearchive");
        logger.info("Creating FileArchive - Finished. " + p.stop());

        // switch between filearchive and mixer and master effects
        logger.info("Creating ToolSwitchPanel...");
        // The tool switch must exist before the last tool is restored below, because each show
        // method calls it.
        toolSwitch = PanelFactory.createToolSwitch(this);
        add(toolSwitch, BorderLayout.SOUTH);

        // show last used tool
	String lastTool = SystemPreferences.getInstance().getSwitchTool();
	// A stored value that matches none of the three names shows nothing explicitly, so the first
	// card added, the mixer, stays visible. If "master_effects" was stored but feature 9 is
	// missing, showMasterEffects does nothing and the mixer also stays visible.
	if (lastTool.equals("mixer")) {
	    showMixer();
	} else if (lastTool.equals("filearchive")) {
	    showFileArchive();
	} else if (lastTool.equals("master_effects")) {
	    showMasterEffects();
	}
	
        
        loadingScreen.updateProgress(90, "Loading Keyboard Mapping...");
        
        logger.finer("Create InputMap and ActionMap...");

        // Keyboard shortcuts are registered only after every panel exists.
        ActionRegistry.getInstance().registerComponent(this);
        ActionRegistry.getInstance().registerShortcuts();
    }

    @Override
    public final void updateUI() {
	super.updateUI();
    }
    
    /**
     * Shutdown procedures
     */
    public final void shutdown() {
        // unregister shortcuts
        ActionRegistry.getInstance().unregisterShortcuts();

        // Needs buildUi to have run, since mixerPanel is only set there.
        mixerPanel.resetPanels();
        if (masterEffects != null) {
            masterEffects.saveState();
        }
    }
    
    /**
     * Shows FileExplorer.
     */
    public final void showFileExplorer() {
	// The explorer is created on first request and then reused, so its card is added only once.
	if (fileExplorer == null) {
	    fileExplorer = new FileExplorerPanel();
	    cardPanel.add(fileExplorer, "fileexplorer");
	}
	((CardLayout) cardPanel.getLayout()).show(cardPanel, "fileexplorer");
	// The explorer has no switch button of its own here, so the file archive button is selected.
	toolSwitch.selectFileArchive();

    }
    
    /**
     * Shows FileArchive.
     */
    public final void showFileArchive() {
	// When docked, the archive is just a card. When undocked, the first call moves it into a new
	// frame, and later calls only bring that frame to the front.
	if (docked) {
	    ((CardLayout) cardPanel.getLayout()).show(cardPanel, "filearchive");
	    toolSwitch.selectFileArchive();
	} else {
	    if (undockedFrame == null) {
		((CardLayout) cardPanel.getLayout()).removeLayoutComponent(fileArchive);
		cardPanel.remove(fileArchive);
		undockedFrame = new FrameWithIcon();
		undockedFrame.setTitle("SolvaTo :: " +
		    	SwingFactory_HC.getInstance().createMessageNew(
		    		"filearchive/jframe[@id='undocked']/label"));
		undockedFrame.setName("faFrame");
		// Closing is left to FileArchiveCloseAdapter instead of the frame hiding or disposing
		// itself.
		undockedFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		undockedFrame.setResizable(true);
		undockedFrame.addWindowListener(new FileArchiveCloseAdapter(this));
		undockedFrame.setSize(800, 600);
		Component_HC.centerOnScreen(undockedFrame);
		SwingProperties.getInstance().addJFrame(undockedFrame);
		undockedFrame.add(fileArchive);
		fileArchive.setVisible(true);
		undockedFrame.setVisible(true);
	    }
	    undockedFrame.toFront();
	    // The card panel no longer shows the archive, so the switch marks the mixer instead.
	    toolSwitch.selectMixer();
	}
	// Saved as "filearchive" in both modes, so the next start restores the archive.
	SystemPreferences.getInstance().setSwitchTool("filearchive");
    }

    /**
     * Sets the docking mode of the filearchive.
     * @param docked Save dock state.
     */
    public final void setDocked(final boolean docked) {
	// Stores the mode and applies it at once through showFileArchive.
	this.docked = docked;
	showFileArchive();
    }

    /**
     * Shows DSP Master Effects
     */
    public final void showMasterEffects() {
        // Without feature 9 the call has no effect, and the saved tool is left unchanged.
        if (NativePlayer.isFeatureAvailable(9)) {
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, "master_effects");
            toolSwitch.selectMasterEffects();
            SystemPreferences.getInstance().setSwitchTool("master_effects");
        }
    }
    
    /**
     * Shows the mixer
     */
    public final void showMixer() {
	((CardLayout) cardPanel.getLayout()).show(cardPanel, "mixer");
	toolSwitch.selectMixer();
	SystemPreferences.getInstance().setSwitchTool("mixer");
    }
}
