package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.util.SkinInitializer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * Static helper methods for reading skinning related information out of XML files.
 */
public class SkinXmlReader {

    private static Logger LOG = Logger.getLogger(SkinXmlReader.class.getName());

    /**
     * Reads the location and size attributes of a settings element.
     * <xmp>
     * Example:
     * <settings x="0" y="0" width="300" height="500"></settings>
     * </xmp>
     *
     * @param childElement the element who holds the location and size attribtes
     * @param ws           the wstate object which will be initalized with the values
     */
    public static void loadBounds(Element childElement, WindowState ws) {

        // Size and location are read separately, so the settings child is looked up twice and a
        // missing one is logged twice.
        ws.size = readSize(childElement);
        ws.location = readLocation(childElement);

    }
    
    /**
     * Parse size values from an XML element.
     * The element is expected to contain a <settings> entry with width and heigth properties.
     * 
     * @param parent an element which contains a single <setting> entry
     * @return a dimension object initialzied with the 'width' and 'height' attributes
     */
    public static Dimension readSize(Element parent) {
    	// Any dimension that is missing or not an integer stays 0. The error is only logged, never
    	// thrown.
    	int width, height;
    	Dimension size = new Dimension(0, 0);


        Element element = parent.getChild("settings");
        if (element == null) {
        	LOG.info("Skin-Error: missing <setting> tag - XML-Path:" + getXmlPath(element));
        }  else {
        	// read width
            Attribute widthAttribute = element.getAttribute("width");
            if (widthAttribute!=null) {
            	try {
					// E.g. width="300" gives 300, while width="300px" is rejected and leaves 0.
					width = widthAttribute.getIntValue();
					size.width = width;
				} catch (DataConversionException e) {
					LOG.warning("Skinning: Wrong format of 'width' value: " + widthAttribute.getValue() + " - XML-Path:" + getXmlPath(element));
				}
            }
            else {
               LOG.info("Skin-Error: Missing <settings> 'width' attribute - XML-Path:" + getXmlPath(element));
            }

            // read height
            Attribute heightAttribute = element.getAttribute("height");
            if (heightAttribute!=null) {
            	try {
					height = heightAttribute.getIntValue();
					size.height = height;
				} catch (DataConversionException e) {
					LOG.warning("Skinning: Wrong format of 'height' value: " + heightAttribute.getValue() + " - XML-Path:" + getXmlPath(element));
				}
            }
            else {
               LOG.info("Skin-Error: Missing <settings> 'height' attribute. - XML-Path:" + getXmlPath(element));
            }

        }

		return size;
    }

    /**
     * Parse location values from an XML element.
     * The element is expected to contain a <settings> entry with x and y properties.
     * 
     * @param parent an element which contains a single <setting> entry
     * @return a point object initialzied with the 'x' and 'y' attributes
     */
    public static Point readLocation(Element parent) {
    	// As in readSize, a missing or non-integer x or y stays 0 and is only logged.
    	int x, y;
		Point p = new Point(0, 0);

        Element element = parent.getChild("settings");
        if (element == null) {
           LOG.info("Skin-Error: missing <setting> tag - XML-Path:" + getXmlPath(element));
        } else {
        	// read x
            Attribute xAttribute = element.getAttribute("x");
            if (xAttribute != null) {
            	try {
					x = xAttribute.getIntValue();
					p.x = x;
				} catch (DataConversionException e) {
					LOG.warning("Skinning: Wrong format of 'x' value: " + xAttribute.getValue() + " - XML-Path:" + getXmlPath(element));
				}
            }
            else {
               LOG.info("Skin-Error: Missing <settings> 'x' attribute - XML-Path:" + getXmlPath(element));
            }
            
            // read y
            Attribute yAttribute = element.getAttribute("y");
            if (yAttribute != null) {
            	try {
					y = yAttribute.getIntValue();
					p.y = y;
				} catch (DataConversionException e) {
					LOG.warning("Skinning: Wrong format of 'y' value: " + yAttribute.getValue() + " - XML-Path:" + getXmlPath(element));
				}
            }
            else {
               LOG.info("Skin-Error: Missing <settings> 'y' attribute - XML-Path:" + getXmlPath(element));
            }
        }

		return p;
    }

    /**
     * Read location and size information from a settings element using the given coordinate suffix.
     * 
     * @param parent the parent element
     * @param sfx the suffix of the 'x' and 'y' attribute names
     * @return the wstate object initalized with the parsed data
     */
    public static WindowState readPosition(Element parent, String sfx) {
        // Starts from a fresh WindowState, so only location and size are set.
        return readPosition(parent, sfx, new WindowState());
    }

    /**
     * Read location and size information from a settings element using the given coordinate suffix.
     * Falls back to plain 'x' and 'y' when the suffixed attributes are missing.
     * 
     * @param parent the parent element
     * @param sfx the suffix of the 'x' and 'y' attribute names
     * @param ws the wstate object which will be initialized
     * @return the wstate object initalized with the parsed data
     */
    public static WindowState readPosition(Element parent, String sfx, WindowState ws) {

        // initialize bounds
        ws.location = new Point(0, 0);
        // New Point and Dimension objects replace the old ones, so instances held elsewhere are
        // not changed. A null parent returns these zero values.
        ws.size = new Dimension(0, 0);
        
        if (parent == null) {
            return ws;
        }

        Element element = parent.getChild("settings");
        if (element == null) {
            LOG.info("Skin-Error: Missing <setting> tag. XML-Path:" + getXmlPath(parent));
        } else {

            // With sfx "1", "x1" and "y1" are read first. Plain "x" and "y" are used only when the
            // suffixed attribute is absent, not when it is malformed.
            Attribute x1Attribute = element.getAttribute("x" + sfx);
            Attribute y1Attribute = element.getAttribute("y" + sfx);
            // Width and height are read without the suffix.
            Attribute widthAttribute = element.getAttribute("width");
            Attribute heightAttribute = element.getAttribute("height");


            if (x1Attribute != null) {
                int len1 = 0;
                try {
                    len1 = x1Attribute.getIntValue();
                    ws.location.x = len1;
                } catch (DataConversionException e) {
                    LOG.warning("Skin-Error: Wrong format of 'x" + sfx + "' value: " + x1Attribute.getValue() + " - XML-Path:" + getXmlPath(parent));
                }
            } else {
                Attribute xAttribute = element.getAttribute("x");
                if (xAttribute != null) {
                    int len = 0;
                    try {
                        len = xAttribute.getIntValue();
                        ws.location.x = len;
                    } catch (DataConversionException e) {
                        LOG.warning("Skin-Error: Wrong format of 'x' value: " + xAttribute.getValue() + " - XML-Path:" + getXmlPath(parent));
                    }
                } else {
                    LOG.info("Skin-Error: Missing <settings> 'x' or 'x1' value. - XML-Path:" + getXmlPath(parent));
                }
            }

            if (y1Attribute != null) {
                int len1 = 0;
                try {
                    len1 = y1Attribute.getIntValue();
                    ws.location.y = len1;
                } catch (DataConversionException e) {
                    LOG.warning("Skin-Error: Wrong format of 'y" + sfx + "' value: " + y1Attribute.getValue() + " - XML-Path:" + getXmlPath(parent));
                }
            } else {
                Attribute yAttribute = element.getAttribute("y");
                if (yAttribute != null) {
                    int len = 0;
                    try {
                        len = yAttribute.getIntValue();
                        ws.location.y = len;
                    } catch (DataConversionException e) {
                        LOG.warning("Skin-Error: Wrong format of 'y' value: " + yAttribute.getValue() + " - XML-Path:" + getXmlPath(parent));
                    }
                } else {
                    LOG.info("Skin-Error: Missing <settings> 'y' oder 'y1' value - XML-Path:" + getXmlPath(parent));
                }
            }
            
            if (widthAttribute != null) {
                int width = 0;
                try {
                    width = widthAttribute.getIntValue();
                    ws.size.width = width;
                } catch (DataConversionException e) {
                    LOG.warning("Skin-Error: Wrong format of 'width" + sfx + "' value: " + widthAttribute.getValue() + " - XML-Path:" + getXmlPath(parent));
                }
            }

            if (heightAttribute != null) {
                int height = 0;
                try {
                    height = heightAttribute.getIntValue();
                    ws.size.height = height;
                } catch (DataConversionException e) {
                    LOG.warning("Skin-Error: Wrong format of 'height" + sfx + "' value: " + heightAttribute.getValue() + " - XML-Path:" + getXmlPath(parent));
                }
            }

        }

        return ws;
    }

    /**
     * Create the XML-path to this element
     * @param element the leaf element
     * @return the path from the root element to the given element
     */
    private static String getXmlPath(Element element) {
        // trivial null check
        if (element == null) {
            // Returns the literal text "null" so that log messages still show something.
            return "null";
        }

        String result = "";
        Element e = element;
        // Builds the path from the leaf upward; e.g. settings inside panel inside skin gives
        // "skin/panel/settings".
        result = e.getQualifiedName();
        while ((e = e.getParentElement()) != null) {
            result = e.getQualifiedName() + "/" + result;
        }

        return result;
    }

    /**
     * Create correct font attributes for a button parsed from a <font> element extracted from XML 
     * 
     * @param parentElement the parent element
     * @param button the button who's font attributes will be initialized
     */
    public static void applyFontAndColors(Element parentElement, ShortcutButton button) {        

        // A null parent leaves the button untouched; not even the skin defaults are applied.
        if (parentElement == null) return;

        // Starts from the skin defaults. Each attribute present in the font or colors element
        // overrides one of them.
        Color normalBorderColor = SkinManager.toggleBackground;
        Color normalFontColor = SkinManager.toggleForeground;
        Color normalFocusColor = SkinManager.toggleFocusColor;

        Color selectedFontColor = SkinManager.toggleOnForeground;
        Color selectedBorderColor = SkinManager.toggleOnBackground;

        // set color and font attributes of button
        Font font = SkinManager.toggleFont;

        // font
        Element fontElement = parentElement.getChild("font");
        if (fontElement != null) {

            String textAttr = fontElement.getAttributeValue("size");
            if (textAttr != null) {
                try {
                    // E.g. size="12" gives a 12 point font. A non-number is ignored and keeps the
                    // previous size.
                    float size = Float.valueOf(textAttr).floatValue();
                    font = font.deriveFont(size);
                } catch (NumberFormatException e) {
                }
            }

            textAttr = fontElement.getAttributeValue("style");
            if (textAttr != null) {
                try {
                    // Parsed as int on purpose: deriveFont(int) changes the style (0 plain, 1
                    // bold, 2 italic, 3 both), while deriveFont(float) would change the size.
                    int style = Integer.valueOf(textAttr).intValue();
                    font = font.deriveFont(style);
                } catch (NumberFormatException e) {
                }
            }

        }

        // colors
        Element colorElement = parentElement.getChild("colors");
        if (colorElement != null) {

            String textAttr = colorElement.getAttributeValue("bgcolor");
            if (textAttr != null) {
                // Color.decode accepts forms such as "#FF0000" or "0xFF0000". Unlike a bad font
                // attribute, a malformed value throws NumberFormatException out of this method.
                normalBorderColor = Color.decode(textAttr);
            }
            textAttr = colorElement.getAttributeValue("fgcolor");
            if (textAttr != null) {
                normalFontColor = Color.decode(textAttr);
            }

            textAttr = colorElement.getAttributeValue("focus");
            if (textAttr != null) {
                normalFocusColor = Color.decode(textAttr);
            }

            textAttr = colorElement.getAttributeValue("fgcolor_on");
            if (textAttr != null) {
                selectedFontColor = Color.decode(textAttr);
            }

            textAttr = colorElement.getAttributeValue("bgcolor_on");
            if (textAttr != null) {
                selectedBorderColor = Color.decode(textAttr);
            }

        }


        button.setColorBackNormal(normalFontColor);
        button.setColorBackSelected(normalBorderColor);
        button.setColorTextSelected(selectedFontColor);
        button.setColorTextNormal(selectedBorderColor);
        button.setColorBorder(normalFocusColor);
        button.setForeground(normalFontColor);
        button.setBackground(normalBorderColor);
        button.setFont(font);
    }

    /**
     * Like applyFontAndColors, but only foreground, background and font are set on the button.
     */
    public static void applyFontAndColorsBasic(Element parentElement, LabeledButton button) {

        if (parentElement == null) return;

        Color normalBorderColor = SkinManager.toggleBackground;
        Color normalFontColor = SkinManager.toggleForeground;

        // set color and font attributes of button
        Font font = SkinManager.toggleFont;

        // font
        Element fontElement = parentElement.getChild("font");
        if (fontElement != null) {

            String textAttr = fontElement.getAttributeValue("size");
            if (textAttr != null) {
                try {
                    float size = Float.valueOf(textAttr).floatValue();
                    font = font.deriveFont(size);
                } catch (NumberFormatException e) {
                }
            }

            textAttr = fontElement.getAttributeValue("style");
            if (textAttr != null) {
                try {
                    int style = Integer.valueOf(textAttr).intValue();
                    font = font.deriveFont(style);
                } catch (NumberFormatException e) {
                }
            }

        }

        // colors
        Element colorElement = parentElement.getChild("colors");
        if (colorElement != null) {

            String textAttr = colorElement.getAttributeValue("bgcolor");
            if (textAttr != null) {
                normalBorderColor = Color.decode(textAttr);
            }
            textAttr = colorElement.getAttributeValue("fgcolor");
            if (textAttr != null) {
                normalFontColor = Color.decode(textAttr);
            }

            // decoded, but not applied to the button
            textAttr = colorElement.getAttributeValue("focus");
            if (textAttr != null) {
                // A malformed value here still throws NumberFormatException, even though the
                // result is discarded.
                Color.decode(textAttr);
            }

            textAttr = colorElement.getAttributeValue("fgcolor_on");
            if (textAttr != null) {
                Color.decode(textAttr);
            }

            textAttr = colorElement.getAttributeValue("bgcolor_on");
            if (textAttr != null) {
                Color.decode(textAttr);
            }

        }

        button.setForeground(normalFontColor);
        button.setBackground(normalBorderColor);
        button.setFont(font);
    }
    
    /**
     * Read style information from an xml element.
     * 
     * @param parent the parent element
     * @param textField the small component which will be styled according to its XML element
     */
    public static void applyTextFieldStyle(Element parent, ContextMenuTextField textField) {

        // Colors come from attributes of parent itself, not from a child element. The defaults are
        // black text and caret on white.
        if (parent == null) return;

        Color fgColor = new Color(0x000000);
        Color bgColor = new Color(0xffffff);
        Color caretColor = new Color(0x000000);

        String colorAttribute = parent.getAttributeValue("fgcolor");
        if (colorAttribute != null) {
            fgColor = Color.decode(colorAttribute);
        }
        colorAttribute = parent.getAttributeValue("bgcolor");
        if (colorAttribute != null) {
            bgColor = Color.decode(colorAttribute);
        }
        colorAttribute = parent.getAttributeValue("caretcolor");
        if (colorAttribute != null) {
            caretColor = Color.decode(colorAttribute);
        }

        textField.setForeground(fgColor);
        textField.setBackground(bgColor);
        textField.setCaretColor(caretColor);
        // A 1-pixel empty border replaces any border the look and feel set.
        textField.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    /**
     * Initializes the skin movement handling. After calling this method a control can be moved
     *
     * @param comp the component which receives the mouse handler
     */
    public static void installMouseHandler(JComponent comp) {
        // The same SkinInitializer instance receives both click and motion events.
        SkinInitializer skinInit = new SkinInitializer(comp);
        comp.addMouseListener(skinInit);
        comp.addMouseMotionListener(skinInit);
    }

    /**
     * Applies values from a WIndowState object to a control
     *
     * @param target the panel to lay out
     * @param ws the window state holding bounds and background
     * 
     */
    public static void applyPanelLayout(JPanel target, WindowState ws) {

        // ws must not be null; a null target is ignored.
        if (target != null) {

            // apply bounds
            if (ws.size.width > 0 && ws.size.height > 0) {
                target.setSize(ws.size);
            }
            // Location is applied only when both coordinates are non-negative; (0, 0) is applied.
            if (ws.location.x >= 0 && ws.location.y >= 0) {
                target.setLocation(ws.location);
            }

            // background image
            if (ws.title != null) {
                SkinPanelUI ui = new SkinPanelUI();
                ui.setBackgroundUrl(SkinLoader.getInstance().buildJarUrl(ws.title));
                target.setUI(ui);
                target.setOpaque(false);
            }

            // background
            if (ws.background != null) {
                // This step runs after the image step, so a background color makes the panel
                // opaque again even when an image was set.
                target.setBackground(ws.background);
                target.setOpaque(true);
            } else {
                // Without a color the background is cleared and the panel becomes transparent.
                target.setBackground(null);
                target.setOpaque(false);
            }

        }
    }


    /**
     * Try to read background color and background image
     * from a default background element
     * 
     * @param parent the parent element
     * @param ws the window state object which will be initialized
     */
    public static void readBackground(Element parent, WindowState ws) {

        // background image and color
        Element backElement = parent.getChild("background");
        // A missing background element or attribute leaves ws.title and ws.background unchanged. A
        // malformed color throws NumberFormatException.
        if (backElement != null) {

            String attr = backElement.getAttributeValue("img");
            if (attr != null) {
                // The image name is kept in ws.title; applyPanelLayout turns it into a jar URL.
                ws.title = attr;
            }

            attr = backElement.getAttributeValue("color");
            if (attr != null) {
                ws.background = Color.decode(attr);
            }
        }

    }

}
