/*
 * Toggle button that drives the player of its owner's current deck. A press pauses a playing
 * player and starts a blinking timer, resumes a paused one, or starts a stopped one; the last two
 * cases mark the button selected with state 1. setPlayingState stops the blinking and sets state
 * 2.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

public final class PlayToggleButton extends NaviToggleButton implements ActionListener
{
  private DragPanel owner;
  SoundPlayerPanel  player;
  private CueButton controlPanel;
  private Timer     blinkTimer;
  
  public PlayToggleButton(DragPanel paramDragPanel)
  {
    owner = paramDragPanel;
    actionKey = "play";
    addActionListener(this);
    MessageProvider.getInstance().updateJButton(this, "soundplayer,b_play1");
    
    addMouseListener(new RightClickListener(this));
    
    setSkinPath("minimode,togglebutton", "play");
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    // Looked up on every press, so the button follows whichever panel the owner holds now;
    // super.player is the inherited field set to that panel's underlying player.
    player = owner.getPlayerPanel();
    
    super.player = player.getPlayer();
    if (super.player.isPlaying())
    {
      super.player.setPaused(true);
      
      getControlPanel().deselect();
      if (blinkTimer == null)
      {
        // Created once on the first pause and then reused; it fires every 400 ms starting at once,
        // with each tick going to a ClickSimulator for this button.
        blinkTimer = new Timer(400, new ClickSimulator(this));
        blinkTimer.setInitialDelay(0);
      }
      setRolloverEnabled(true);
      setSelected(false);
      if (!blinkTimer.isRunning()) {
        blinkTimer.start();
      }
    }
    else if (super.player.isPaused())
    {
      player.setPaused(false);
      setStoppedState();
    }
    else
    {
      player.startPlayback(false, false);
      setStoppedState();
    }
  }
  
  private void setStoppedState()
  {
    getControlPanel().deselect();
    if (blinkTimer != null) {
      blinkTimer.stop();
    }
    setRolloverEnabled(false);
    setSelected(true);
    
    setState(1);
  }
  
  private CueButton getControlPanel()
  {
    if (controlPanel == null) {
      controlPanel = owner.getCueButton();
    }
    return controlPanel;
  }
  
  @Override
  public final void processMouseEvent(MouseEvent e)
  {
    super.processMouseEvent(e);
  }
  
  public final void setPlayingState()
  {
    if (blinkTimer != null) {
      blinkTimer.stop();
    }
    setRolloverEnabled(true);
    setSelected(false);
    // 505 = MOUSE_EXITED, clears the rollover look
    processMouseEvent(new MouseEvent(this, 505, System.currentTimeMillis(), 0, 1, 1, 0, false));
    setState(2);
  }
}
