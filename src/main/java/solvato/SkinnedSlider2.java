package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.SkinInitializer;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdom.DataConversionException;
import org.jdom.Element;

/** A skinnable slider class
 */
public abstract class SkinnedSlider2 extends JSliderXInt implements FileDropTarget, ValueCenterable {

	/** The instance of the skin singleton */
	protected SkinLoader skin;
	protected String skinKey;
	protected String upKey;
	protected String downKey;
	/** The logger */
	protected Logger logger;
	
	/** SolvaTo system preferences */
	protected SystemPreferences preferences = SystemPreferences.getInstance();
	
	private String shortcutText;
	
	private MouseWheelListener wheelListener;
	
	private boolean tooltipEnabled = true;
	
	/** Mouse handler added once the skin was loaded */
	private SkinInitializer mouseHandler;
	
	/**
	 * Disables the tooltip of this slider.
	 * 
	 * @param disable Ignored, the tooltip is always disabled
	 */
	public final void disableTooltips(boolean disable) {
		// Once off, nothing in this class turns the tooltip back on.
		this.tooltipEnabled = false;
	}
	
	/**
	 * Creates a slider with the range 0 to 100
	 * 
	 * @param player The linked player
	 */
	public SkinnedSlider2(AbstractPlayer player) {
		this(player, 0, 100);
	}
	
	/**
     * Creates a slider which uses skin stuff
	 * 
	 * @param min The minimum of this slider
	 * @param max The maximum of this slider
	 */
	public SkinnedSlider2(AbstractPlayer player, int min, int max) {
		setMinimum(min);
		setMaximum(max);
		// init the logger
        logger = Logger.getLogger(getClass().getName());
		
		// load the skin information
		skin = SkinLoader.getInstance();
		
		
		// prepare UI elements
		setFocusable(false);
		setOpaque(false);
		
		// add a wheel listener
		wheelListener = new SliderWheelListener2(this);
		addMouseWheelListener(wheelListener);
	}

	/**
	 * Loads the skin elements for this slider.
	 * 
	 * @param skinKey The path of the slider in the skin XML file
	 */
	protected void loadSkin(String skinKey) {
		this.skinKey=skinKey;
		if (skin==null) {
			logger.warning("No skin loaded!");
			return;
		}
		
		try {
						
			Element el = skin.getSubelementFromRoot(this.skinKey);
			// Returning here also skips installing the mouse handler, so a slider without a skin
			// entry gets none.
			if (el==null) return;
			
			ThumbSliderUI ui = null;
			
			
			// get the settings
			Element settings = el.getChild("settings");
			
			// try to load the ui class
			String className = settings.getAttributeValue("class");
			// use the UI class named in the skin
			if (className!=null && !className.equals("")) {
				try {
					Class uiClass = Class.forName(className);
					Constructor constructor = uiClass.getConstructor(new Class[]{JSlider.class});
					// The named class must offer a public constructor taking a JSlider and be a
					// ThumbSliderUI. On any failure only the message is logged and ui stays null.
					ui = (ThumbSliderUI) constructor.newInstance(new Object[]{this});
				} catch (Exception e) {
					logger.warning(e.getMessage());
				}
				
			} else {
				// use the standard UI
				ui = new PaintedSliderUI(this);
			}
			
			
			setLocation(settings.getAttribute("x").getIntValue(),
						settings.getAttribute("y").getIntValue());
			
			
			Element trackElement = el.getChild("track");
			String xmlSliderWellMode;
			// "paint" requires width and height in settings, and "images" requires normal and
			// focus images. Any other mode falls back to paint.
			if ((xmlSliderWellMode=trackElement.getAttributeValue("mode")).equals("paint")) {
				ui.trackImageMode="paint";
				
				int width = settings.getAttribute("width").getIntValue();
				int height = settings.getAttribute("height").getIntValue();
				setSize(width, height);
				setMinimumSize(getSize());
				setMaximumSize(getSize());
				setPreferredSize(getSize());
				
			} else if (xmlSliderWellMode.equals("images")) {
				ui.trackImageMode="images";
				
				Element trackImages = trackElement.getChild("images");
				String sliderWellImage = trackImages.getAttributeValue("normal");
				ui.setTrackUrl(skin.buildJarUrl(sliderWellImage));
				
				String sliderWellFocusImage = trackImages.getAttributeValue("focus");
				ui.setTrackFocusUrl(skin.buildJarUrl(sliderWellFocusImage));
				
			} else {
				ui.trackImageMode="paint";
			}
			
			Element thumbElement = el.getChild("thumb");
			String xmlSliderImageMode;
			if ((xmlSliderImageMode=thumbElement.getAttributeValue("mode")).equals("paint")) {
				ui.thumbImageMode="paint";
				
			} else if (xmlSliderImageMode.equals("images")) {
				ui.thumbImageMode="images";
				
				Element thumbImages = thumbElement.getChild("images");
				String sliderImage = thumbImages.getAttributeValue("normal");
				ui.setThumbUrl(skin.buildJarUrl(sliderImage));
				
				String sliderFocusImage = thumbImages.getAttributeValue("focus");
				ui.setThumbFocusUrl(skin.buildJarUrl(sliderFocusImage));
				
			} else {
				ui.thumbImageMode="paint";
			}

			
			// switch horizontal/vertical mode on demand
			String orientation = settings.getAttributeValue("orientation");
			// Any value other than "horizontal", including a missing attribute, gives a vertical
			// slider.
			if (orientation != null && orientation.equals("horizontal"))
				setOrientation(SwingConstants.HORIZONTAL);
			else
				setOrientation(SwingConstants.VERTICAL);
			
			setUI(ui);
			
		} catch (DataConversionException e) {
			logger.log(Level.WARNING, "", e);
		}
		
		// updateUI reloads the skin repeatedly, but the mouse handler is added only once.
		if (mouseHandler == null) {
			mouseHandler = new SkinInitializer(this);
			addMouseListener(mouseHandler);
			addMouseMotionListener(mouseHandler);
		}
	}
	
	
	@Override
	public void updateUI() {
		super.updateUI();
		// Swing's constructor calls updateUI before skin is assigned; skin is null then, so
		// loading waits for an explicit loadSkin call.
		if (skin != null) {
			loadSkin(skinKey);
		}
	}
	
	public void setValueCenter() {
		// Integer division: a range of 101 gives 50.
		setValue(getRange()/2);
	}
	

	/**
	 * Builds "up / down" shortcut text once and caches it; for example modifier "Ctrl" with key
	 * "Up" gives "Ctrl+Up". If neither key has a stroke, the text stays null and is rebuilt on
	 * each call.
	 */
	public final String getName3() {
		if (shortcutText==null) {
			
			String shortcutChar;
			String modifierText;
			
			KeyStroke accelerator = ActionRegistry.getInstance().getKeyStroke(upKey);
			if (accelerator!=null) {	// may be null
				shortcutChar = KeyEvent.getKeyText(accelerator.getKeyCode());		
				modifierText = KeyEvent.getKeyModifiersText(accelerator.getModifiers());
				switch (modifierText.length()) {
					// use no modifier
					case 0:
						break;
		
					// with modifiers
					default:
						shortcutChar = modifierText + '+' + shortcutChar;
				}
				shortcutText = shortcutChar;
			}
			
			accelerator = ActionRegistry.getInstance().getKeyStroke(downKey);
			if (accelerator!=null) {	// may be null
				shortcutChar = KeyEvent.getKeyText(accelerator.getKeyCode());		
				modifierText = KeyEvent.getKeyModifiersText(accelerator.getModifiers());
				switch (modifierText.length()) {
					// use no modifier
					case 0:
						break;
		
					// with modifiers
					default:
						shortcutChar = modifierText + '+' + shortcutChar;
				}
				shortcutText += " / " + shortcutChar;
			}
		}
		return shortcutText;
	}
	
    
	@Override
	public String getToolTipText() {
		if (tooltipEnabled) {
			if (shortcutText==null) getName3();
			// Example: value 42 shows as "42 (Ctrl+Up / Ctrl+Down)".
			return String.valueOf(getValue()) + " (" + shortcutText + ')';
		} else {
			return super.getToolTipText();
		}
	}
	
	
	@Override
	public Point getToolTipLocation(MouseEvent evt) {
        return super.getToolTipLocation(evt);
    }
}
