package com.solvato.midi.herculesdjconsole;

import com.solvato.preferences.UMPreferences;

import java.util.prefs.PreferenceChangeEvent;

/**
 * Settings of the Hercules DJ consoles: console mode, three-button mode, pitch and volume faders swapped.
 */
public class MidiPreferences_HerculesConsole extends UMPreferences {

  private static MidiPreferences_HerculesConsole instance = null;

  public synchronized static MidiPreferences_HerculesConsole getInstance() {
    if (instance == null) instance = new MidiPreferences_HerculesConsole();
    return instance;
  }

  private MidiPreferences_HerculesConsole() {
  }

  @Override
  protected void createDefaultPreferences() {
    this.setMidiMode(this.getMidiMode());
    this.setThreeButtonMode(this.getThreeButtonMode());
  }

  @Override
  protected int getKeyCount() {
    return 2;
  }

  @Override
  public void preferenceChange(PreferenceChangeEvent evt) {
  }

  public boolean isSwapPitchVolume() {
    return this.preferences.getBoolean("midi.hercules.swap_pitch_volume", false);
  }

  public int getMidiMode() {
    return this.preferences.getInt("midi.hercules.mode", 0);
  }

  public void setMidiMode(int mode) {
    this.preferences.putInt("midi.hercules.mode", mode);
  }

  public int getThreeButtonMode() {
    return this.preferences.getInt("midi.hercules.three_button_mode", 0);
  }

  public void setThreeButtonMode(int mode) {
    this.preferences.putInt("midi.hercules.three_button_mode", mode);
  }
}
