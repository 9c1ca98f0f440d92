/*
 * Builds the list of audio driver choices for the current operating system. Each choice pairs a
 * numeric id with a display name, and toString returns that name.
 */
package com.solvato.model.audio;

import com.bley.java.lang.SystemProperties_HC;
import com.l2fprod.util.OS;

public final class AudioDriver {
  
  private int id;
  
  private String name;
  
  private AudioDriver(int argId, String argName) {
    id = argId;
    name = argName;
  }
  
  @Override
  public final String toString() {
    return name;
  }
  
  public final int getId() {
    return id;
  }
  
  /**
   * Ids mean the same on every platform: 0 is Auto Detect, 1 is DirectX, Core Audio or OSS, and 2
   * is ASIO or ALSA. On Windows and Mac, Auto Detect is offered only when NativePlayer reports
   * feature 18. ASIO also requires getCPUArchitecture() to return 0. On Linux the array order
   * (ALSA before OSS) differs from the id order. Any other system gets only Auto Detect.
   */
  public static AudioDriver[] getAvailableDrivers() {
    if (OS.isWindows()) {
      if (NativePlayer.isFeatureAvailable(18)) {
        if (SystemProperties_HC.getCPUArchitecture() == 0) {
          return new AudioDriver[] { 
              new AudioDriver(0, "Auto Detect"), 
              new AudioDriver(1, "DirectX"), 
              new AudioDriver(2, "ASIO") };
        }
        return new AudioDriver[] { 
            new AudioDriver(0, "Auto Detect"), 
            new AudioDriver(1, "DirectX") };
      }
      return new AudioDriver[] { 
          new AudioDriver(1, "DirectX") };
    }
    
    if (OS.isMacintosh()) {        
      if (NativePlayer.isFeatureAvailable(18)) {
        return new AudioDriver[] {
            new AudioDriver(0, "Auto Detect"),
            new AudioDriver(1, "Core Audio") };

      }
      return new AudioDriver[] {
          new AudioDriver(1, "Core Audio") };
    }
    
    if (OS.isLinux()) {        
      return new AudioDriver[] { 
          new AudioDriver(0, "Auto Detect"),
          new AudioDriver(2, "ALSA"),
          new AudioDriver(1, "OSS") };

    }
    
    return new AudioDriver[] { 
        new AudioDriver(0, "Auto Detect") };

  }
}
