package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JToggleButton;

import org.jdom.Element;

/**
 * A toggle button whose images and location come from the skin.
 */
public class NaviToggleButton extends JToggleButton {

    protected AbstractPlayer player;
    protected String actionKey;
    protected SystemPreferences preferences = SystemPreferences.getInstance();
    protected SkinLoader skin = SkinLoader.getInstance();
    protected Logger logger = Logger.getLogger(getClass().getName());
    private String skinPath;
    private Icon normalIcon;
    private int state;

    public NaviToggleButton() {
        this(null);
    }

    public NaviToggleButton(AbstractPlayer player) {
        this.player = player;
        setFocusable(false);
        setOpaque(false);
    }

    /**
     * Loads the button's images and location from the skin element at the given path.
     */
    public void setSkinPath(String path) {
        this.skinPath = path;
        if (applySkin(this, skin, path, logger)) {
            normalIcon = getIcon();
        }
    }

    /**
     * Loads a skinned button's images and location from the skin element at the given path;
     * the button hides itself where the skin has no such element.
     */
    static boolean applySkin(AbstractButton button, SkinLoader skin, String path, Logger logger) {
        if (skin == null) {
            logger.warning("No skin loaded!");
            return false;
        }
        try {
            Element element = skin.getSubelementFromRoot(path);
            if (element == null) {
                button.setVisible(false);
                return false;
            }
            button.setVisible(true);
            ImageButtonUI ui = new ImageButtonUI();
            Element images = element.getChild("images");
            if (images != null) {
                ui.setNonpressedImageUrl(skin.buildJarUrl(images.getAttributeValue("off")));
                ui.setPressedImageUrl(skin.buildJarUrl(images.getAttributeValue("on")));
                String selected = images.getAttributeValue("selected");
                ui.setSelectedImageUrl(skin.buildJarUrl(selected != null ? selected : images.getAttributeValue("on")));
            }
            Element settings = element.getChild("settings");
            if (settings != null) {
                button.setLocation(settings.getAttribute("x").getIntValue(), settings.getAttribute("y").getIntValue());
            }
            button.setUI(ui);
            return true;
        } catch (Exception e) {
            logger.log(Level.WARNING, "Skin is corrupt! " + path, e);
            return false;
        }
    }

    /**
     * Loads the skin of the element with the given id under the given (comma separated) parent path.
     */
    public void setSkinPath(String parent, String id) {
        setSkinPath(parent.replace(',', '/') + "[@id='" + id + "']");
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (skin != null && skinPath != null) {
            setSkinPath(skinPath);
        }
    }

    /**
     * Shows the "on" image (1) or the normal image (2).
     */
    public void setState(int state) {
        this.state = state;
        Icon icon = state == 1 ? getPressedIcon() : normalIcon;
        if (icon != null) {
            setIcon(icon);
        }
    }

    public final int getState() {
        return state;
    }

    /**
     * Selects or deselects the button; a silent change does not notify the item listeners.
     */
    public final void setSelectedState(boolean selected, boolean silent) {
        if (!silent) {
            setSelected(selected);
            return;
        }
        ItemListener[] listeners = getItemListeners();
        for (ItemListener listener : listeners) {
            removeItemListener(listener);
        }
        setSelected(selected);
        for (ItemListener listener : listeners) {
            addItemListener(listener);
        }
    }

    public Color getNormalColor() {
        return SkinManager.white;
    }

    public Color getHoverColor() {
        return SkinManager.highlightColor;
    }

    public Color getPressedColor() {
        return SkinManager.orange;
    }

    /** Reads the button's state from the preferences. */
    public void refresh() {
    }

    /** Writes the button's state to the preferences. */
    public void release() {
    }

    /** Lets key and MIDI actions press the button as the mouse does. */
    @Override
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
