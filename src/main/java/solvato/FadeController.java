package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Point;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.Element;

/**
 * The sample player: twelve pads that play the samples loaded into the slots of the engine's sampler,
 * the sampler volume, fading out on stop and lowering the decks while a play-over sample runs.
 */
public final class FadeController extends JPanel {

    static final int SLOT_COUNT = 12;

    Logger logger = Logger.getLogger(getClass().getName());
    boolean[] stopRequested = new boolean[SLOT_COUNT];
    Timer[] runTimers = new Timer[SLOT_COUNT];
    SampleVolumeSlider volumeSlider;
    int minValue;
    int maxValue;

    private SystemPreferences preferences = SystemPreferences.getInstance();
    private SkinLoader skin = SkinLoader.getInstance();
    private SampleBank sampleBank = new SampleBank(SLOT_COUNT);
    private NaviToggleButton[] pads = new NaviToggleButton[SLOT_COUNT];
    private SampleSlotPanel slotPanel;
    private int sampleVolume = 100;
    private int playOverCount = 0;

    public FadeController(DualSoundPlayer owner, int width) {
        setLayout(null);
        setOpaque(false);
        NativePlayer.setupSampler(preferences.getSamplePlayerSoundcard());
        for (int i = 0; i < SLOT_COUNT; i++) {
            pads[i] = new NaviToggleButton();
            pads[i].setText(String.valueOf(i + 1));
            pads[i].addItemListener(new SampleSelectionListener(this, pads[i]));
            pads[i].addMouseListener(new SamplePadMouseHandler(this, pads[i]));
            add(pads[i]);
        }
        volumeSlider = new SampleVolumeSlider(this);
        minValue = volumeSlider.getMinimum();
        maxValue = volumeSlider.getMaximum();
        add(volumeSlider);
        applySkin();
        refresh();
    }

    private String getSkinPath() {
        return "dualsoundplayer/middleconsole[@mode='" + (preferences.isWaitListMode() ? "waitlist" : "playlists")
                + "']/panel2/cards/sampleplayer";
    }

    private void applySkin() {
        if (skin == null) {
            return;
        }
        try {
            Element element = skin.getSubelementFromRoot(getSkinPath());
            if (element != null) {
                WindowState state = new WindowState();
                SkinXmlReader.loadBounds(element, state);
                SkinXmlReader.readBackground(element, state);
                SkinXmlReader.applyPanelLayout(this, state);
            }
            for (int i = 0; i < SLOT_COUNT; i++) {
                pads[i].setSkinPath(getSkinPath() + "/togglebutton[@id='slot" + (i + 1) + "']");
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Skin is corrupt! " + getSkinPath(), e);
        }
    }

    /** Reads the sampler volume from the preferences and shows the slots. */
    public final void refresh() {
        volumeSlider.refresh();
        for (int i = 0; i < SLOT_COUNT; i++) {
            updateSlot((SampleSlot) sampleBank.getSamples().get(i));
        }
    }

    /** The twelve pads, in slot order. */
    public final NaviToggleButton[] getSlotButtons() {
        return pads;
    }

    public final SampleBank getSampleBank() {
        return sampleBank;
    }

    final int indexOf(NaviToggleButton pad) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (pads[i] == pad) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the configuration of a slot at the given screen point. */
    final void showMenu(Point p, int slotIndex) {
        if (slotPanel == null) {
            slotPanel = new SampleSlotPanel(MainWindow2.getInstance(), this);
        }
        slotPanel.showForSlot(p, true, (SampleSlot) sampleBank.getSamples().get(slotIndex));
    }

    /** Shows the slot's name on its pad. */
    public final void updateSlot(SampleSlot slot) {
        NaviToggleButton pad = pads[slot.getSlotNr()];
        pad.setText(slot.getSampleFile() != null ? slot.getName() : String.valueOf(slot.getSlotNr() + 1));
        pad.setToolTipText(slot.getSampleFile());
    }

    /**
     * Loads the slot's file into the engine's sampler; an empty slot is unloaded.
     */
    public final void loadSample(SampleSlot slot) {
        int slotNr = slot.getSlotNr();
        if (slot.getSampleFile() == null) {
            NativePlayer.unloadSample(slotNr);
            slot.setLength(-1);
            return;
        }
        if (!new File(slot.getSampleFile()).exists() || NativePlayer.loadSample(slotNr, slot.getSampleFile()) != 1) {
            logger.warning("Couldn't load sample " + slot.getSampleFile() + " into slot " + (slotNr + 1));
            slot.setSampleFile(null);
            slot.setLength(-1);
            return;
        }
        slot.setLength(NativePlayer.calcSongLength(slot.getSampleFile()));
        NativePlayer.setSampleLoop(slotNr, slot.isLoop());
        setSlotVolume(slot, slot.getVolume());
    }

    public final void playSample(SampleSlot slot) {
        int slotNr = slot.getSlotNr();
        if (slot.getSampleFile() == null) {
            pads[slotNr].setSelectedState(false, true);
            return;
        }
        stopRequested[slotNr] = false;
        setSlotVolume(slot, slot.getVolume());
        NativePlayer.resetSamplePosition(slotNr, 0);
        NativePlayer.playSample(slotNr, false);
        if (slot.isPlayOver()) {
            playOverCount++;
            update();
        }
        if (runTimers[slotNr] == null) {
            runTimers[slotNr] = new Timer(50, null);
            runTimers[slotNr].addActionListener(new PlaybackEndChecker(this, slot, runTimers[slotNr]));
        }
        runTimers[slotNr].restart();
    }

    /**
     * Stops a slot, fading it out first when the slot asks for it.
     */
    public final void stopSample(SampleSlot slot) {
        int slotNr = slot.getSlotNr();
        stopRequested[slotNr] = true;
        if (slot.isFadeOutOnStop()) {
            new Thread(new VolumeFadeTask(this, slot)).start();
            return;
        }
        if (runTimers[slotNr] != null) {
            runTimers[slotNr].stop();
        }
        NativePlayer.playSample(slotNr, true);
        NativePlayer.resetSamplePosition(slotNr, 0);
        if (slot.isPlayOver()) {
            onPlayOverFinished();
        }
    }

    /** A sample played to its end. */
    final void sampleFinished(SampleSlot slot) {
        int slotNr = slot.getSlotNr();
        if (runTimers[slotNr] != null) {
            runTimers[slotNr].stop();
        }
        pads[slotNr].setSelectedState(false, true);
        if (slot.isPlayOver()) {
            onPlayOverFinished();
        }
    }

    /** Sets a slot's volume (0 ... 100), scaled by the sampler volume. */
    final void setSlotVolume(SampleSlot slot, int volume) {
        NativePlayer.setSampleVolume(slot.getSlotNr(), volume * sampleVolume / 100);
    }

    /** Sets the sampler volume (per cent) for all slots. */
    public final void setSampleVolume(int volume) {
        sampleVolume = volume;
        for (int i = 0; i < SLOT_COUNT; i++) {
            SampleSlot slot = (SampleSlot) sampleBank.getSamples().get(i);
            setSlotVolume(slot, slot.getVolume());
        }
    }

    /** A play-over sample ended: the decks get their volume back when no other one runs. */
    final void onPlayOverFinished() {
        if (playOverCount > 0) {
            playOverCount--;
        }
        update();
    }

    /** Lowers the decks to the play-over volume while a play-over sample runs. */
    public final void update() {
        MixerEngine.getInstance().setPlayOverLevel(
                playOverCount > 0 ? preferences.getSamplePlayerPlayOverVolume() / 10000.0 : 1.0);
    }
}
