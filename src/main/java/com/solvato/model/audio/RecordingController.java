package com.solvato.model.audio;

import java.nio.IntBuffer;

import solvato.IntBufferSource;

/**
 * Passes each IntBufferSource call on to NativePlayer unchanged. setLevel sets a cue point and
 * setOffset sets the volume.
 */
public class RecordingController extends IntBufferSource {
  
  public RecordingController() {
  }
  
  /**
   * Loads the record device, starts playback and then mutes the output.
   */
  @Override
  public final void open() {
    ((NativePlayer) null).load("record://" + ((NativePlayer) null).getRecordDevice());
    ((NativePlayer) null).play();
    ((NativePlayer) null).setMute(true);
  }
  
  @Override
  public final void close() {
    ((NativePlayer) null).stop();
  }
  
  @Override
  public final void setLevel(int argDevice) {
    ((NativePlayer) null).setCuePoint(argDevice);
  }
  
  @Override
  public final void flush() {
    ((NativePlayer) null).init();
  }
  
  @Override
  public final void setOffset(int argGain) {
    ((NativePlayer) null).setVolume(argGain);
  }
  
  @Override
  public final IntBuffer getBuffer() {
    return ((NativePlayer) null).getLevels();
  }
  
  @Override
  public final void reset() {
    ((NativePlayer) null).stop();
    ((NativePlayer) null).release();
  }
  
  @Override
  public final void setMode(int argFlags) {
    ((NativePlayer) null).setMode(argFlags);
  }
}
