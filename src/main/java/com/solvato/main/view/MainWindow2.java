/*
 * Single application frame, created on first getInstance call. It sizes itself to the loaded skin,
 * hosts MainPanel with a ShortcutOverlay glass pane, and on Mac OS X hooks the skinned title bar
 * and loads Mac integration by reflection. After construction, initFocusAndState must run to build
 * the panel UI, install focus handling and choose a maximized or normal state from the screen
 * resolution. Other callers use the frame to queue and save ID3 tags, switch the screen resolution
 * for fullscreen through changeDisplayMode, and quit through a background ShutdownWorker shown in
 * a progress monitor. originalDisplayMode, fullscreenDisplayMode and fullscreen are shared state
 * between the fullscreen and display-check methods.
 */
package com.solvato.main.view;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.bley.nativeX.windows.Native_HC;
import com.l2fprod.gui.plaf.skin.SkinTitlePane;
import com.l2fprod.gui.plaf.skin.SkinTitlePane.IconifyAction;
import com.l2fprod.gui.plaf.skin.SkinTitlePane.SystemMenuBar;
import com.l2fprod.gui.plaf.skin.SkinWindowButton;
import com.l2fprod.util.OS;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.KeyBlacklistTask;
import com.solvato.util.ValueDecoder;
import com.solvato.widgets.filearchive.MetadataManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdom.Element;

import solvato.AbstractPlayer;
import solvato.DragPanel;
import solvato.DualSoundPlayer;
import solvato.MessageDialog;
import solvato.FrameWithIcon;
import solvato.MessageProvider;
import solvato.ModelManager;
import solvato.Track;

/**
 * Main application frame showing the skinned content panel.
 * @see SkinLoader
 */
public class MainWindow2 extends FrameWithIcon {

	/**
	 * Created lazily by getInstance and kept for the rest of the run.
	 */
	private static MainWindow2 instance = null;
	/**
	 * Skin dimensions used as the fixed frame size and returned by the size overrides. This stays
	 * null if no skin is loaded or the skin's size cannot be read.
	 */
	public Dimension skinSize;
	MainPanel contentPanel;
	/**
	 * Starts as a classpath-relative folder. The constructor replaces it with the file part of
	 * that resource's URL.
	 */
	private String resourcePath = "/res/pics/";
	/**
	 * Tracks whose tags still need saving. addToId3SavingQueue keeps out duplicates, and
	 * saveId3Tags removes each track once its tags are saved.
	 */
	private Vector id3SavingQueue;
	Logger logger = Logger.getLogger(this.getClass().getName());
	private TrayController fullscreenHelper;
	/**
	 * Screen mode found on first need and then cached. Leaving fullscreen switches back to this
	 * mode.
	 */
	private DisplayMode originalDisplayMode;
	private GraphicsDevice graphicsDevice;
	/**
	 * Built on each changeDisplayMode call from the skin's width and height plus the original bit
	 * depth and refresh rate.
	 */
	private DisplayMode fullscreenDisplayMode;
	/**
	 * Changed only when a display mode switch actually succeeds.
	 */
	private boolean fullscreen = false;
	private Observable observable = new Observable();
	/**
	 * Location taken just before entering fullscreen, restored when fullscreen is left.
	 */
	private Point savedLocation;
	private SkinLoader skinManager;

/**
 * Synchronized so that two threads calling at the same time still create only one frame.
 */
public static synchronized MainWindow2 getInstance() {
	if (instance == null) {
		instance = new MainWindow2();
	}
	return instance;
}

private MainWindow2() {
	super();

	// Install mac os x specific enhancements
	if (OS.isMacintosh()) {
		installTitleBarListeners();
		// Install mac os x integration
		try {
			// Loaded by name, so the Mac-only class is needed only at runtime on a Mac. Any
			// failure is logged and construction goes on without it.
			Class<?> macIntegrationClass = Class
					.forName("com.solvato.main.view.MacIntegration");
			if (macIntegrationClass != null) {
				Constructor<?> macIntegrationConstructor = macIntegrationClass
						.getConstructor(new Class[] { MainWindow2.class });
				if (macIntegrationConstructor != null) {
					// The instance is built only for its effect on this frame; the returned object
					// is dropped.
					macIntegrationConstructor.newInstance(new Object[] { this });
				}
			}
		} catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
		}
	}

	// Sets the application title and version number
	updateTitle();

	// Gets the resource path inside jar file or in surrounding
	// directory
	resourcePath = this.getClass().getResource(resourcePath).getFile();
	// Small initial capacity; the Vector grows as tracks are queued.
	id3SavingQueue = new Vector(2);

	// Do nothing on close
	this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

	// If no skin is loaded, skinSize stays null and only a warning is logged.
	skinManager = SkinLoader.getInstance();
	if (skinManager == null) {
		logger.warning("No skin loaded!");
	} else {
		// Loads main gui skin
		logger.info("Creating Main GUI Skin...");
		try {
			skinSize = skinManager.getSize();
			// Current, minimum and maximum sizes all equal the skin size, pinning the frame to the
			// skin's dimensions.
			setSize(skinSize);
			setMinimumSize(skinSize);
			setMaximumSize(skinSize);
		} catch (Exception e) {
			// On failure, the frame keeps whatever sizes were already set, and skinSize may still
			// be null.
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", e);
		}
	}

	// Creates content panel
	contentPanel = new MainPanel();

	// Builds user interface and adds content panel to the frame
	this.getContentPane().setLayout(new BorderLayout());
	this.getContentPane().add(contentPanel, BorderLayout.CENTER);
	this.setResizable(true);

	// Sets frame size
	this.setFrameSize(skinSize);
	// One listener object receives window, component and window-state events. Because the default
	// close operation was set to do nothing, any reaction to the close button has to come from
	// these listeners.
	MainFrameWindowListener windowListener = new MainFrameWindowListener(this);
	// Register window listeners
	addWindowListener(windowListener);
	addComponentListener(windowListener);
	addWindowStateListener(windowListener);
	// A null argument centers the frame on the screen.
	this.setLocationRelativeTo(null);
	SwingProperties.getInstance().addJFrame(this);
	// Init saved location
	savedLocation = getLocation();
	// Created after contentPanel exists, because the overlay walks that panel's components to draw
	// shortcut labels.
	setGlassPane(new ShortcutOverlay(contentPanel));
}

/**
 * Walks the skinned title pane (layered-pane child 1). It adds MainCloseListener to the button
 * whose action command is "Minimize" and OwnerCloseListener to system-menu items whose action is
 * an IconifyAction. Any exception is logged, which can leave only some listeners installed.
 */
private void installTitleBarListeners() {
	try {
		Component titlePane;
		Component component;
		int count1 = getLayeredPane().getComponentCount();
		if (count1 < 0) {
			return;
		}
		titlePane = getLayeredPane().getComponent(1);
		if (titlePane instanceof SkinTitlePane) {
			int count2 = ((SkinTitlePane)titlePane).getComponentCount();
			for (int n = 0;n < count2;n++) {
				component = ((SkinTitlePane)titlePane).getComponent(n);
				if (component instanceof SkinWindowButton) {
					SkinWindowButton button = (SkinWindowButton)component;
					if (button.getActionCommand().equals("Minimize")) {
						Action buttonAction = ((SkinWindowButton)button).getAction();
						if (buttonAction != null) {
							// Turns the minimize action back on before the extra listener is
							// attached.
							buttonAction.setEnabled(true);
						}
						MainCloseListener l = new MainCloseListener(this);
						((SkinWindowButton)button).addActionListener(l);
					}
				} else if (component instanceof SystemMenuBar) {
					SystemMenuBar sTB = (SystemMenuBar)component;
					// Expects the system menu bar's first child to be the JMenu that holds the
					// window commands.
					JMenu menu = (JMenu)sTB.getComponent(0);
					for (int n1 = 0;n1 < menu.getMenuComponentCount();n1++) {
						Component c2 = menu.getMenuComponent(n1);
						if (c2 instanceof JMenuItem) {
							JMenuItem item = (JMenuItem)c2;
							// Items are matched by the type of their action, not by their label
							// text.
							if (item.getAction() instanceof IconifyAction) {
								item.addActionListener(new OwnerCloseListener(this));
							}
						}
					}
				}
			}
		}
	} catch (Exception ex) {
		logger.log(Level.WARNING, "", ex);
	}
}

/**
 * Determines if the current display mode matches the skin size
 */
public final boolean isDisplayModeMatchingSkin() {
	DisplayMode originalMode = this.originalDisplayMode;
	Dimension skinSize = skinManager.getSize();
	// The screen's mode is read once and cached, so later checks compare against the first mode
	// seen, which is the pre-fullscreen resolution even after a switch.
	if (originalDisplayMode == null) {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		if (ge == null) {
			logger.info("!graphics environment is null");
		} else {
			graphicsDevice = ge.getDefaultScreenDevice();
			if (graphicsDevice == null) {
				logger.info("!defaultScreenDevice is null!");
			} else {
				originalDisplayMode = graphicsDevice.getDisplayMode();
			}
		}
	}
	originalMode = originalDisplayMode;
	// For example, a 1024x768 screen with a 1024x768 skin gives true. A different size, a missing
	// skin size or an unreadable screen mode gives false.
	if (skinSize != null && originalMode != null && originalMode.getWidth() == skinSize.width
			&& originalMode.getHeight() == skinSize.height) {
		return true;
	}
	return false;
}

public final void setMenuBarVisible(boolean visible) {
	try {
		// The Cocoa NSMenu class is reached through reflection, so this compiles without it. Where
		// the class is absent, the exception is logged and nothing changes.
		Class<?> nsMenuClass = Class.forName("com.apple.cocoa.application.NSMenu");
		Method nsMenuMethod = nsMenuClass.getDeclaredMethod("setMenuBarVisible",
				new Class[] { boolean.class });
		// A null receiver is used because the method is static. The boolean is autoboxed into the
		// argument array.
		nsMenuMethod.invoke(null, new Object[] { visible });
	} catch (Exception ex) {
		logger.log(Level.WARNING, "", ex);
	}
}

public final void updateTitle() {
	String version = SystemPreferences.getInstance().getSolvaToVersion();
	// Produces a title of the form "Name - V.1.0" from the product name and the stored version.
	setTitle(NativePlayer.getProductName() + " - V." + version);
}

public final void setFrameSize(Dimension skinSize) {
	// Keeps the caller's Dimension object as skinSize. The maximized bounds start at 0,0, so
	// maximizing covers exactly the skin area from the top-left corner.
	this.skinSize = skinSize;
	Dimension d = new Dimension((int)skinSize.getWidth(), (int)skinSize.getHeight());
	setMaximizedBounds(new Rectangle((int)skinSize.getWidth(), (int)skinSize.getHeight()));
	setMaximumSize(d);
	setMinimumSize(d);
	setSize(d);
}

public final MainPanel getContentPanel() {
	return contentPanel;
}

/**
 * Returns the skin's settings of the mixer elements.
 */
public final Element getMixerElementsSkinningData() {
	return skinManager.getSubelement("mixer");
}

/**
 * Lets the menu state follow a change of the views (e.g. a loaded track).
 */
public final void updateView() {
	// Only flags the menu state as dirty; it does not update the menus directly.
	MenuStateUpdater.getInstance().markDirty();
}

public final void addObserver(Observer observer) {
	observable.addObserver(observer);
}

/**
 * Adds track to ID3 SavingQueue.
 *
 * @param track track whose tags are to be saved
 */
public final void addToId3SavingQueue(Track track) {
	// contains compares with equals, so a track equal to one already queued is not added again.
	if (!id3SavingQueue.contains(track)) {
		id3SavingQueue.add(track);
	}
}

/**
 * Tries to save queued files.
 */
public final void saveId3Tags() {
	MetadataManager tagManager = MetadataManager.getInstance();
	for (int i = 0; i < id3SavingQueue.size(); i++) {
		Track track = (Track)id3SavingQueue.get(i);
		// Tracks that fail to save stay queued, so a later call tries them again.
		boolean tagSaved = tagManager.saveTags(track, false);
		// Remove file from list if ID3 tag saved successfully
		if (tagSaved) {
			Track removed = (Track)id3SavingQueue.remove(i);
			// Moves back one step after a removal, because remove shifts the next track into slot
			// i. For example, with [a, b], saving a gives [b] and i = -1, so the loop next checks
			// b at index 0.
			i--;
			// Checks that the element removed is the track that was just saved.
			if (removed == null || !removed.equals(track)) {
				logger.warning("Failed removing file from id3SavingQueue. File="+track);
			}
			logger.info("ID3 tag for "+track+" successfully updated and removed from IDSavingQueue.");
		}
	}
}

public final DualSoundPlayer getSkinnedArea() {
	return this.contentPanel.getDualSoundPlayer();
}

public final ShortcutOverlay getGlassPanel() {
	Component glassPane = getGlassPane();
	if (glassPane instanceof ShortcutOverlay) {
		return (ShortcutOverlay)glassPane;
	}
	// Returns null if the glass pane was replaced by something that is not a ShortcutOverlay.
	return null;
}

// OVERRIDDEN METHODS
@Override
public Dimension getMinimumSize() {
	// Both overrides report the skin size instead of a size worked out by the layout. The result
	// is null when no skin size was read.
	return skinSize;
}

@Override
public Dimension getPreferredSize() {
	return skinSize;
}
// END OVERRIDDEN METHODS

public final void initFocusAndState() {
	// Must run after the constructor, because the content panel is built here. FocusOrderPolicy
	// becomes both the global default policy and this frame's own policy.
	this.contentPanel.buildUi();
	FocusOrderPolicy focusPolicy = FocusOrderPolicy.getInstance();
	FocusManager.getCurrentKeyboardFocusManager()
		.setDefaultFocusTraversalPolicy(focusPolicy);
	this.setFocusTraversalPolicy(focusPolicy);
	// Makes this frame a focus traversal policy provider, so its policy governs traversal among
	// its child components.
	this.setFocusTraversalPolicyProvider(true);
	applyWindowState();
	MenuStateUpdater.getInstance().start();
}

public final void applyWindowState() {
	// If the screen resolution equals the skin size, the frame is maximized on other systems and
	// the Mac menu bar is hidden. Otherwise the frame returns to normal state and the Mac menu bar
	// is shown.
	if (isDisplayModeMatchingSkin()) {
		if (!OS.isMacintosh()) {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else {
			setMenuBarVisible(false);
		}
	} else {
		setExtendedState(JFrame.NORMAL);
		if (OS.isMacintosh()) {
			setMenuBarVisible(true);
		}
	}
}

public final boolean isFullscreen() {
	return fullscreen;
}

public final void enableFullscreenHelper() {
	// Created on first use and reused after that; each call turns it on again.
	if (fullscreenHelper == null) {
		fullscreenHelper = new TrayController();
	}
	fullscreenHelper.setActive(true);
}

/**
 * Asks for confirmation if needed and shuts the application down.
 *
 * @param force skips the confirmation
 * @return true if the shutdown was started
 */
public final boolean quit(boolean force) {
	ListIterator iterator = ModelManager.getInstance().getPlayers().listIterator();
	boolean playing;
	// Stops at the first player that is playing. playing ends up false only when no player is
	// playing.
	while (true) {
		if (!iterator.hasNext()) {
			playing = false;
			break;
		}
		if (((AbstractPlayer)iterator.next()).isPlaying()) {
			playing = true;
			break;
		}
	}
	// Evaluated as (!playing && !confirmOnQuit) || force || the user answers YES. With
	// short-circuiting, the dialog appears only when the first two parts are false, for example
	// when something is playing and force is false.
	if (!playing && !SystemPreferences.getInstance().isShowConfirmationOnQuit() || force
			|| MessageDialog.showConfirmDialog(this,
					MessageProvider.getSharedFactory().createMessageNew("main/quit_confirmation/message"),
					MessageProvider.getSharedFactory().createMessageNew("main/quit_confirmation/title"),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
		String label = MessageProvider.getSharedFactory().createMessageNew(
				"main/shutdown_dialog/label[@id='shutdown_solvato']");
		// this and getInstance() are the same object here, because the private constructor only
		// runs through getInstance.
		ProgressMonitor monitor = new CancelableProgressMonitor(this, getInstance(), label, "", 0, 100);
		// Zero delays make the monitor pop up at once instead of after its default waiting times.
		monitor.setMillisToDecideToPopup(0);
		monitor.setMillisToPopup(0);
		monitor.getAccessibleContext();
		ShutdownWorker task = new ShutdownWorker(this, monitor);
		// The listener is added before execute, so it receives the worker's property changes from
		// the start.
		task.addPropertyChangeListener(new ProgressMonitorListener(this, monitor));
		// The frame stops taking input while the shutdown worker runs.
		setEnabled(false);
		// execute runs the worker in the background, and quit returns true at once without waiting
		// for it.
		task.execute();
		return true;
	}
	return false;
}

public final void restoreFromFullscreen() {
	// Acts only after a fullscreen mode was built and a switch into it succeeded.
	if (fullscreenDisplayMode != null && fullscreen) {
		this.setExtendedState(JFrame.NORMAL);
		changeDisplayMode(false);
	}
}

public final void checkForUpdates() {
	boolean checkForUpdates = SystemPreferences.getInstance().isCheckForUpdatesOnStartup();
	// The update check runs on its own thread and only when the preference is on. The blacklist
	// task below is started on every call.
	if (checkForUpdates) {
		Thread t = new Thread(new BackgroundRunnable(this));
		t.start();
	}
	KeyBlacklistTask task = new KeyBlacklistTask();
	task.execute();
}

public static void showMainWindow() {
	// Hides the main frame and shows a new DragPanel in its place.
	MainWindow2.getInstance().setVisible(false);
	DragPanel dragScreen = new DragPanel();
	dragScreen.setVisible(true);
}

public final void toggleMenuBar() {
	try {
		Class<?> nsMenuClass = Class.forName("com.apple.cocoa.application.NSMenu");
		Method isHiddenMethod = nsMenuClass.getDeclaredMethod("menuBarVisible", new Class[] {});
		// isHidden actually holds the current visibility reported by menuBarVisible. Its negation
		// is then written, which toggles the menu bar.
		boolean isHidden = ((Boolean)isHiddenMethod.invoke(null, new Object[] {})).booleanValue();
		Method setIsHiddenMethod = nsMenuClass.getDeclaredMethod("setMenuBarVisible",
				new Class[] { boolean.class });
		setIsHiddenMethod.invoke(null, new Object[] { !isHidden });
	} catch (Exception ex) {
		logger.log(Level.WARNING, "", ex);
	}
}

public final void setFullscreen(boolean fullscreen) {
	if (fullscreen) {
		// Save window state
		savedLocation = this.getLocation();
		// Change resolution
		changeDisplayMode(true);
		// Set frame state
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		// Show confirmation dialog for 5 seconds
		String content = SwingFactory_HC.getInstance().createMessageNew(
				"errors/jdialog[@id='switch_fullscreen_confirmation']/message");
		String title = SwingFactory_HC.getInstance().createMessageNew(
				"errors/jdialog[@id='switch_fullscreen_confirmation']/title");
		// The one-slot final array lets the timer listener reach the dialog that showTrackedDialog
		// is handed. The listener checks for null in case the timer fires before a dialog is
		// stored.
		final JDialog[] dialogHolder = new JDialog[1];
		final Timer timer = new Timer(5000, new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (dialogHolder[0] != null) {
					dialogHolder[0].setVisible(false);
				}
			}
		});
		// One-shot timer: after 5000 ms it only hides the dialog, and the dialog's result decides
		// what happens next.
		timer.setRepeats(false);
		timer.start();
		int result = MessageDialog.showTrackedDialog(this, dialogHolder, content,
				title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Stopped after the dialog returns, so an answer given early does not leave a pending
		// hide.
		timer.stop();
		if (result != JOptionPane.YES_OPTION) {
			// Any answer other than YES, including a dialog hidden by the timer, runs the windowed
			// branch. That branch restores the resolution, the normal state and the saved
			// location.
			setFullscreen(false);
		}
	} else {
		changeDisplayMode(false);
		setExtendedState(JFrame.NORMAL);
		this.setLocation(savedLocation);
	}
}

/**
 * Returns true only when a switch succeeded. fullscreen changes only in that case, so a failed or
 * skipped switch leaves it unchanged.
 */
private boolean changeDisplayMode(boolean toFullscreen) {
	Dimension skinSize = SkinLoader.getInstance().getSize();
	if (originalDisplayMode == null) {
		graphicsDevice =
				GraphicsEnvironment
				.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		originalDisplayMode = graphicsDevice.getDisplayMode();
	}
	// For example, a 1024x768 skin on a 32-bit, 60 Hz screen gives a 1024x768, 32-bit, 60 Hz
	// target mode.
	fullscreenDisplayMode = new DisplayMode(skinSize.width,
			skinSize.height, originalDisplayMode.getBitDepth(),
			originalDisplayMode.getRefreshRate());

	// Switch to fullscreen mode
	if (toFullscreen) {
		// Only switch if width or height differ
		if (originalDisplayMode.getWidth() != fullscreenDisplayMode.getWidth()
				|| originalDisplayMode.getHeight() != fullscreenDisplayMode.getHeight()) {
			if (ValueDecoder.setDisplayMode(fullscreenDisplayMode, true)) {
				fullscreen = true;
				return true;
			} else {
				logger.warning("Couldn't change DisplayMode to "
						+ fullscreenDisplayMode.getWidth() + " "
						+ fullscreenDisplayMode.getHeight() + " "
						+ fullscreenDisplayMode.getBitDepth() + " "
						+ fullscreenDisplayMode.getRefreshRate());
			}
		}
	// Switch back to windowed mode
	} else {
		if (ValueDecoder.setDisplayMode(originalDisplayMode, false)) {
			fullscreen = false;
			return true;
		} else {
			logger.warning("Couldn't change DisplayMode to "
					+ fullscreenDisplayMode.getWidth() + " "
					+ fullscreenDisplayMode.getHeight() + " "
					+ fullscreenDisplayMode.getBitDepth() + " "
					+ fullscreenDisplayMode.getRefreshRate());
		}
	}
	return false;
}

/**
 * Shows the setup dialog on the event dispatch thread.
 */
public final void startDemoWindow() {
	Thread demoWindowLoader;
	// invokeLater calls the Thread object's run on the event dispatch thread, which runs
	// ShowAppWindowTask there. No separate thread is started.
	SwingUtilities.invokeLater(demoWindowLoader = new Thread(new ShowAppWindowTask(this)));
}

static void handleClose(MainWindow2 window) {
	// Shows the Mac menu bar again in the case where applyWindowState hid it, that is, when the
	// screen resolution matches the skin.
	if (OS.isMacintosh() && window.isDisplayModeMatchingSkin()) {
		window.setMenuBarVisible(true);
	}
}

static void exitApplication(MainWindow2 window) {
	try {
		// Opens a fixed web page in the default browser. A malformed URL is silently ignored.
		Native_HC.openURLInBrowser(new URL("http://www.vendor.example/demo"));
	} catch (MalformedURLException ex) {
	}
}
}
