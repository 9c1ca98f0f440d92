/*
 * Master-section panel for recording the mix to a file, holding the config toggle, a RecordButton,
 * the gain knob, an elapsed-time label and a LevelsPanel, laid out from the skin. startRecording
 * prepares and starts the native mix-down into the output path from preferences and restarts a 50
 * ms timer whose TimerTickListener updates the time label and levels from startTime. stopRecording
 * closes the mix-down, stops the timer and clears the recording flag.
 */
package com.solvato.widgets.master.mixrecording;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.Element;

import solvato.AntialiasedLabel;
import solvato.NaviToggleButton;
import solvato.SkinXmlReader;
import solvato.WindowState;

public final class MixRecordingPanel extends JPanel {
    private Logger logger = Logger.getLogger(this.getClass().getName());
    private SkinLoader skin;
    private RecordButton levelMeter;
    private GainKnob gainKnob;
    AntialiasedLabel timeLabel;
    private Timer timer;
    LevelsPanel waveformView;
    /**
     * Set by startRecording and read on every timer tick to compute the elapsed time.
     */
    long startTime = 0L;
    private boolean recording = false;
    PreferencesDialog preferencesDialog;
    NaviToggleButton recordButton;
    private SystemPreferences preferences = SystemPreferences.getInstance();

    public MixRecordingPanel() {
        this.skin = SkinLoader.getInstance();
        // With no layout manager, children keep only bounds set explicitly, as applySkin does for
        // the time label.
        this.setLayout(null);
        this.recordButton = new NaviToggleButton();
        this.recordButton.addItemListener(new ConfigToggleListener(this));
        this.recordButton.setSkinPath("master_effects/mixrecording/togglebutton[@id='config']");
        this.add(this.recordButton);
        this.levelMeter = new RecordButton(this);
        this.add(this.levelMeter);
        this.gainKnob = new GainKnob(this);
        this.add(this.gainKnob);
        this.timeLabel = new AntialiasedLabel("00:00:00");
        SkinXmlReader.installMouseHandler(this.timeLabel);
        this.timeLabel.setFont(SkinManager.getInstance().smallBoldFont);
        this.timeLabel.setForeground(Color.white);
        this.add(this.timeLabel);
        this.waveformView = new LevelsPanel();
        this.add(this.waveformView);
        // Runs after all children are added, since it repositions the time label.
        this.applySkin();
    }

    private void applySkin() {
        if (this.skin != null) {
            this.logger.info("Skinning MixRecording Panel...");

            try {
                Element element;
                // Without a mixrecording element in the skin the panel is hidden and no layout is
                // applied.
                if ((element = this.skin.getSubelementFromRoot("master_effects/mixrecording")) == null) {
                    this.setVisible(false);
                    return;
                }

                this.setVisible(true);
                WindowState state = new WindowState();
                SkinXmlReader.loadBounds(element, state);
                SkinXmlReader.readBackground(element, state);
                SkinXmlReader.applyPanelLayout(this, state);
                // A missing time-label element or a non-integer attribute throws here and is
                // caught below, leaving the panel bounds set but the label unplaced.
                element = this.skin.getSubelementFromRoot("master_effects/mixrecording/jlabel[@id='time']");
                this.timeLabel.setLocation(element.getAttribute("x").getIntValue(), element.getAttribute("y").getIntValue());
                this.timeLabel.setSize(element.getAttribute("width").getIntValue(), element.getAttribute("height").getIntValue());
            } catch (Exception e) {
                this.logger.log(Level.WARNING, "Skin is corrupt! Couldn't load background image", e);
            }

        }
    }

    @Override
    public final void updateUI() {
        // JPanel's constructor calls updateUI before this class's fields are assigned, so skin is
        // still null then and this check keeps applySkin from running during superclass
        // construction.
        if (this.skin != null) {
            this.applySkin();
        }
    }

    public final void startRecording() {
        this.recording = true;
        this.startTime = System.currentTimeMillis();
        // One timer is created and then reused across recordings.
        if (this.timer == null) {
            this.timer = new Timer(50, new TimerTickListener(this));
        }

        // Setup, file open and start run in this order; their status codes are only printed, so
        // each later step and the timer restart happen whatever an earlier call returned.
        long result = NativePlayer.mixDownSetup(0, 0);
        System.out.println("MixDown_setup-ret = " + result);
        result = NativePlayer.mixDownOpenFile(this.preferences.master_getMixRecordingOutputLocation().getAbsolutePath());
        System.out.println("MixDown_openFile-ret = " + result);
        result = NativePlayer.mixDownStart();
        System.out.println("MixDown_start-ret = " + result);
        this.timer.restart();
    }

    /**
     * Requires startRecording to have run first, since the timer is created there.
     */
    public final void startTimer(boolean flag) {
        this.timer.start();
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final void stopRecording() {
        System.out.println("record stop");
        long result = NativePlayer.mixDownClose();
        System.out.println("mixdown stop. ret = " + result);
        // The timer is null until the first startRecording, so stopping before any start fails
        // here.
        this.timer.stop();
        this.recording = false;
    }
}
