package solvato;

import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTree;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.ActionMap;
import javax.swing.Timer;
import javax.swing.tree.TreePath;

/**
 * The control surface: the actions a MIDI controller drives on the decks and the mixer,
 * the console mode and the LEDs it lights through the MIDI out.
 */
public class Mixer {

    // console mode: 0 player, 1 file archive, 2 playlist
    static int consoleMode = MidiPreferences_HerculesConsole.getInstance().getMidiMode();
    // 1 while a file archive group is opened from the controller
    static int archiveMode = 0;
    static int layoutMode = 0;
    static int sliderMode = 0;
    static int cueMode = 0;
    static int deviceType = 0;
    static float stepSize = 1.0f;
    static float speedStep = 1.0f;

    static final int primaryView = 0;
    static final int secondaryView = 1;

    // LED numbers of the MIDI out
    static final int MODE_BUTTON = 0x43;
    static final int MODE_CONTROL = 0x44;
    static final int modeButtonControl = 0x45;
    static final int toggleModeCode = 0x46;
    static final int BUTTON_MODE_OUT = 0x47;
    static final int BUTTON_MODE_CONTROL = 0x48;
    static final int buttonModeOutput = 0x49;
    static final int PRIMARY_MIDI_MODE = 0x4a;
    static final int SECONDARY_MIDI_MODE = 0x4b;

    private static Mixer current;

    private Logger logger = Logger.getLogger(getClass().getName());
    private Receiver midiOut;

    // a control value above it counts as pressed
    int threshold = 64;
    boolean actionPending = false;
    boolean directTempoChange = false;
    boolean[] playerPressed = new boolean[2];
    int viewMode = 1;
    public Timer[] timers = new Timer[2];
    Timer[] playTimers = new Timer[2];
    Timer[] playerTimers = new Timer[2];
    Timer[] samplerTimers = new Timer[2];
    AbstractChannelStrip channel1Control;
    AbstractChannelStrip channel2Control;

    ActionMap actions = new ActionMap();

    private ButtonModeListener3[] consoleModeLeds;
    private ButtonModeListener3 threeButtonLed;
    private ButtonModeListener3 archiveLed;
    private ButtonModeListener3[] viewLeds;

    public Mixer(Receiver midiOut, int deviceType) {
        this.midiOut = midiOut;
        Mixer.deviceType = deviceType;
        consoleModeLeds = new ButtonModeListener3[] {
            new MidiButtonListener(this), new MidiButtonListener2(this), new MidiButtonModeListener(this) };
        threeButtonLed = new ButtonModeListener(this);
        archiveLed = new MidiButtonModeListener2(this);
        viewLeds = new ButtonModeListener3[] { new PrimaryMidiModeListener(this), new SecondaryMidiModeListener(this) };
        channel1Control = MixerPanel.getInstance().getLeftPanel();
        channel2Control = MixerPanel.getInstance().getRightPanel();

        actions.put(MidiActions.ACTION_SP_PLAY, new ThresholdDispatchAction(this));
        actions.put(MidiActions.ACTION_SP_SEARCH_FORWARD, new PlayerButtonActions(this));
        actions.put(MidiActions.ACTION_SP_PITCH_FADER, new SortActionListener(this));
        actions.put(MidiActions.ACTION_SP_LOAD_SELECTED_FILE, new PlaylistSongLoadListener(this));
        actions.put(MidiActions.ACTION_MIXER_VOLUME, new SoundSourceNavigationAction(this));
        actions.put(MidiActions.ACTION_MIXER_CROSSFADER, new InvokeLaterAction3(this));
        actions.put(MidiActions.ACTION_MIXER_MASTER_VOLUME, new MasterActionHandler(this));
        actions.put(MidiActions.ACTION_MIXER_MONITOR_ONOFF, new ToggleMixerAction(this));
        actions.put(MidiActions.ACTION_MIDI_CHANGE_CONSOLE_MODE, new ConsoleModeHandler(this));
        actions.put(MidiActions.ACTION_FA_OPEN_SELECTED_GROUP, new FileArchiveAction(this));
        actions.put(MidiActions.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE, new LoadPlaylistFileAction(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_1, new SlotOneToggleAction(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_4, new SlotFourAction(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_5, new SamplePlayerSlotAction(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_6, new Slot6ToggleAction(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_8, new SamplePlayerSlot8Action(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_9, new Slot9ToggleAction2(this));
        actions.put(MidiActions.ACTION_SAMPLEPLAYER_SLOT_12, new Slot12ActionHandler(this));
        current = this;
    }

    /**
     * The actions by MidiAction; the forward control follows the console mode.
     */
    public ActionMap getActionMap() {
        ActionMap map = new ActionMap();
        map.setParent(actions);
        map.put(MidiActions.ACTION_SP_SEARCH_FORWARD, new ModeActionRouter(this));
        return map;
    }

    public static void setConsoleMode(int mode) {
        consoleMode = mode;
        MidiPreferences_HerculesConsole.getInstance().setMidiMode(mode);
        if (current != null) {
            for (int i = 0; i < current.consoleModeLeds.length; i++) {
                current.consoleModeLeds[i].buttonModeChanged(i == mode ? 1 : 0);
            }
        }
    }

    public static void setThreeButtonMode(int mode) {
        MidiPreferences_HerculesConsole.getInstance().setThreeButtonMode(mode);
        if (current != null) {
            current.threeButtonLed.buttonModeChanged(mode);
        }
    }

    public final SoundPlayerPanel getSoundPlayerPanelByPlayerID(int playerId) {
        return DualSoundPlayer.getInstance().getPlayer(playerId);
    }

    final SoundPlayerPanel getFocusedSoundPlayerPanel() {
        return DualSoundPlayer.getInstance().getActivePlayer();
    }

    final SoundPlayerPanel getSoundPlayer1() {
        return DualSoundPlayer.getInstance().getPlayer1();
    }

    final SoundPlayerPanel getSoundPlayer2() {
        return DualSoundPlayer.getInstance().getPlayer2();
    }

    final void loadSelectedSongToPlayer(int playerId) {
        FileArchivePanel.getInstance().loadIntoDeck(playerId);
    }

    final void loadSelectedPlaylistFile(int playerId) {
        getSoundPlayerPanelByPlayerID(playerId).loadSelectedTrack();
    }

    final void openSelectedFileArchiveGroup() {
        FileArchiveTree tree = FileArchivePanel.getInstance().getGroupTree();
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            tree.expandPath(path);
            setArchiveMode(1);
        }
    }

    final void closeSelectedFileArchiveGroup() {
        FileArchiveTree tree = FileArchivePanel.getInstance().getGroupTree();
        TreePath path = tree.getSelectionPath();
        if (path != null) {
            tree.collapsePath(path);
        }
        setArchiveMode(0);
    }

    private void setArchiveMode(int mode) {
        archiveMode = mode;
        archiveLed.buttonModeChanged(mode);
    }

    final void setViewVisible(int view, boolean visible) {
        viewLeds[view].buttonModeChanged(visible ? 1 : 0);
    }

    /**
     * Switches an LED of the controller on or off.
     */
    final void sendMidiOut(int code, boolean on) {
        if (midiOut == null) {
            return;
        }
        try {
            midiOut.send(new ShortMessage(ShortMessage.NOTE_ON, 0, code, on ? 127 : 0), -1);
        } catch (InvalidMidiDataException e) {
            logger.log(Level.WARNING, "", e);
        }
    }
}
