/*
 * Maps MIDI controller messages to action names. The constructor looks for a .km file named after
 * its argument under res/keymaps/. If that file exists it returns at once and leaves the map
 * unset. Otherwise it fills the map with a fixed set of default bindings for two players, the
 * crossfader and the mouse axes, each stored under its ActionContext's key.
 */
package solvato;

import java.io.File;
import java.util.HashMap;

/**
 * This maps MIDI messages to action names.
 */
public final class MidiKeyMap {

    /**
     * Keyed by ActionContext.getKey(), with action names as values; stays null when the keymap
     * file exists.
     */
    private HashMap bindings;
    private File keyFile;
    private String keymapDirectory = "res/keymaps/";

    public MidiKeyMap(String s) {
        // An argument of "default" resolves to res/keymaps/default.km, relative to the working
        // directory.
        keyFile = new File(keymapDirectory + s + ".km");
        if (keyFile.exists()) {
            return;
        }
        // no keymap file: use the built-in default bindings
        bindings = new HashMap();       
        bind(new ActionContext(1, 176, 8, 127), "p1_play");
        bind(new ActionContext(1, 176, 2, 127), "p2_play");
        bind(new ActionContext(1, 176, 9, 127), "p1_stop");
        bind(new ActionContext(1, 176, 3, 127), "p2_stop");
        bind(new ActionContext(1, 176, 41), "p1_pitch");
        bind(new ActionContext(1, 176, 42), "p2_pitch");
        // '\177' and '\0' are char literals for 127 and 0, widened to int. Each pressed/released
        // pair shares its first three arguments and differs only in this one.
        bind(new ActionContext(1, 176, 19, '\177'), "p1_pitchBendUp_pressed");
        bind(new ActionContext(1, 176, 23, '\177'), "p2_pitchBendUp_pressed");
        bind(new ActionContext(1, 176, 19, '\0'), "p1_pitchBendUp_released");
        bind(new ActionContext(1, 176, 23, '\0'), "p2_pitchBendUp_released");
        bind(new ActionContext(1, 176, 20, '\177'), "p1_pitchBendDown_pressed");
        bind(new ActionContext(1, 176, 24, '\177'), "p2_pitchBendDown_pressed");
        bind(new ActionContext(1, 176, 20, '\0'), "p1_pitchBendDown_released");
        bind(new ActionContext(1, 176, 24, '\0'), "p2_pitchBendDown_released");
        
        bind(new ActionContext(1, 176, 12, '\177'), "p1_trackForward");
        bind(new ActionContext(1, 176, 6, '\177'), "p2_trackForward");
        // '\000' is the same 0 value as '\0', just written with three octal digits.
        bind(new ActionContext(1, 176, 11, '\000'), "p1_trackBackward");
        bind(new ActionContext(1, 176, 5, '\000'), "p2_trackBackward");
        bind(new ActionContext(1, 176, 27, '\000'), "p1_loadSelectedFile");
        bind(new ActionContext(1, 176, 28, '\000'), "p2_loadSelectedFile");
        
        bind(new ActionContext(1, 176, 37), "p1_eq_low");
        bind(new ActionContext(1, 176, 34), "p2_eq_low");
        bind(new ActionContext(1, 176, 38), "p1_eq_mid");
        bind(new ActionContext(1, 176, 35), "p2_eq_mid");
        bind(new ActionContext(1, 176, 39), "p1_eq_high");
        bind(new ActionContext(1, 176, 36), "p2_eq_high");
        
        bind(new ActionContext(1, 176, 43), "p1_volume");
        bind(new ActionContext(1, 176, 44), "p2_volume");
        
        // A single binding for the crossfader, shared by both players.
        bind(new ActionContext(1, 176, 40), "crossfader");
        
        bind(new ActionContext(1, 176, 21), "p1_monitorSwitch");
        bind(new ActionContext(1, 176, 25), "p2_monitorSwitch");
        
        // The last two bindings map to action names for the mouse axes.
        bind(new ActionContext(1, 176, 47), "mouse_x");
        bind(new ActionContext(1, 176, 48), "mouse_y");

    }

    private void bind(ActionContext midicontext, String s) {
        // If two contexts yield an equal key, HashMap.put keeps only the later action name.
        bindings.put(midicontext.getKey(), s);
    }

}
