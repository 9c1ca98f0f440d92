package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdom.Element;

/**
 * The master AGC: on/off, threshold, release and target gain knobs, presets in the popup menu.
 */
public final class AgcPanel extends JPanel {

    private Logger logger = Logger.getLogger(getClass().getName());
    private SkinLoader skin;
    private AgcToggleButton enableButton;
    private AgcThresholdSlider thresholdKnob;
    private DelaySlider releaseKnob;
    private MasterGainSlider targetKnob;
    private AgcPopupMenu popupMenu;
    private AgcSettings processor;

    public AgcPanel() {
        skin = SkinLoader.getInstance();
        setLayout(null);
        setOpaque(false);

        enableButton = new AgcToggleButton();
        add(enableButton);
        thresholdKnob = new AgcThresholdSlider(this);
        add(thresholdKnob);
        releaseKnob = new DelaySlider(this);
        add(releaseKnob);
        targetKnob = new MasterGainSlider(this);
        add(targetKnob);

        popupMenu = new AgcPopupMenu(this);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    popupMenu.show(AgcPanel.this, e.getX(), e.getY());
                }
            }
        });

        processor = new AgcSettings();
        loadSkin();
        refresh();
    }

    private void loadSkin() {
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }
        try {
            Element element = skin.getSubelementFromRoot("master_effects/agc");
            if (element == null) {
                setVisible(false);
                return;
            }
            setVisible(true);
            WindowState state = new WindowState();
            SkinXmlReader.loadBounds(element, state);
            SkinXmlReader.readBackground(element, state);
            SkinXmlReader.applyPanelLayout(this, state);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load master_effects/agc", e);
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (skin != null) {
            loadSkin();
        }
    }

    /**
     * Returns the settings the normalizer runs with, null while the panel is being built.
     */
    public final AgcSettings getProcessor() {
        return processor;
    }

    public final void updateThreshold() {
        refresh();
    }

    /**
     * Passes the knobs' values to the engine's normalizer.
     */
    public final void refresh() {
        if (processor == null) {
            return;
        }
        processor.threshold = thresholdKnob.getValue();
        processor.release = releaseKnob.getValue();
        processor.maxgain = targetKnob.getValue();
        NativePlayer.setNormalizer(processor.release, processor.threshold / 10000f, processor.maxgain / 10000f);
    }

    public final AgcSettings getSettings() {
        return new AgcSettings(targetKnob.getValue(), thresholdKnob.getValue(), releaseKnob.getValue());
    }

    public final void setSettings(AgcSettings settings) {
        if (settings == null) {
            return;
        }
        targetKnob.setValue(settings.maxgain);
        thresholdKnob.setValue(settings.threshold);
        releaseKnob.setValue(settings.release);
        refresh();
    }

    public final AgcToggleButton getEnableButton() {
        return enableButton;
    }
}
