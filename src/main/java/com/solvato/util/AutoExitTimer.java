package com.solvato.util;

import javax.swing.Timer;

public final class AutoExitTimer {
  
  
  /**
   * A Swing Timer repeats, but its first firing after 7,200,000 ms already ends the JVM.
   */
  public AutoExitTimer() {
    // exits the application after two hours
    final Timer timer = new Timer(120 * 60 * 1000, new ExitAction(this));
    timer.start();
  }
}
