/*
 * Display helpers that format a linear level as decibels and the screen size as widthxheight.
 */
package com.solvato.util;

import com.bley.java.lang.Lang_HC;

import java.awt.Dimension;
import java.awt.Toolkit;

public final class DisplayFormat {
  
  public static String formatDecibels(double argLevel) {
    String formattedDecibels = null;
    if (argLevel == 0) {
      formattedDecibels = "mute";
    } else {
      // Converts an amplitude ratio to dB: 0.5 gives 20*log10(0.5) ≈ -6.02 before rounding to one
      // place. Exactly 0 is shown as mute instead.
      double level = 20.0D * Math.log10(argLevel);
      formattedDecibels = Lang_HC.round(level, 1) + " dB";
    }
    return formattedDecibels;
  }
  
  
  public static String getScreenResolution() {
    Dimension screenSize;
    return (screenSize = Toolkit.getDefaultToolkit().getScreenSize()).width + "x" + screenSize.height;
  }
}
