/*
 * Builds the default table that maps control-change messages from a DJ console onto player, mixer,
 * sample-slot and navigation actions, one entry per control. Four-argument contexts carry a deck
 * number of 1 or 2 first. Three-argument contexts have no deck number and stand for shared
 * controls such as the crossfader. The pitch/volume swap preference is read only while
 * createDefaultMap runs, so a changed setting alters the table only when it is built again.
 */
package solvato;

import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;

import java.util.HashMap;

/**
 * Key map to use with the Hercules DJ console.
 */
public final class HerculesKeyMap extends CommandCodes {

  public HerculesKeyMap(String mapName) {
    super(mapName);
  }

  /**
   * initializes the default key map
   */
  @Override
  protected final void createDefaultMap() {
    // A new empty HashMap is assigned before any put, so calling this method again starts from an
    // empty table rather than adding to old entries.
    this.bindings = new HashMap<>();

    // SP controls
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 11), MidiActions.ACTION_SP_PLAY);
    // Deck 2 uses its own control numbers with no fixed offset from deck 1: play is 11 against 35
    // here, but pitch reset below is 17 against 32.
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 35), MidiActions.ACTION_SP_PLAY);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 12), MidiActions.ACTION_SP_ENCUE);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 36), MidiActions.ACTION_SP_ENCUE);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 13), MidiActions.ACTION_SP_CUE);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 37), MidiActions.ACTION_SP_CUE);

    // swap pitch volume?
    ActionContext context1 = new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 49);
    // Codes 49 and 59 take either the pitch fader or the volume, depending on the swap preference;
    // codes 50 and 60 further down take the other action.
    ActionContext context2 = new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 59);
    MidiPreferences_HerculesConsole prefs = MidiPreferences_HerculesConsole.getInstance();

    // Example: with swapping on, 49 and 59 drive mixer volume and 50 and 60 drive the pitch fader;
    // with it off the four codes trade places.
    if (prefs.isSwapPitchVolume()) {
      this.put(context1, MidiActions.ACTION_MIXER_VOLUME);
      this.put(context2, MidiActions.ACTION_MIXER_VOLUME);
    }
    else {
      // regular pitch fader
      this.put(context1, MidiActions.ACTION_SP_PITCH_FADER);
      this.put(context2, MidiActions.ACTION_SP_PITCH_FADER);
    }


    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 17), MidiActions.ACTION_SP_PITCH_RESET);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 32), MidiActions.ACTION_SP_PITCH_RESET);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 10), MidiActions.ACTION_SP_SEARCH_FORWARD);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 34), MidiActions.ACTION_SP_SEARCH_FORWARD);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 9), MidiActions.ACTION_SP_SEARCH_BACKWARD);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 33), MidiActions.ACTION_SP_SEARCH_BACKWARD);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 18), MidiActions.ACTION_SP_LOAD_SELECTED_FILE);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 22), MidiActions.ACTION_SP_LOAD_SELECTED_FILE);

    // mixer controls
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 52), MidiActions.ACTION_MIXER_EQ_HIGH);
    // Equalizer bands use consecutive codes from high to low, 52 to 54 on deck 1 and 62 to 64 on
    // deck 2; gain at 51/61 and the faders at 49–50/59–60 keep the same ten-code gap.
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 62), MidiActions.ACTION_MIXER_EQ_HIGH);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 53), MidiActions.ACTION_MIXER_EQ_MID);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 63), MidiActions.ACTION_MIXER_EQ_MID);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 54), MidiActions.ACTION_MIXER_EQ_LOW);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 64), MidiActions.ACTION_MIXER_EQ_LOW);

    // Codes 55 to 58 are deck-less shared controls: pan 55, master volume 56, crossfader 57 and
    // PFL mix 58.
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 57), MidiActions.ACTION_MIXER_CROSSFADER);
    // The swap flag is read again here: swapped puts the pitch fader on 50 and 60, unswapped puts
    // volume there.
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 50),
             prefs.isSwapPitchVolume() ? MidiActions.ACTION_SP_PITCH_FADER : MidiActions.ACTION_MIXER_VOLUME);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 60),
             prefs.isSwapPitchVolume() ? MidiActions.ACTION_SP_PITCH_FADER : MidiActions.ACTION_MIXER_VOLUME);

    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 56), MidiActions.ACTION_MIXER_MASTER_VOLUME);
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 58), MidiActions.ACTION_MIXER_PFL_MIX);

    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 55), MidiActions.ACTION_MIXER_PAN);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 19), MidiActions.ACTION_MIXER_SOURCE);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 23), MidiActions.ACTION_MIXER_SOURCE);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 51), MidiActions.ACTION_MIXER_GAIN);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 61), MidiActions.ACTION_MIXER_GAIN);

    // jogwheel control
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 47), MidiActions.ACTION_SP_JOGWHEEL);
    // Both jog wheels share one action; only the deck number and the codes 47 and 48 tell them
    // apart.
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 48), MidiActions.ACTION_SP_JOGWHEEL);

    // EQ kill buttons
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 14), MidiActions.ACTION_MIXER_EQ_HIGH_KILL);
    // Kill buttons run high, mid, low on consecutive codes: 14 to 16 for deck 1 and, below, 38 to
    // 40 for deck 2.
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 15), MidiActions.ACTION_MIXER_EQ_MID_KILL);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 16), MidiActions.ACTION_MIXER_EQ_LOW_KILL);

    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 38), MidiActions.ACTION_MIXER_EQ_HIGH_KILL);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 39), MidiActions.ACTION_MIXER_EQ_MID_KILL);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 40), MidiActions.ACTION_MIXER_EQ_LOW_KILL);

    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 7), MidiActions.ACTION_SP_SYNC_BPM);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 31), MidiActions.ACTION_SP_SYNC_BPM);

    // Console mode uses the deck-less form; code 4 appears again below only inside a deck-1
    // context, for sample slot 4.
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 4), MidiActions.ACTION_MIDI_CHANGE_CONSOLE_MODE);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 8), MidiActions.ACTION_SP_SWITCH_PITCH_TIME);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 21), MidiActions.ACTION_SP_SWITCH_PITCH_TIME);
    // Sample Slots
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 1), MidiActions.ACTION_SAMPLEPLAYER_SLOT_1);
    // Deck 1 carries sample slots 1 to 6 on codes 1 to 6, so the slot number equals the code here.
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 2), MidiActions.ACTION_SAMPLEPLAYER_SLOT_2);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 3), MidiActions.ACTION_SAMPLEPLAYER_SLOT_3);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 4), MidiActions.ACTION_SAMPLEPLAYER_SLOT_4);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 5), MidiActions.ACTION_SAMPLEPLAYER_SLOT_5);
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 6), MidiActions.ACTION_SAMPLEPLAYER_SLOT_6);

    // Deck 2 carries slots 7 to 12 on codes 25 to 30; the slot number is the code minus 18, e.g.
    // 25 gives slot 7.
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 25), MidiActions.ACTION_SAMPLEPLAYER_SLOT_7);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 26), MidiActions.ACTION_SAMPLEPLAYER_SLOT_8);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 27), MidiActions.ACTION_SAMPLEPLAYER_SLOT_9);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 28), MidiActions.ACTION_SAMPLEPLAYER_SLOT_10);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 29), MidiActions.ACTION_SAMPLEPLAYER_SLOT_11);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 30), MidiActions.ACTION_SAMPLEPLAYER_SLOT_12);

    // Cue buttons
    this.put(new ActionContext(1, 0, CONTROL_CHANGE_STATUS, 20), MidiActions.ACTION_MIXER_MONITOR_ONOFF);
    this.put(new ActionContext(2, 0, CONTROL_CHANGE_STATUS, 24), MidiActions.ACTION_MIXER_MONITOR_ONOFF);

    // Codes 41 to 46 are all deck-less buttons: break and spin-up, next and previous row, player
    // focus and manual talkover.
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 41), MidiActions.ACTION_SP_BREAK_AND_SPIN_UP);

    // selecting rows in focused playlist
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 43), MidiActions.ACTION_PL_SELECT_NEXT_ROW_IN_FOCUSED_PLAYLIST);
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 42), MidiActions.ACTION_PL_SELECT_PREVIOUS_ROW_IN_FOCUSED_PLAYLIST);

    // setting focus on player 1 or 2
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 44), MidiActions.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER1);
    // Focus has one code per target player, 44 for player 1 and 45 for player 2, instead of a
    // deck-bound pair.
    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 45), MidiActions.ACTION_GUI_SET_PLAYER_FOCUS_TO_PLAYER2);

    this.put(new ActionContext(0, CONTROL_CHANGE_STATUS, 46), MidiActions.ACTION_MIXER_TALKOVER_MANUAL);
  }
}
