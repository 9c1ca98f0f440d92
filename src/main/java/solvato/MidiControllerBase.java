/*
 * Base MIDI controller: it keeps its host, builds the universal key map, and borrows an action map
 * from a new Mixer on first request. close does nothing unless a subclass overrides it.
 */
package solvato;


import java.util.logging.Logger;

import javax.swing.ActionMap;

public class MidiControllerBase extends MidiActionReceiver {

	public MidiControllerBase(
		ControllerHost handler) {
		super();
		 // The logger and handler fields belong to MidiActionReceiver.
		 this.logger = Logger.getLogger("um");
		 
		 this.handler = handler;
		 
		 String controlname = "universal";
		 
		 // erzeuge Universal-Midimap
		 new MidiKeyMap(controlname);
	 }

	/**
	 * @see solvato.MidiActionReceiver#getActionMap()
	 */
	public ActionMap getActionMap() {
		if (this.actionMap == null) {
			// Built on the first call only; later calls return the same map.
			this.actionMap = new Mixer(null, 1).getActionMap();
		}
		return this.actionMap;
	}

	/**
	 * Does nothing by default.
	 */
	public void close() {
		
	}
	
}
