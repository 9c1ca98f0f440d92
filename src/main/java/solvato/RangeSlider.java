package solvato;

import com.bley.javax.swing.JSliderXDouble;
import com.solvato.main.view.skinning.SkinLoader;

import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.jdom.Element;

/**
 * A skinned slider over decimal values (crossfader, fading duration); its skin element is found at configKey.
 */
public class RangeSlider extends JSliderXDouble implements ValueCenterable {

	protected AbstractPlayer player;
	protected String configKey;
	protected String leftLabelKey;
	protected String rightLabelKey;
	protected SkinLoader skin = SkinLoader.getInstance();
	protected Logger logger = Logger.getLogger(getClass().getName());
	private boolean changeMousewheelDirection = false;
	private String description;

	public RangeSlider(AbstractPlayer player) {
		this(player, 0, 100);
		setScale(1);
	}

	public RangeSlider(AbstractPlayer player, int min, int max) {
		super(min, max);
		this.player = player;
		setFocusable(false);
		setOpaque(false);
		addMouseWheelListener(new MouseWheelListener() {
			public void mouseWheelMoved(MouseWheelEvent e) {
				int step = Math.max(1, getMinorTickSpacing());
				boolean up = e.getWheelRotation() < 0;
				if (changeMousewheelDirection) {
					up = !up;
				}
				setValue(getValue() + (up ? step : -step));
			}
		});
	}

	public final void setChangeMousewheelDirection(boolean change) {
		this.changeMousewheelDirection = change;
	}

	/**
	 * Loads the slider's UI, images, location and orientation from the skin element at configKey.
	 */
	public void applyConfiguration() {
		if (skin == null || configKey == null) {
			return;
		}
		try {
			Element element = skin.getSubelementFromRoot(configKey);
			if (element == null) {
				setVisible(false);
				return;
			}
			setVisible(true);
			Element settings = element.getChild("settings");
			ThumbSliderUI ui = null;
			String className = settings.getAttributeValue("class");
			if (className != null && !className.equals("")) {
				Constructor constructor = Class.forName(className).getConstructor(new Class[] { JSlider.class });
				ui = (ThumbSliderUI) constructor.newInstance(new Object[] { this });
			} else {
				ui = new PaintedSliderUI(this);
			}
			setLocation(settings.getAttribute("x").getIntValue(), settings.getAttribute("y").getIntValue());
			String orientation = settings.getAttributeValue("orientation");
			setOrientation(orientation != null && orientation.equals("horizontal") ? SwingConstants.HORIZONTAL : SwingConstants.VERTICAL);
			Element track = element.getChild("track");
			if ("images".equals(track.getAttributeValue("mode"))) {
				ui.trackImageMode = "images";
				Element images = track.getChild("images");
				ui.setTrackUrl(skin.buildJarUrl(images.getAttributeValue("normal")));
				ui.setTrackFocusUrl(skin.buildJarUrl(images.getAttributeValue("focus")));
				if (images.getAttributeValue("on") != null) {
					ui.setTrackOnUrl(skin.buildJarUrl(images.getAttributeValue("on")));
				}
			} else {
				ui.trackImageMode = "paint";
				setSize(settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());
				setMinimumSize(getSize());
				setMaximumSize(getSize());
				setPreferredSize(getSize());
			}
			Element thumb = element.getChild("thumb");
			if ("images".equals(thumb.getAttributeValue("mode"))) {
				ui.thumbImageMode = "images";
				Element images = thumb.getChild("images");
				ui.setThumbUrl(skin.buildJarUrl(images.getAttributeValue("normal")));
				ui.setThumbFocusUrl(skin.buildJarUrl(images.getAttributeValue("focus")));
			} else {
				ui.thumbImageMode = "paint";
			}
			setUI(ui);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Skin is corrupt! " + configKey, e);
		}
	}

	@Override
	public void updateUI() {
		super.updateUI();
		if (skin != null) {
			applyConfiguration();
		}
	}

	/**
	 * Returns the shortcut text of the slider's two keys (leftLabelKey, rightLabelKey).
	 */
	public final String getDescription() {
		if (description == null) {
			description = describeKey(leftLabelKey);
			String right = describeKey(rightLabelKey);
			if (right != null) {
				description = description == null ? right : description + " / " + right;
			}
		}
		return description;
	}

	private static String describeKey(String key) {
		KeyStroke keystroke = ActionRegistry.getInstance().getKeyStroke(key);
		if (keystroke == null) {
			return null;
		}
		String modifiers = KeyEvent.getKeyModifiersText(keystroke.getModifiers());
		return (modifiers.length() > 0 ? modifiers + "+" : "") + KeyEvent.getKeyText(keystroke.getKeyCode());
	}

	public void setValueCenter() {
		setValue(getCenterValueDouble());
	}
}
