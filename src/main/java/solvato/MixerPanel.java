package solvato;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import com.solvato.main.view.skinning.SkinLoader;

/**
 * The panel which controls the mixer parameters.
 */
public final class MixerPanel extends JPanel {

    /**
     * The single instance of the mixer panel.
     */
    private static MixerPanel instance;

    /**
     * Returns the single instance of the mixer panel, creating it on first use.
     * 
     * @return the mixer panel.
     */
    public static MixerPanel getInstance() {
        if (instance == null) {
            // The instance is assigned before the sub-panels are built, so a getInstance call made
            // during their construction returns this partly built panel instead of recursing.
            instance = new MixerPanel();
            // With a null layout, applySkin gives each sub-panel its bounds from the skin.
            instance.setLayout(null);
            instance.leftPanel = new ChannelStrip(instance);
            instance.add(instance.leftPanel);
            instance.rightPanel = new MixerPanel2(instance);
            instance.add(instance.rightPanel);
            instance.midPanel = new MixerCrossfaderPanel(instance);
            instance.add(instance.midPanel);
            // The three sub-panels must exist before applySkin, which positions them; their
            // initialize and crossfader loading run only after MixerEngine is initialized.
            instance.applySkin();
            MixerEngine.getInstance().initialize();
            instance.leftPanel.initialize();
            instance.midPanel.loadCrossfaderValue();
            instance.rightPanel.initialize();
        }
        return instance;
    }

    public final void refresh() {
        this.midPanel.resetFading();
    }

    /** The left panel with the parameters for the left player. */
    private ChannelStrip leftPanel;

    /** The right panel with the parameters for the right player. */
    private MixerPanel2 rightPanel;

    /** The middle panel with some parameters for the left and right players. */
    private MixerCrossfaderPanel midPanel;

    /** The logger. */
    private Logger logger;

    /**
     * Creates an empty mixer panel.
     */
    private MixerPanel() {
        logger = Logger.getLogger(this.getClass().getName());
        skin = SkinLoader.getInstance();
    }

    /**
     * Returns the left panel with the controls for the left sound player.
     * 
     * @return the left panel with the controls for the left sound player.
     */
    public final ChannelStrip getLeftPanel() {
        return leftPanel;
    }

    /**
     * Returns the middle panel with the crossfader.
     * 
     * @return the middle panel with the crossfader.
     */
    public final MixerCrossfaderPanel getMidPanel() {
        return midPanel;
    }

    /**
     * Returns the right panel with the controls for the right sound player.
     * 
     * @return the right panel with the controls for the right sound player.
     */
    public final MixerPanel2 getRightPanel() {
        return rightPanel;
    }

    /** The size of this panel. */
    private Dimension size = new Dimension(1, 1);

    /**
     * Returns the preferred size of this component.
     */
    public final Dimension getPreferredSize() {
        // Preferred, maximum and minimum size return the same Dimension object, so changing it
        // changes all three.
        return size;
    }

    /**
     * Returns the maximum size of this component.
     */
    public final Dimension getMaximumSize() {
        return size;
    }

    /**
     * Returns the minimum size of this component.
     */
    public final Dimension getMinimumSize() {
        return size;
    }

    /** The current loaded skin of the application */
    private SkinLoader skin;

    /**
     * Loads the current skin into this panel.
     */
    private void applySkin() {
        // With no skin this only logs; the sub-panels keep their current bounds.
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }
        logger.info("Create Mixer Skin...");
        SkinPanelUI ui = new SkinPanelUI();

        // A missing element or attribute, or a non-integer value, ends the whole block. Panels
        // positioned before the failure keep their new bounds, and later ones keep the old.
        try {
            Element e = skin.getSubelement("mixer,background");
            ui.setBackgroundUrl(skin.buildJarUrl(e.getAttributeValue("img")));
            setUI(ui);

            e = skin.getSubelementFromRoot("mixer/settings[@id='left']");
            leftPanel.setLocation(e.getAttribute("x").getIntValue(), e.getAttribute("y")
                    .getIntValue());
            leftPanel.setSize(e.getAttribute("width").getIntValue(), e.getAttribute("height")
                    .getIntValue());

            e = skin.getSubelementFromRoot("mixer/settings[@id='mid']");
            midPanel.setLocation(e.getAttribute("x").getIntValue(), e.getAttribute("y")
                    .getIntValue());
            midPanel.setSize(e.getAttribute("width").getIntValue(), e.getAttribute("height")
                    .getIntValue());

            e = skin.getSubelementFromRoot("mixer/settings[@id='right']");
            rightPanel.setLocation(e.getAttribute("x").getIntValue(), e.getAttribute("y")
                    .getIntValue());
            rightPanel.setSize(e.getAttribute("width").getIntValue(), e.getAttribute("height")
                    .getIntValue());

        } catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", ex);
        }
    }

    /**
     * Updates the UI.
     */
    public final void updateUI() {
        // JPanel's constructor calls updateUI before this class's fields are set, so skin is still
        // null then and applySkin is skipped; later look-and-feel updates reapply the skin.
        if (skin != null) {
            applySkin();
        }
    }

    /**
     * Resets all panels in this mixer.
     */
    public final void resetPanels() {
        leftPanel.reset();
        midPanel.saveCrossfaderValue();
        rightPanel.reset();
    }

    public final void refreshPanels() {
        leftPanel.refresh();
        rightPanel.refresh();
    }
}
