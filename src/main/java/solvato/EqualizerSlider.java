/*
 * Skinned slider for a master equalizer. It spans 0 to 10000, has 5000 as its centre, and shows
 * its value as decibels from -15 to +15. Its look comes from the skin element at skinPath.
 * loadSkin builds a ThumbSliderUI, either of a class named in the skin settings or a
 * PaintedSliderUI, and then fills in track and thumb modes, image URLs, size and orientation from
 * the XML. updateUI reapplies that skin after a UI reset. The constructor also registers the
 * slider for tooltips and attaches a SkinInitializer as mouse and motion listener.
 */
package solvato;

import com.bley.java.lang.Lang_HC;
import com.solvato.main.view.TooltipMouseHandler;
import com.solvato.util.SkinInitializer;

import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.logging.Level;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class EqualizerSlider extends SkinnedSlider2 implements ChangeListener {
    /**
     * Path into the skin document. loadSkin also records it as skinKey before it checks anything
     * else.
     */
    private String skinPath = "master_effects/equalizer/slider[@id='mastereq']";

    public EqualizerSlider(AbstractPlayer channel) {
        super(null);
        TooltipMouseHandler.getInstance().registerComponent(this);
        this.setMinimum(0);
        this.setMaximum(10000);
        this.setOpaque(false);
        this.setMajorTickSpacing(1000);
        this.setMinorTickSpacing(100);
        this.setOpaque(false);
        this.setPaintTrack(false);
        // Starts at the midpoint, which the tooltip shows as 0 dB.
        this.setValue(5000);
        this.setFocusable(false);
        this.loadSkin(this.skinPath);
        this.addChangeListener(this);
        SkinInitializer initializer = new SkinInitializer(this);
        this.addMouseListener(initializer);
        this.addMouseMotionListener(initializer);
    }

    @Override
    public final void updateUI() {
        // super.updateUI installs the default UI. Reloading the skin afterwards puts the skinned
        // UI back, but only once a skin exists.
        super.updateUI();
        if (this.skin != null) {
            this.loadSkin(this.skinPath);
        }
    }

    @Override
    protected final void loadSkin(String path) {
        ThumbSliderUI sliderUI = null;
        this.skinKey = path;
        // Without a skin no UI is built, although skinKey has already been recorded.
        if (this.skin == null) {
            this.logger.warning("No skin loaded!");
            return;
        }
        try {
            Element element;
            Element root = this.skin.getSubelementFromRoot(path);
            // If the path is missing from the skin, the current UI is left unchanged.
            if (root == null) {
                return;
            }
            Element settings = root.getChild("settings");
            String className = settings.getAttributeValue("class");
            // An absent or empty class attribute selects the default PaintedSliderUI.
            if (className != null && !className.equals("")) {
                try {
                    // A named class must have a public constructor taking a JSlider and must be a
                    // ThumbSliderUI. Any failure to load it is only logged.
                    Constructor<?> constructor = Class.forName(className).getConstructor(JSlider.class);
                    sliderUI = (ThumbSliderUI)constructor.newInstance(this);
                }
                catch (Exception e) {
                    this.logger.warning(e.getMessage());
                }
            } else {
                sliderUI = new PaintedSliderUI(this);
            }
            String trackMode = (element = root.getChild("track")).getAttributeValue("mode");
            // In paint mode the slider is pinned to the settings width and height by giving it the
            // same minimum, maximum and preferred size. A non-numeric size makes getIntValue throw
            // DataConversionException, which is caught below.
            if (trackMode.equals("paint")) {
                sliderUI.trackImageMode = "paint";
                this.setSize(settings.getAttribute("width").getIntValue(), settings.getAttribute("height").getIntValue());
                this.setMinimumSize(this.getSize());
                this.setMaximumSize(this.getSize());
                this.setPreferredSize(this.getSize());
            } else if (trackMode.equals("images")) {
                sliderUI.trackImageMode = "images";
                Element images = element.getChild("images");
                sliderUI.setTrackUrl(this.skin.buildJarUrl(images.getAttributeValue("normal")));
                sliderUI.setTrackFocusUrl(this.skin.buildJarUrl(images.getAttributeValue("focus")));
            } else {
                // Any other track mode falls back to painting, and the thumb is handled the same
                // way below.
                sliderUI.trackImageMode = "paint";
            }
            String thumbMode = (element = root.getChild("thumb")).getAttributeValue("mode");
            if (thumbMode.equals("paint")) {
                sliderUI.thumbImageMode = "paint";
            } else if (thumbMode.equals("images")) {
                sliderUI.thumbImageMode = "images";
                Element images = element.getChild("images");
                sliderUI.setThumbUrl(this.skin.buildJarUrl(images.getAttributeValue("normal")));
                sliderUI.setThumbFocusUrl(this.skin.buildJarUrl(images.getAttributeValue("focus")));
            } else {
                sliderUI.thumbImageMode = "paint";
            }
            String orientation = settings.getAttributeValue("orientation");
            // Only an explicit "horizontal" gives orientation 0, which is horizontal. A missing or
            // different value gives 1, which is vertical.
            if (orientation != null && orientation.equals("horizontal")) {
                this.setOrientation(0);
            } else {
                this.setOrientation(1);
            }
            // The UI is installed last, so it already carries every mode and URL set above.
            this.setUI(sliderUI);
        }
        catch (DataConversionException e) {
            this.logger.log(Level.WARNING, "", e);
            return;
        }
    }

    @Override
    public final String getToolTipText() {
        // Maps 0 to 10000 linearly onto -15 to +15 dB and rounds to two places. For example, 7500
        // gives 7500 * 30 / 10000 - 15 = 7.5 dB.
        return String.valueOf(Lang_HC.round((double)this.getValue() * 30.0 / 10000.0 - 15.0, 2)) + " dB";
    }

    public final void reset() {
    }

    public final void refresh() {
    }

    public final void stateChanged(ChangeEvent event) {
    }

    @Override
    public final void setValueCenter() {
        // 5000 is the midpoint, which shows as 0 dB.
        this.setValue(5000);
    }

    @Override
    public final void processMouseEvent(MouseEvent event) {
        // Widens the access to public; the behaviour stays the superclass's.
        super.processMouseEvent(event);
    }
}
