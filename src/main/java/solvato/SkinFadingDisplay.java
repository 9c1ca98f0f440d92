package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JPanel;

import org.jdom.Element;

/** A panel showing the crossfader position and the fading duration.
 *  Use {@linkplain #getInstance()} to obtain an instance.
 */
public final class SkinFadingDisplay extends JPanel implements PreferenceChangeListener {

	/** Stores the existing instance */
	private static SkinFadingDisplay instance;
	/** Holds the background image */
	private Image background=null;
	/**
	 * There are two instances, one for the mixer and one for playlist mode, each with its own
	 * handles and skin path.
	 */
	private FadingHandle firstHandle;
	VolumeBar secondHandle;
	boolean visible=false;
	
	/** The skin manager to load and reload the panel from */
	private SkinLoader skinManager;
	
	/** The logger */
	private Logger logger = Logger.getLogger(getClass().getName());
	
	/** Padding of the slider background */
	private int padding = 8;
	
	/** The path of this element in the skin XML file */
	private String elementPath;
	
	
	/** A second singleton instance for the playlist mode! */
	private static SkinFadingDisplay playlistInstance;
	
	/** The fading duration in seconds */
	private double fadingDuration;
	
	/** System preferences to get the fading duration */
	private SystemPreferences preferences;

	/** Returns the single instance for the Fader */
	public static SkinFadingDisplay getInstance() {
		if (instance == null)
			instance = new SkinFadingDisplay(false);
		
		return instance;
	}


	public static SkinFadingDisplay getPlaylistInstance() {
		if (playlistInstance == null)
			playlistInstance = new SkinFadingDisplay(true);
		
		return playlistInstance;
	}
	
	
	/**
	 * Must run after construction, because preferences is assigned last in the constructor. The
	 * line position and duration are computed here so the first paint is right. A second call
	 * registers the listeners twice.
	 */
	public final void registerListeners() {
		// listen to the crossfader to draw the vertical line
		CrossfaderSlider cf = MixerPanel.getInstance().getMidPanel().getCrossfader();
		cf.addChangeListener(new ChangeRefreshListener(this));
		updateLinePosition();
		
		preferences.addPreferencesChangeListener(this);
		updateFadingDuration();
	}
	
	
	/**
	 * Updates the line position
	 */
	final void updateLinePosition() {
		CrossfaderSlider cross = MixerPanel.getInstance().getMidPanel().getCrossfader();
		// Example: position 0.5, width 200, lineMargin 7 gives (int)(0.5*189)+7 = 101. Position 0
		// puts the line at lineMargin.
		lineX = (int)(cross.getPosition() * (getWidth()-lineMargin-4)) + lineMargin;
		repaint();
	}

	/** Creates a new instance of Fader */
	private SkinFadingDisplay(boolean isPlaylistInstance) {
		skinManager = SkinLoader.getInstance();
		// initialize the handles
		if (isPlaylistInstance) {
			firstHandle = FadingHandle.getAltInstance(this);
			secondHandle = VolumeBar.getAltInstance(this);
		} else {
			firstHandle = FadingHandle.getInstance(this);
			secondHandle = VolumeBar.getInstance(this);
		}
		
		// load the appropriate skin
		if (isPlaylistInstance)
			loadSkin("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/fading_display");
		else
			loadSkin("mixer/switchable_panel/fadingpanel/fading_display");
		
		// fill background image black
        if (background != null) {
       		Graphics2D g2 = (Graphics2D)background.getGraphics();
        	g2.setRenderingHints(SkinManager.getInstance().renderingHints);
        	g2.setColor(Color.black);
        	g2.fillRect(0, 0, getWidth(), getHeight());
        }
		    	
		// No layout manager: loadSkin places and sizes the handles by hand.
		setLayout(null);
		
		// add a mouselistener to select the handle that was clicked
		firstHandle.addMouseListener(new PanelMouseListener(this));
		firstHandle.addMouseMotionListener(new MixerMouseMotionListener(this));
		
		// finally add the handles
		add(firstHandle);
		add(secondHandle);		
		
		preferences = SystemPreferences.getInstance();
	}

	
	/**
	 * Returns the first handle.
	 * @return Returns the firstHandle.
	 */
	public final FadingHandle getFirstHandle() {
		return firstHandle;
	}
	/**
	 * Returns the second handle.
	 * @return Returns the secondHandle.
	 */
	public final VolumeBar getSecondHandle() {
		return secondHandle;
	}
	
	
	/**
	 * lineMargin is static and loadSkin rewrites it, so the padding of the last loaded skin
	 * applies to both instances.
	 */
	private static int lineMargin = 7;
	// x position of the crossfader line, computed from the crossfader position
	private int lineX = lineMargin;

	@Override
	public final void paintComponent(Graphics g) {		
		Graphics2D g2 = (Graphics2D)g;
		
		Composite oldComposite = g2.getComposite();
		
		g2.drawImage(background, 0, 0, null);
		super.paintComponent(g);
		
		// paint the crossfader line
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8F));
		g2.setColor(SkinManager.crossfaderLineColor);
		
		// The line runs from y=10 down to 7 pixels above the bottom edge.
		int bottom=getHeight() - 7;
		g2.drawLine(lineX, 10, lineX, bottom);
		
		g2.setComposite(oldComposite);
		
		// display the fading time
		g2.setColor(SkinManager.fadingDurationColor);
		g2.setFont(SkinManager.getInstance().headlineFont);
		// The text anchor at 50,50 follows the handle scale factors.
		g2.drawString(Double.toString(fadingDuration) + "s", (int)(50*FadingHandle.getScaleX()), (int)(50*FadingHandle.getScaleY()));
	}
	
	
	/**
	 * Loads the skin elements.
	 * @param elementPath The path for this element in the skin XML file
	 */
	
	private void loadSkin(String elementPath) {
		this.elementPath = elementPath;
		if (skinManager == null) {
			logger.warning("No skin loaded!");
			return;
		}
		
		logger.info("Skin FadingDisplayComponent...");
		
		Element el=null;
		try {
			el = skinManager.getSubelementFromRoot(this.elementPath);
			// Without a skin entry the panel is hidden and keeps its previous layout.
			if (el == null) {
				setVisible(false);
				return;
			}
			setVisible(true);
			
			Element back = el.getChild("background");
			if (back != null) {
				String bgFile = back.getAttributeValue("img");
				if (bgFile != null) {
					SkinPanelUI ui = new SkinPanelUI();
					ui.setBackgroundUrl(skinManager.buildJarUrl(bgFile));
					setUI(ui);
				}
			}
			
			// x, y and padding are required. A missing one throws, which the catch below logs,
			// leaving the steps before it applied.
			Element settings = el.getChild("settings");
			setLocation(settings.getAttribute("x").getIntValue(), 
						settings.getAttribute("y").getIntValue());
			
			padding = settings.getAttribute("padding").getIntValue();
			// Example: padding 8 gives a lineMargin of 7.
			lineMargin = padding-1;
			
			// Sized from the current component size. BufferedImage throws IllegalArgumentException
			// for a zero width or height, so the handles below are then not resized.
			background = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
			
			// adapt the handle sizes
			firstHandle.setHandleSize(getWidth() - (padding << 1) + 2, getHeight() - (padding << 1));
			secondHandle.setHandleSize(getWidth() - (padding << 1) +2, getHeight() - (padding << 1));
			
			// place the handles
			firstHandle.setLocation(padding, padding);
			secondHandle.setLocation(padding, padding);
			
		} catch (Exception e) {
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", e);
		}
	}
	
	
	/** Reloads the skin and updates the line position when the UI is updated. */
	@Override
	public final void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before skinManager is set, so this check skips
		// reloading during construction.
		if (skinManager!=null) {
			loadSkin(elementPath);
			updateLinePosition();
		}
	}
	
	
	public final void preferenceChange(PreferenceChangeEvent evt) {
		// Only the fading-duration key triggers an update.
		if (evt.getKey().equals("mixer.fading_duration"))
			updateFadingDuration();
	}
	
	private void updateFadingDuration() {
		this.fadingDuration = preferences.getFadingDurationDouble();
		repaint();
	}

}
