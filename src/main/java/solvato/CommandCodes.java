/*
 * Base for device key maps that bind MIDI action contexts to actions. The constructor loads a
 * per-device file, or builds a default map and saves it when no file exists.
 */
package solvato;

import java.io.File;
import java.util.HashMap;

public abstract class CommandCodes {

	protected HashMap bindings;

	/**
	 * Standard MIDI channel status bytes; the channel number goes in the low four bits.
	 */
	public static int PITCH_BEND_STATUS = 0xe0;
	public static int CONTROL_CHANGE_STATUS = 0xb0;
	public static int NOTE_ON_STATUS = 0x90;
	public static int NOTE_OFF_STATUS = 0x80;

	private String keyMapDirectory = "res/keymaps/";
	private File keyMapFile;

	public CommandCodes(String deviceName) {
		// For a device named X the path is res/keymaps/X.umm, relative to the working directory.
		keyMapFile = new File(this.keyMapDirectory + deviceName + ".umm");
		if (keyMapFile.exists()) {
			load();
		} else {
			// This runs from the base constructor, before the subclass's own field initializers
			// have run.
			this.createDefaultMap();
			this.save();
		}
	}

	protected abstract void createDefaultMap();

	public void save() {
	}

	public void load() {
	}

	public ActionContext getMidiStroke(ActionContext ms) {
		return (ActionContext) bindings.get(ms);
	}

	public void put(ActionContext stroke, MidiAction action) {
		// The context is stored as both key and value, so getMidiStroke returns the stored
		// instance that carries the action.
		stroke.setAction(action);
		bindings.put(stroke, stroke);
	}

	public String getActionMapKey(ActionContext ms) {
		return (String) bindings.get(ms.getCommandKey());
	}
}
