/*
 * Lazily created singleton over the inherited preferences store for MIDI setup: the controller
 * class name, the input device name, and three index values. The input device is stored by name
 * and resolved back through ControllerHost when read. An empty string marks no selection for both
 * the controller and the device.
 */
package com.solvato.preferences.midi;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

import javax.sound.midi.MidiDevice;

import solvato.ControllerHost;

public class MidiPreferences extends UMPreferences {
  
  private static MidiPreferences instance = null;
  
  public synchronized static MidiPreferences getInstance() {
    if (instance == null) instance = new MidiPreferences();
    return instance;
  }
  
  private MidiPreferences() {
  }
  
  @Override
  protected void createDefaultPreferences() {
    // Each default pass resets the controller entry to empty. The input device is rewritten from
    // its own current value, so a stored device name survives only if ControllerHost still finds a
    // device by that name.
    this.setMidiController(null);
    this.setMidiInputDevice(this.getMidiInputDevice());
  }

  @Override
  protected int getKeyCount() {
    return 2;
  }


  @Override
  public void preferenceChange(PreferenceChangeEvent evt) {
  }
  
  public void setMidiController(Class<?> midicontroller) {
    if (midicontroller != null) {
      this.preferences.put("midi.controller", midicontroller.getName());
    } else {
      this.preferences.put("midi.controller", "");
    }
  }

  public void setMidiInputDevice(MidiDevice argInputdevice) {
    if (argInputdevice == null) {
      this.preferences.put("midi.input_device", "");
    } else {
      this.preferences.put("midi.input_device", argInputdevice.getDeviceInfo().getName());
    }
  }
  
  /**
   * Returns null when no name is stored or the stored name is empty; otherwise returns whatever
   * ControllerHost.getDeviceByName gives for that name.
   */
  public MidiDevice getMidiInputDevice() {
    MidiDevice midiInputdevice = null;
    String device_name = this.preferences.get("midi.input_device", null);
    if (device_name != null && !device_name.equals("")) {
      midiInputdevice = ControllerHost.getDeviceByName(device_name, false);
    }
    return midiInputdevice;
  }

  public String getMidiConfiguration(){
    return this.preferences.get("midi.controller", "");
  }

  public int midi_getManualMidiDeviceIndex() {
    return this.preferences.getInt("midi.manual.mididevice", 0);
  }
  
  public void midi_setManualMidiDeviceIndex(int argInt) {
    this.preferences.putInt("midi.manual.mididevice", argInt);
  }
  
  public int midi_getManualMidiMapIndex() {
    return this.preferences.getInt("midi.manual.midimap", 0);
  }

  public void midi_setManualMidiMapIndex(int argInt) {
    this.preferences.putInt("midi.manual.midimap", argInt);
  }


  public void midi_setMidiDeviceIndex(int argInt) {
    this.preferences.putInt("midi.mididevice", argInt);
  }
  
  public int midi_getMidiDeviceIndex() {
    return this.preferences.getInt("midi.mididevice", 0);
  }

}
