/*
 * Starts or stops a per-player timer from incoming MIDI messages. A note-on starts the timer and
 * any other command stops it, but only while the player addressed by the unit number has a track
 * loaded and is not playing.
 */
package com.solvato.midi.xponent;

import solvato.ActionContext;
import solvato.Mixer;
import solvato.CommandCodes;
import solvato.OverridableAction;
import solvato.SoundPlayerPanel;

final class SoundPlayerListener extends OverridableAction {
  
  private Mixer controller;
  
  SoundPlayerListener(Mixer argController) {
    super();
    controller = argController;
  }
  
  @Override
  public final void actionPerformed(ActionContext argSource, int argUnitNumber) {
    SoundPlayerPanel soundplayerpanel;
    if ((soundplayerpanel = controller.getSoundPlayerPanelByPlayerID(argUnitNumber)).getCurrentTrack() != null && !soundplayerpanel.getPlayer().isPlaying()) {
      if (argSource.getMessage().getCommand() == CommandCodes.NOTE_ON_STATUS) {
        // Unit numbers are 1-based, so unit 1 maps to timers[0].
        if (!controller.timers[argUnitNumber - 1].isRunning()) {
          controller.timers[argUnitNumber - 1].start();
        }
      } else if (
          controller.timers[argUnitNumber - 1] != null && controller.timers[argUnitNumber - 1].isRunning()) {
        controller.timers[argUnitNumber - 1].stop();
      }
    }
  }
}
