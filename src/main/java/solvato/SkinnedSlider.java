/*
 * Defines an abstract double-valued slider whose look comes from a skin element. loadSkin reads
 * that element's settings, track and thumb children, builds a ThumbSliderUI (from a class named in
 * the skin, or a PaintedSliderUI), then positions the slider, sets its orientation and installs
 * the UI. updateUI reruns loadSkin with the stored name and variant, so a look-and-feel change
 * keeps the skin. Shortcut keys are built from the player id, and the tooltip shows the value
 * followed by the cached shortcut text.
 */
package solvato;

import com.bley.javax.swing.JSliderXDouble;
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

import org.jdom.DataConversionException;
import org.jdom.Element;

public abstract class SkinnedSlider extends JSliderXDouble implements Identifiable
{
    /**
     * Stays null until the private constructor's body runs; JSlider's own constructor calls
     * updateUI before that, and the null check there skips loadSkin on that call.
     */
    private SkinLoader skin;
    private String skinName;
    private String skinVariant;
    protected AbstractPlayer owner;
    private Logger logger;
    private String shortcutText;
    private String shortcutKey;
    private String alternateShortcutKey;
    protected SystemPreferences preferences = SystemPreferences.getInstance();
    private MouseWheelListener wheelListener;
    private SkinInitializer mouseHandler;

    /**
     * Sets the slider up as non-focusable and transparent, and lets the mouse wheel change its
     * value.
     */
    private SkinnedSlider(AbstractPlayer player, double min, double max)
    {
        super(min, max);
        owner = player;
        logger = Logger.getLogger(getClass().getName());
        skin = SkinLoader.getInstance();
        setFocusable(false);
        setOpaque(false);
        wheelListener = new SliderWheelListener(this);
        addMouseWheelListener(wheelListener);
    }

    public SkinnedSlider(AbstractPlayer player,
            double min, double max, String shortcutName, String alternateShortcutName)
    {
        this(player, min, max);
        // Keys take the form "p" + player id + "_" + name, so player 2 with the name "up" gives
        // "p2_up".
        shortcutKey = (new StringBuilder()).append("p").append(player.getPlayerId()).append("_").append(shortcutName).toString();
        alternateShortcutKey = (new StringBuilder()).append("p").append(player.getPlayerId()).append("_").append(alternateShortcutName).toString();
    }

    public final void loadSkin(String skinName, String skinVariant)
    {
        // The name and variant are stored before any check so updateUI can reapply the same skin
        // later.
        this.skinName = skinName;
        this.skinVariant = skinVariant;
        if (skin == null)
        {
            logger.warning("No skin loaded!");
            return;
        }
        try
        {
            ThumbSliderUI sliderUI = null;
            Element skinElement = skin.getSubelementById(skinName, skinVariant);
            Element settings = skinElement.getChild("settings");
            String className = settings.getAttributeValue("class");
            // A non-empty class name is loaded by reflection and must offer a constructor taking a
            // JSlider, which receives this slider; a missing or empty name gives a
            // PaintedSliderUI.
            if (className != null && !className.equals(""))
            {
                try
                {
                    Class clazz = Class.forName(className);
                    Constructor constructor = clazz.getConstructor(new Class[]
                            {
                                JSlider.class
                            });
                    sliderUI = (ThumbSliderUI) constructor.newInstance(new Object[]
                            {
                                SkinnedSlider.this
                            });
                }
                catch (Exception exception)
                {
                    logger.log(Level.WARNING, "", exception);
                }
            }
            else
            {
                sliderUI = new PaintedSliderUI(this);
            }
            // getIntValue throws DataConversionException for non-integer x or y, and the catch
            // below then skips everything through setUI.
            setLocation(settings.getAttribute("x").getIntValue(), settings.getAttribute("y").getIntValue());
            Element trackElement = skinElement.getChild("track");
            String trackMode = trackElement.getAttributeValue("mode");
            // In "paint" mode the size comes from the width and height settings, and minimum,
            // maximum and preferred sizes are all fixed to it.
            if (trackMode.equals("paint"))
            {
                String string = "paint";
                ThumbSliderUI ui = sliderUI;
                sliderUI.trackImageMode = string;
                setSize(settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());
                setMinimumSize(getSize());
                setMaximumSize(getSize());
                setPreferredSize(getSize());
            }
            else if (trackMode.equals("images"))
            {
                String string = "images";
                ThumbSliderUI ui = sliderUI;
                sliderUI.trackImageMode = string;
                Element imagesElement = trackElement.getChild("images");
                sliderUI.setTrackUrl(skin.buildJarUrl(imagesElement.getAttributeValue("normal")));
                sliderUI.setTrackFocusUrl(skin.buildJarUrl(imagesElement.getAttributeValue("focus")));
                String onImage = imagesElement.getAttributeValue("on");
                if (onImage != null)
                {
                    sliderUI.setTrackOnUrl(skin.buildJarUrl(onImage));
                }
            }
            else
            {
                String string = "paint";
                ThumbSliderUI ui = sliderUI;
                sliderUI.trackImageMode = string;
            }
            Element thumbElement = skinElement.getChild("thumb");
            String thumbMode = thumbElement.getAttributeValue("mode");

            // The thumb uses images only when its mode is "images"; any other value is painted.
            if (!thumbMode.equals("paint") && thumbMode.equals("images"))
            {
                String string = "images";
                ThumbSliderUI ui = sliderUI;
                sliderUI.thumbImageMode = string;
                Element imagesElement = thumbElement.getChild("images");
                sliderUI.setThumbUrl(skin.buildJarUrl(imagesElement.getAttributeValue("normal")));
                sliderUI.setThumbFocusUrl(skin.buildJarUrl(imagesElement.getAttributeValue("focus")));
            }
            else
            {
                String string = "paint";
                ThumbSliderUI ui = sliderUI;
                sliderUI.thumbImageMode = string;
            }
            String orientation = settings.getAttributeValue("orientation");

            // Orientation 0 is JSlider.HORIZONTAL and 1 is VERTICAL; only an exact "horizontal"
            // gives a horizontal slider, so a missing attribute gives a vertical one.
            if (orientation != null && orientation.equals("horizontal"))
            {
                setOrientation(0);
            }
            else
            {
                setOrientation(1);
            }
            setUI(sliderUI);
        }
        catch (DataConversionException dataConversionException)
        {
            logger.log(Level.WARNING, "", dataConversionException);
        }
        // The mouse handler is added once across repeated loadSkin calls and is added even when
        // the skin data failed to convert.
        if (mouseHandler == null)
        {
            mouseHandler = new SkinInitializer(this);
            addMouseListener(mouseHandler);
            addMouseMotionListener(mouseHandler);
        }
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        if (skin != null)
        {
            loadSkin(skinName, skinVariant);
        }
    }

    public void setValueCenter()
    {
        // The value is half the integer range, truncated: a range of 101 gives 50.
        int i = getRange();

        setValue(i / 2);
    }

    public final String getShortcutText()
    {
        // The text is built once and cached. If neither key has a keystroke it stays null, so
        // later calls try the lookup again.
        if(shortcutText == null)
        {
            KeyStroke keystroke = ActionRegistry.getInstance().getKeyStroke(shortcutKey);
            String modifiersText;
            if(keystroke != null)
            {
                String keyText = KeyEvent.getKeyText(keystroke.getKeyCode());
                modifiersText = KeyEvent.getKeyModifiersText(keystroke.getModifiers());
                // Modifiers get a trailing "+", so Ctrl with F1 reads "Ctrl+F1".
                if(modifiersText.length() > 0)
                {
                    modifiersText = (new StringBuilder()).append(modifiersText).append("+").toString();
                }
                shortcutText = (new StringBuilder()).append(modifiersText).append(keyText).toString();
            }
            keystroke = ActionRegistry.getInstance().getKeyStroke(alternateShortcutKey);
            if(keystroke != null)
            {
                String alternateKeyText = KeyEvent.getKeyText(keystroke.getKeyCode());
                String alternateModifiersText = KeyEvent.getKeyModifiersText(keystroke.getModifiers());
                if(alternateModifiersText.length() > 0)
                {
                    alternateModifiersText = (new StringBuilder()).append(alternateModifiersText).append("+").toString();
                }
                String alternateText = (new StringBuilder()).append(alternateModifiersText).append(alternateKeyText).toString();
                // With both shortcuts bound the text joins them, as in "Ctrl+F1 / F2"; with only
                // the alternate bound it is that alone.
                shortcutText = shortcutText == null ? alternateText : (new StringBuilder()).append(shortcutText).append(" / ").append(alternateText).toString();
            }
        }
        return shortcutText;
    }

    @Override
    public String getToolTipText()
    {
        if(shortcutText == null)
        {
            getShortcutText();
        }
        // The tooltip shows the current value, with the shortcut in parentheses when one exists:
        // 0.5 with "F2" gives "0.5 (F2)".
        double d = getValueDouble();
        if(shortcutText == null)
            return String.valueOf(d);

        return (new StringBuilder()).append(String.valueOf(d)).append(" (").append(shortcutText).append(")").toString();
    }

    @Override
    public Point getToolTipLocation(MouseEvent mouseEvent)
    {
        return super.getToolTipLocation(mouseEvent);
    }
}
