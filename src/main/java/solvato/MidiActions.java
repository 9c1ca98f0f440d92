package solvato;

/**
 * The functions MIDI controls are bound to.
 */
public final class MidiActions {

    private MidiActions() {
    }

    public static final MidiAction ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1 = new MidiAction("gui_set_player_focus_to_player1");
    public static final MidiAction ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2 = new MidiAction("gui_set_player_focus_to_player2");
    public static final MidiAction ACTION_MIDI_CHANGE_CONSOLE_MODE = new MidiAction("midi_change_console_mode");
    public static final MidiAction ACTION_MIXER_CROSSFADER = new MidiAction("mixer_crossfader");
    public static final MidiAction ACTION_MIXER_EQ_HIGH = new MidiAction("mixer_eq_high");
    public static final MidiAction ACTION_MIXER_EQ_HIGH_KILL = new MidiAction("mixer_eq_high_kill");
    public static final MidiAction ACTION_MIXER_EQ_LOW = new MidiAction("mixer_eq_low");
    public static final MidiAction ACTION_MIXER_EQ_LOW_KILL = new MidiAction("mixer_eq_low_kill");
    public static final MidiAction ACTION_MIXER_EQ_MID = new MidiAction("mixer_eq_mid");
    public static final MidiAction ACTION_MIXER_EQ_MID_KILL = new MidiAction("mixer_eq_mid_kill");
    public static final MidiAction ACTION_MIXER_GAIN = new MidiAction("mixer_gain");
    public static final MidiAction ACTION_MIXER_MASTER_VOLUME = new MidiAction("mixer_master_volume");
    public static final MidiAction ACTION_MIXER_MONITOR_ONOFF = new MidiAction("mixer_monitor_onoff");
    public static final MidiAction ACTION_MIXER_PAN = new MidiAction("mixer_pan");
    public static final MidiAction ACTION_MIXER_PFL_MIX = new MidiAction("mixer_pfl_mix");
    public static final MidiAction ACTION_MIXER_SOURCE = new MidiAction("mixer_source");
    public static final MidiAction ACTION_MIXER_TALKOVER_MANUAL = new MidiAction("mixer_talkover_manual");
    public static final MidiAction ACTION_MIXER_VOLUME = new MidiAction("mixer_volume");
    public static final MidiAction ACTION_PL_SELECT_NEXT_ROW_IN_FOCUSED_PLAYLIST = new MidiAction("pl_select_next_row_in_focused_playlist");
    public static final MidiAction ACTION_PL_SELECT_PREVIOUS_ROW_IN_FOCUSED_PLAYLIST = new MidiAction("pl_select_previous_row_in_focused_playlist");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_1 = new MidiAction("sampleplayer_slot_1");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_10 = new MidiAction("sampleplayer_slot_10");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_11 = new MidiAction("sampleplayer_slot_11");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_12 = new MidiAction("sampleplayer_slot_12");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_2 = new MidiAction("sampleplayer_slot_2");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_3 = new MidiAction("sampleplayer_slot_3");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_4 = new MidiAction("sampleplayer_slot_4");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_5 = new MidiAction("sampleplayer_slot_5");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_6 = new MidiAction("sampleplayer_slot_6");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_7 = new MidiAction("sampleplayer_slot_7");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_8 = new MidiAction("sampleplayer_slot_8");
    public static final MidiAction ACTION_SAMPLEPLAYER_SLOT_9 = new MidiAction("sampleplayer_slot_9");
    public static final MidiAction ACTION_SP_BREAK_AND_SPIN_UP = new MidiAction("sp_break_and_spin_up");
    public static final MidiAction ACTION_SP_CUE = new MidiAction("sp_cue");
    public static final MidiAction ACTION_SP_ENCUE = new MidiAction("sp_encue");
    public static final MidiAction ACTION_SP_JOGWHEEL = new MidiAction("sp_jogwheel");
    public static final MidiAction ACTION_SP_LOAD_SELECTED_FILE = new MidiAction("sp_load_selected_file");
    public static final MidiAction ACTION_SP_PITCH_FADER = new MidiAction("sp_pitch_fader");
    public static final MidiAction ACTION_SP_PITCH_RESET = new MidiAction("sp_pitch_reset");
    public static final MidiAction ACTION_SP_PLAY = new MidiAction("sp_play");
    public static final MidiAction ACTION_SP_SEARCH_BACKWARD = new MidiAction("sp_search_backward");
    public static final MidiAction ACTION_SP_SEARCH_FORWARD = new MidiAction("sp_search_forward");
    public static final MidiAction ACTION_SP_SWITCH_PITCH_TIME = new MidiAction("sp_switch_pitch_time");
    public static final MidiAction ACTION_SP_SYNC_BPM = new MidiAction("sp_sync_bpm");
    public static final MidiAction ACTION_FA_OPEN_SELECTED_GROUP = new MidiAction("fa_open_selected_group");
    public static final MidiAction ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE = new MidiAction("pl_load_selected_playlist_file");
}
