// Stands in for com.bley.javax.swing.SwingFactory_HC of the maker's helper library (not served): texts from /res/i18n/i18n.xml,
// over them those of the default locale's file in the working folder's res/i18n, read at the first text asked for.
package com.bley.javax.swing;

import com.bley.java.io.HC_Persistence;
import com.bley.javax.xml.JDOM_HC;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class SwingFactory_HC {

    private static final String MESSAGES = "/res/i18n/i18n.xml";
    private static final Logger logger = Logger.getLogger(SwingFactory_HC.class.getName());
    private static SwingFactory_HC instance;
    /** the English texts, the default locale's (the start has set it) from res/i18n/i18n_<locale>.xml laid over them */
    private static Element messages;
    private static boolean loaded;

    public SwingFactory_HC() {
    }

    public static synchronized SwingFactory_HC getInstance() {
        if (instance == null) {
            instance = new SwingFactory_HC();
        }
        return instance;
    }

    private static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        InputStream in = SwingFactory_HC.class.getResourceAsStream(MESSAGES);
        if (in == null) {
            logger.severe("Message file " + MESSAGES + " not found on the classpath");
            return;
        }
        try {
            Document document = new SAXBuilder().build(in);
            messages = document.getRootElement();
            File file = HC_Persistence.getLocalFile("/res/i18n/i18n_" + Locale.getDefault() + ".xml");
            if (file.isFile()) {
                overlay(new SAXBuilder().build(file).getRootElement(), messages);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Cannot read " + MESSAGES + " or the locale's file", e);
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    public Element getElement(String path) {
        load();
        Element element = messages == null ? null : JDOM_HC.getSubelementNew(messages, path);
        if (element == null) {
            logger.warning("Message not found: " + path);
        }
        return element;
    }

    public String createMessageNew(String path) {
        Element element = getElement(path);
        return element == null ? path : textOf(element);
    }

    public String createMessage(String path) {
        return createMessageNew(path);
    }

    public void updateJButtonNew(AbstractButton button, String path) {
        update(button, path);
    }

    public void updateJButton(AbstractButton button, String path) {
        update(button, path);
    }

    public void updateJCheckBoxNew(AbstractButton box, String path) {
        update(box, path);
    }

    public void updateJRadioButton(AbstractButton button, String path) {
        update(button, path);
    }

    public void updateJLabelNew(JLabel label, String path) {
        Element element = getElement(path);
        if (element != null) {
            label.setText(textOf(element));
            String tip = element.getChildTextTrim("tt");
            if (tip != null) {
                label.setToolTipText(tip);
            }
        }
    }

    public void updateJLabel(JLabel label, String path) {
        updateJLabelNew(label, path);
    }

    public JButton createJButton(String path) {
        JButton button = new JButton();
        update(button, path);
        return button;
    }

    public void createJPopupMenu(String path, JPopupMenu menu, ActionListener listener) {
        Element element = getElement(path);
        if (element != null) {
            addItems(element, menu, listener);
        }
    }

    public void createJPopupMenuNew(String path, JPopupMenu menu, ActionListener listener) {
        createJPopupMenu(path, menu, listener);
    }

    public JMenuItem getMenuItem(JPopupMenu menu, String id) {
        JMenuItem item = findItem(menu.getComponents(), id);
        if (item == null) {
            logger.warning("Menu item not found: " + id);
        }
        return item;
    }

    public void setMenuItemEnabled(JPopupMenu menu, String id, boolean enabled) {
        JMenuItem item = getMenuItem(menu, id);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    private void update(AbstractButton button, String path) {
        Element element = getElement(path);
        if (element != null) {
            button.setText(textOf(element));
            String tip = element.getChildTextTrim("tt");
            if (tip != null) {
                button.setToolTipText(tip);
            }
        }
    }

    private void addItems(Element element, Container menu, ActionListener listener) {
        for (Iterator it = element.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            String kind = child.getName();
            if (kind.equals("separator")) {
                if (menu instanceof JMenu) {
                    ((JMenu) menu).addSeparator();
                } else {
                    ((JPopupMenu) menu).addSeparator();
                }
                continue;
            }
            JMenuItem item;
            if (kind.equals("jmenu")) {
                JMenu submenu = new JMenu();
                addItems(child, submenu, listener);
                item = submenu;
            } else if (kind.equals("jmenuitem")) {
                item = new JMenuItem();
                item.addActionListener(listener);
            } else {
                continue;
            }
            item.setName(child.getAttributeValue("id"));
            item.setActionCommand(child.getAttributeValue("id"));
            item.setText(textOf(child));
            String tip = child.getChildTextTrim("tt");
            if (tip != null) {
                item.setToolTipText(tip);
            }
            menu.add(item);
        }
    }

    private static JMenuItem findItem(Component[] components, String id) {
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JMenuItem) {
                JMenuItem item = (JMenuItem) components[i];
                if (id.equals(item.getName())) {
                    return item;
                }
                if (item instanceof JMenu) {
                    JMenuItem found = findItem(((JMenu) item).getMenuComponents(), id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Lays each text of the locale's element over the English one of its name and id; what English lacks is added. */
    private static void overlay(Element localized, Element english) {
        for (Iterator it = localized.getChildren().iterator(); it.hasNext();) {
            Element child = (Element) it.next();
            String id = child.getAttributeValue("id");
            Element same = JDOM_HC.getSubelementNew(english, id == null ? child.getName() : child.getName() + "[@id='" + id + "']");
            if (same == null) {
                english.addContent((Element) child.clone());
            } else if (child.getChildren().isEmpty()) {
                same.setText(child.getText());
            } else {
                overlay(child, same);
            }
        }
    }

    private static String textOf(Element element) {
        String text = element.getChildText("text");
        if (text == null) {
            text = element.getChildText("label");
        }
        if (text == null) {
            text = element.getText();
        }
        return text.trim();
    }
}
