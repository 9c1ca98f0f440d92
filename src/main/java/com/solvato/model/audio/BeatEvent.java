/*
 * Holds one detected beat: its time position in seconds, plus a score and a salience value, all
 * starting at 0.
 */
package com.solvato.model.audio;

public class BeatEvent {

  public double keyDown = 0;  /* time position in seconds */
  private double scoreBeat = 0;
  private double salience = 0;

  
  public BeatEvent(){
  }

  
  @Override
  public String toString() {
    return "Time:" + getKeyDownInMS() + "ms | score:" + scoreBeat + " | Salience:" + salience;
  }
  
  public double getKeyDown() {
    return keyDown;
  }
  
  public void setKeyDown(double argKeyDown) {
    this.keyDown = argKeyDown;
  }

  public double getScoreBeat() {
    return scoreBeat;
  }


  public void setScoreBeat(double scoreBeat) {
    this.scoreBeat = scoreBeat;
  }


  public double getSalience() {
    return salience;
  }


  public void setSalience(double salience) {
    this.salience = salience;
  }


  /**
   * Truncates toward zero, so a keyDown of 1.2345 s gives 1234 ms.
   */
  public long getKeyDownInMS(){
    return (long)(keyDown * 1000);
  }
}
