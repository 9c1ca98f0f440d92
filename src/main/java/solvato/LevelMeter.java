package solvato;

import com.solvato.main.view.skinning.SkinLoader;

import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import org.jdom.Element;

/**
 * A level meter for one side (left or right) of a channel, the master or the mix recording.
 * Its images and location come from the skin element of the levels it belongs to.
 */
public final class LevelMeter extends JProgressBar {

    /** The highest level the engine reports (16-bit peak). */
    public static final int MAX_LEVEL = 32767;

    private Logger logger = Logger.getLogger(getClass().getName());
    private AbstractPlayer player;
    private String side;
    private String skinPath;
    private boolean peakVisible = false;
    private int peak = 0;

    public LevelMeter(AbstractPlayer player, String side, String skinPath) {
        super(0, MAX_LEVEL);
        this.player = player;
        this.side = side;
        this.skinPath = skinPath;
        setOpaque(false);
        setBorderPainted(false);
        setFocusable(false);
        loadSkin();
    }

    private void loadSkin() {
        SkinLoader skin = SkinLoader.getInstance();
        if (skin == null || skinPath == null) {
            return;
        }
        try {
            Element element = skin.getSubelementFromRoot(skinPath);
            if (element == null) {
                return;
            }
            Element images = element.getChild("images");
            Element settings = element.getChild("settings");
            LevelMeterUI ui = new LevelMeterUI();
            ui.setInactiveImage(skin.buildJarUrl(images.getAttributeValue("inactive")));
            ui.setActiveImage(skin.buildJarUrl(images.getAttributeValue("active")));
            if (settings.getAttribute(side + "_x") != null) {
                setLocation(settings.getAttribute(side + "_x").getIntValue(),
                        settings.getAttribute(side + "_y").getIntValue());
            }
            String orientation = settings.getAttributeValue("orientation");
            setVertical(orientation == null || !orientation.equals("horizontal"));
            setUI(ui);
        } catch (Exception e) {
            logger.warning("Skin is corrupt! Couldn't load levels " + skinPath + " -> " + e.getMessage());
        }
    }

    public final void setVertical(boolean vertical) {
        setOrientation(vertical ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
    }

    public final void setPeakVisible(boolean visible) {
        this.peakVisible = visible;
    }

    public final boolean isPeakVisible() {
        return peakVisible;
    }

    /** Returns the held peak; it falls back slowly towards the current level. */
    public final int getPeak() {
        return peak;
    }

    @Override
    public final void setValue(int value) {
        if (value < 0) {
            value = 0;
        }
        if (value >= peak) {
            peak = value;
        } else {
            peak = Math.max(value, peak - MAX_LEVEL / 100);
        }
        super.setValue(value);
    }

    public final String getSide() {
        return side;
    }

    public final AbstractPlayer getPlayer() {
        return player;
    }
}
