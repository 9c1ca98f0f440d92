package solvato;

import com.solvato.main.view.skinning.SkinLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * A LabeledButton whose images and settings are loaded from the skin.
 */
public class SkinnedComponent extends LabeledButton {

    private String skinName;
    private Logger logger = Logger.getLogger(getClass().getName());
    protected SkinLoader skin;

    public SkinnedComponent() {
        super();
        logger = Logger.getLogger(getClass().getName());
        // Until skin is set here, updateUI skips its reload.
        skin = SkinLoader.getInstance();
    }

    /**
     * <p>
     * Loads in the named button skin.
     * </p>
     * <p>
     * The skin name supplied to this method will be remembered and reloaded
     * automatically in <code>updateUI()</code>.
     * </p>
     * <p>
     * If the skin has no element for the name, the button is hidden.
     * </p>
     *
     * @param buttonName
     *            The name of the button to be loaded.
     * @return true on success; false on failure.
     * @see #updateUI()
     */
    public final boolean applySkin(String buttonName) {
        //save the name so we can load it again later
        this.skinName = buttonName;
        // The name is looked up under the skin's root element; null means the skin has no such
        // element.
        Element buttonElement = skin.getSubelementFromRoot(buttonName);
        return applySkinElement(buttonElement);
    }

    /**
     * Reloads the skin under the remembered name.
     */
    @Override
    public void updateUI() {

        // Guards calls that come before the constructor has set skin, such as calls from the super
        // constructor.
        if (skin != null) {
            applySkin(skinName);
        }

    }

    /**
     * Internal button/skin loading functionality.
     *
     * @param buttonElement
     * @return true on success, false on failure.
     */
    private boolean applySkinElement(Element buttonElement) {
        // A fresh UI object on each call, so images from an earlier skin are not carried over.
        BlackBarButtonUI ui = new BlackBarButtonUI();

        if (skin == null) {
            logger.warning("No skin loaded!");
            return false;
        }
        try {
            // A missing element hides the button instead of failing; a later applySkin with a
            // known name shows it again.
            if (buttonElement == null) {
                setVisible(false);
                return false;
            }
            setVisible(true);

            // IMAGES
            Element images = buttonElement.getChild("images");
            // basics
            ui.setOffImage(skin.buildJarUrl(images.getAttributeValue("off")));
            // The off and on images are required: without an images child this throws and lands in
            // the catch below.
            ui.setOnImage(skin.buildJarUrl(images.getAttributeValue("on")));

            // optional rollover stuff
            String selected = images.getAttributeValue("selected");
            // Without a selected attribute the new UI gets no selected image.
            if (selected != null) {
                ui.setSelectedImage(skin.buildJarUrl(selected));
            }
            String focus = images.getAttributeValue("focus");
            // Rollover is enabled only when a focus image is given.
            if (focus != null) {
                ui.setFocusImage(skin.buildJarUrl(focus));
                this.setRolloverEnabled(true);
            } else {
                ui.setFocusImage(null);
                this.setRolloverEnabled(false);
            }

            // SETTINGS
            Element settings = buttonElement.getChild("settings");
            // Without a settings child the location stays as it is; if the child exists, both x
            // and y are required.
            if (settings != null) {
                // location
                setLocation(settings.getAttribute("x").getIntValue(),
                        settings.getAttribute("y").getIntValue());
            }

            // fonts/colors/basic properties
            SkinXmlReader.applyFontAndColorsBasic(buttonElement, this);

            // finally set the button UI
            setUI(ui);
        } catch (Exception e) {
            // setUI is the last step, so after any failure the partly built UI is never installed.
            logger.log(Level.WARNING, "Skin is corrupt! " + skinName + " -> ", e);
        }
        return true;
    }
}
