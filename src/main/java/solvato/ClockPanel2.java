/*
 * Shows a clock view styled from a skin XML element, as one of two analog looks or a digital look.
 * The constructor adds the view and loads the skin, reading position, size and per-type colours
 * into the fields; it then applies the clock type stored in system preferences. Unless
 * loadClockSkin returns early, it ends by re-applying the current clockType. setClockType pushes
 * the matching group of fields into the view and commits them with applySettings. updateUI repeats
 * the skin load from the saved path, so a UI refresh re-reads the skin.
 */
package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.xpath.XPath;

public final class ClockPanel2 extends JPanel {
    //~ Instance fields --------------------------------------------------------

    private ClockView      clockView;
    /**
     * Still 0 while the constructor's loadClockSkin runs, so the analog1 look is applied first and
     * is replaced once the preference is read.
     */
    int                    clockType     = 0; // 0=analog1, 1=analog2, 2=digital
    private SkinLoader     skin;
    private Logger         logger        = Logger.getLogger(this.getClass().getName());
    /**
     * Skin element path last passed to loadClockSkin; updateUI reloads from it.
     */
    private String         clockPath;
    /**
     * These initial analog1 values only matter when loadClockSkin returns before its reset block;
     * otherwise they are overwritten with the same values and then with any skin overrides.
     */
    private float          analogFontSize    = 10f;
    private int            analogBorderWidth = 10;
    private Color          analogBorderColor = SkinManager.scrollThumb;
    private Color          analogDialColor   = SkinManager.ivory;
    private Color          analogHourHandColor    = SkinManager.lightOrange;
    private Color          analogMinuteHandColor  = SkinManager.orange;
    private Color          analogSecondHandColor  = SkinManager.scrollThumb;
    private Color          analogTickColor        = SkinManager.orange;
    private Color          analogNumeralColor     = SkinManager.scrollThumb;
    private Color          analogBgColor          = SkinManager.defaultBlack;
    /**
     * Initial analog2 values, reset to the same values in loadClockSkin before overrides are read.
     */
    private float          analog2FontSize        = 10f;
    private int            analog2BorderWidth        = 10;
    private Color          analog2BorderColor        = SkinManager.paleYellow;
    private Color          analog2DialColor          = SkinManager.rgbBlack;
    private Color          analog2HourHandColor      = SkinManager.lightOrange;
    private Color          analog2MinuteHandColor    = SkinManager.orange;
    private Color          analog2SecondHandColor    = SkinManager.ivory;
    private Color          analog2TickColor          = SkinManager.sandColor;
    private Color          analog2NumeralColor       = SkinManager.sandColor;
    private Color          analog2BgColor            = SkinManager.defaultBlack;
    /**
     * Digital defaults; the font size is 20 here against 10 for both analog looks.
     */
    private float          digitalFontSize           = 20f;
    private Color          digitalBgColor            = SkinManager.defaultBlack;
    private Color          digitalDigitalBgColor     = SkinManager.defaultBlack;
    private Color          digitalFgColor            = SkinManager.lightOrange;

    //~ Constructors -----------------------------------------------------------

    public ClockPanel2() {
        // Assigned only here, after the JPanel constructor has already called updateUI; updateUI's
        // null check depends on this.
        skin = SkinLoader.getInstance();
        setOpaque(false);
        clockView = new ClockView();
        // One listener instance is registered on both the view and this panel at the end of the
        // constructor, so clicks on either reach the same handler.
        ClockMouseListener l = new ClockMouseListener(this);

        // With a null layout the view stays at location (0,0) and gets its size only from
        // loadClockSkin and the digital branch of setClockType.
        setLayout(null);
        clockView.setOpaque(false);
        add(clockView);

        // At this point clockType is still 0, so the load ends by applying the analog1 look.
        loadClockSkin("dualsoundplayer/middleconsole[@mode='playlists']/panel1/cards/clock");

        // Values other than 0, 1 and 2 fall to the default branch and get the analog1 look.
        int clockPreference = SystemPreferences.getInstance().getGeneralClocktype();
        setClockType(clockPreference);

        clockView.addMouseListener(l);
        super.addMouseListener(l);
    }

    //~ Methods ----------------------------------------------------------------

    public final void setClockType(int clockType) {
        // Stored before the switch so a later loadClockSkin re-applies this same type with the
        // freshly read values.
        this.clockType = clockType;

        switch (clockType) {
            case 0: // standard analog1
                // Analog1 and any unknown type share applyDefaults.
                applyDefaults();

                break;

            case 1: // standard analog 2
                // Style 4 is the same style that applyDefaults uses; only the analog2 field group
                // and font size differ.
                clockView.setClockStyle(4);
                clockView.setBorderWidth(analog2BorderWidth);
                clockView.setBorderColor(analog2BorderColor);
                clockView.setDialColor(analog2DialColor);
                clockView.setHourHandColor(analog2HourHandColor);
                clockView.setMinuteHandColor(analog2MinuteHandColor);
                clockView.setSecondHandColor(analog2SecondHandColor);
                clockView.setTickColor(analog2TickColor);
                clockView.setHandWidth(1);
                clockView.setTickWidth(1);
                clockView.setNumeralFont(SkinManager.getInstance().tinyBoldFont.deriveFont(analog2FontSize));
                clockView.setNumeralColor(analog2NumeralColor);
                clockView.setBackground(analog2BgColor);

                break;

            case 2: // digital
                // Only style, font, colours and the seconds and border flags are set here; no
                // border width or hand colours apply to the digital look.
                clockView.setClockStyle(5);
                clockView.setShowSeconds(false);
                clockView.setDigitalFont((SkinManager.getInstance().smallBoldFont.deriveFont(digitalFontSize)));
                clockView.setDigitalStyle(1);
                clockView.setDigitalForeground(digitalFgColor);
                clockView.setShowBorder(false);
                clockView.setBackground(digitalBgColor);
                clockView.setDigitalBackground(digitalDigitalBgColor);
                clockView.setOpaque(false);
                // Each call grows the view by one pixel in each dimension. For example, a 100x50
                // skin gives 101x51 in loadClockSkin, this makes it 102x52, and selecting digital
                // again gives 103x53.
                clockView.setSize(clockView.getSize().width + 1, clockView.getSize().height + 1);

                break;
            default:
                applyDefaults();

                break;
        }

        // Runs once after all setters in every branch, so the view receives one complete set of
        // settings.
        clockView.applySettings();
    }

    /**
     * Pushes the analog1 field group into the view, deriving the numeral font from tinyBoldFont at
     * analogFontSize.
     */
    private void applyDefaults() {

        clockView.setClockStyle(4);
        clockView.setBorderWidth(analogBorderWidth);
        clockView.setBorderColor(analogBorderColor);
        clockView.setDialColor(analogDialColor);
        clockView.setHourHandColor(analogHourHandColor);
        clockView.setMinuteHandColor(analogMinuteHandColor);
        clockView.setSecondHandColor(analogSecondHandColor);
        clockView.setTickColor(analogTickColor);
        clockView.setHandWidth(1);
        clockView.setTickWidth(1);
        clockView.setNumeralFont(SkinManager.getInstance().tinyBoldFont.deriveFont(analogFontSize));
        clockView.setNumeralColor(analogNumeralColor);
        clockView.setBackground(analogBgColor);

    }

    private void loadClockSkin(String path) {
        // Saved before the skin checks, so updateUI retries the same path even after a failed
        // load.
        this.clockPath = path;

        // Returns without calling setClockType, so the view keeps whatever settings it already
        // had.
        if (skin == null) {
            logger.warning("No skin loaded!");

            return;
        }

        logger.info("Creating Clock Skin...");

        try {
            Element clock = skin.getSubelementFromRoot(clockPath);

            // A missing clock element hides the whole panel and also skips setClockType.
            if (clock == null) {
                setVisible(false);

                return;
            }

            setVisible(true);

            // The settings element is optional as a whole, but if it is present then x, y, width
            // and height must all exist. A missing attribute makes getAttribute return null, and
            // the resulting NullPointerException reaches the outer catch, skipping all clocktype
            // parsing.
            Element settings = clock.getChild("settings");

            if (settings == null) {
                logger.warning("Skin-Error: Missing <settings> for clock");
            } else { // SETTINGS
                int x = settings.getAttribute("x").getIntValue();
                int y = settings.getAttribute("y").getIntValue();
                int width = settings.getAttribute("width").getIntValue();
                int height = settings.getAttribute("height").getIntValue();

                setLocation(x, y);
                // The view is one pixel larger each way than the panel; width 120 and height 60
                // give a 121x61 view in a 120x60 panel.
                clockView.setSize(width + 1, height + 1);
                setSize(width, height);
                // The preferred size matches the skin size, which a PREFERRED layout cell such as
                // ClockPanelHolder's uses to size this panel.
                setPreferredSize(getSize());

                int offx = 0;
                int offy = 0;

                // The offsets are optional: a missing or non-numeric attribute falls into the
                // empty catch and leaves 0.
                try {
                    offx = settings.getAttribute("offset_x").getIntValue();
                } catch (Exception ex) {
                }

                try {
                    offy = settings.getAttribute("offset_y").getIntValue();
                } catch (Exception ex) {
                } // optional

                clockView.setOffset(offx, offy);
            }

            // --------------- ANALOG_1 CLOCKTYPE ---------------
            analogFontSize = 10f;
            analogBorderWidth = 10;
            analogBorderColor = SkinManager.scrollThumb;
            analogDialColor = SkinManager.ivory;
            analogHourHandColor = SkinManager.lightOrange;
            analogMinuteHandColor = SkinManager.orange;
            analogSecondHandColor = SkinManager.scrollThumb;
            analogTickColor = SkinManager.orange;
            analogNumeralColor = SkinManager.scrollThumb;
            analogBgColor = SkinManager.defaultBlack;

            // Selects the first clocktype child of the clock element whose type is analog1; if
            // there is none, the defaults above stay.
            Element at = (Element) XPath.selectSingleNode(clock, "clocktype[@type='analog1']");

            if (at != null) {
                Element settingsA = at.getChild("settings");

                if (settingsA != null) {
                    String val;
                    Color c;

                    val = settingsA.getAttributeValue("bgColor");

                    if (val != null) {
                        // Color.decode takes numeric forms such as "#FF8000" or "0xFF8000". Other
                        // text throws NumberFormatException to the outer catch, which abandons the
                        // remaining parsing, so later groups are neither reset nor read.
                        c = Color.decode(val);
                        analogBgColor = c;
                    }

                    val = settingsA.getAttributeValue("borderColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogBorderColor = c;
                    }

                    val = settingsA.getAttributeValue("dialColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogDialColor = c;
                    }

                    val = settingsA.getAttributeValue("hourHandColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogHourHandColor = c;
                    }

                    val = settingsA.getAttributeValue("minuteHandColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogMinuteHandColor = c;
                    }

                    val = settingsA.getAttributeValue("secondHandColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogSecondHandColor = c;
                    }

                    val = settingsA.getAttributeValue("tickColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogTickColor = c;
                    }

                    val = settingsA.getAttributeValue("numeralColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analogNumeralColor = c;
                    }

                    // fontSize is read as a float and borderWidth as an int; non-numeric text
                    // makes the JDOM conversion throw, ending up in the same outer catch.
                    Attribute a = settingsA.getAttribute("fontSize");
                    if(a != null)
                        analogFontSize = a.getFloatValue();

                    a = settingsA.getAttribute("borderWidth");
                    if (a != null)
                        analogBorderWidth = a.getIntValue();
                }
            }

            // --------------- ANALOG2 CLOCKTYPE ---------------
            analog2FontSize = 10f;
            analog2BorderWidth = 10;
            analog2BorderColor = SkinManager.paleYellow;
            analog2DialColor = SkinManager.rgbBlack;
            analog2HourHandColor = SkinManager.lightOrange;
            analog2MinuteHandColor = SkinManager.orange;
            analog2SecondHandColor = SkinManager.ivory;
            analog2TickColor = SkinManager.sandColor;
            analog2NumeralColor = SkinManager.sandColor;
            analog2BgColor = SkinManager.defaultBlack;

            // Same reset-then-override pattern as analog1, applied to the analog2 group.
            Element a2 = (Element) XPath.selectSingleNode(clock, "clocktype[@type='analog2']");

            if (a2 != null) {
                Element settingsA2 = a2.getChild("settings");

                if (settingsA2 != null) {
                    String val;
                    Color c;

                    val = settingsA2.getAttributeValue("bgColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2BgColor = c;
                    }

                    val = settingsA2.getAttributeValue("borderColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2BorderColor = c;
                    }

                    val = settingsA2.getAttributeValue("dialColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2DialColor = c;
                    }

                    val = settingsA2.getAttributeValue("hourHandColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2HourHandColor = c;
                    }

                    val = settingsA2.getAttributeValue("minuteHandColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2MinuteHandColor = c;
                    }

                    val = settingsA2.getAttributeValue("secondHandColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2SecondHandColor = c;
                    }

                    val = settingsA2.getAttributeValue("tickColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2TickColor = c;
                    }

                    val = settingsA2.getAttributeValue("numeralColor");

                    if (val != null) {
                        c = Color.decode(val);
                        analog2NumeralColor = c;
                    }

                    Attribute a = settingsA2.getAttribute("fontSize");
                    if (a != null)
                        analog2FontSize = a.getFloatValue();

                    a = settingsA2.getAttribute("borderWidth");
                    if (a != null) 
                        analog2BorderWidth = a.getIntValue();
                }
            }

            // --------------- DIGITAL CLOCKTYPE ---------------
            digitalFontSize = 20f;
            digitalBgColor = SkinManager.defaultBlack;
            digitalDigitalBgColor = SkinManager.defaultBlack;
            digitalFgColor = SkinManager.lightOrange;

            // Only bgColor, fgColor, digitalBGColor and fontSize are read for the digital look.
            Element d= (Element) XPath.selectSingleNode(clock, "clocktype[@type='digital']");

            if (d != null) {
                Element settingsD = d.getChild("settings");

                if (settingsD != null) {
                    String val;
                    Color c;

                    val = settingsD.getAttributeValue("bgColor");

                    if (val != null) {
                        c = Color.decode(val);
                        digitalBgColor = c;
                    }

                    val = settingsD.getAttributeValue("fgColor");

                    if (val != null) {
                        c = Color.decode(val);
                        digitalFgColor = c;
                    }

                    // XML attribute names are case-sensitive, so this must be spelled
                    // digitalBGColor to be distinct from bgColor.
                    val = settingsD.getAttributeValue("digitalBGColor");

                    if (val != null) {
                        c = Color.decode(val);
                        digitalDigitalBgColor = c;
                    }

                    Attribute a = settingsD.getAttribute("fontSize");
                    if (a != null) 
                        digitalFontSize = a.getFloatValue();
                }
            }
        } catch (Exception ex) {
            // After logging, execution continues to setClockType, so whatever values were read
            // before the failure are applied.
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't read clock settings.", ex);
        }

        // Re-applies the current type so the newly read values reach the view.
        setClockType(clockType);
    }

    @Override
    public final void updateUI() {
        // JPanel's constructor calls updateUI before skin is assigned, so the check skips the
        // reload then. Later calls, such as a look-and-feel change, reload from clockPath.
        super.updateUI();

        if (skin != null) {
            loadClockSkin(clockPath);
        }
    }
}
