package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** 
 * <b>class <code>ToggleClickAdapter</code></b><br/>
 * <br/>
 * Listens for mouse events on the Toggle buttons. 
 * Allows to use right and middle mouse button to
 * de- / activate. 
 *
 */
final class ToggleClickAdapter extends MouseAdapter
{
   private BevelButton state;
   
   ToggleClickAdapter(BevelButton state) {
    this.state = state;
  }
   
  /** 
   * Handles the mouse button up event.
   * 
   * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
   */
  @Override
  public final void mouseReleased(MouseEvent e) {
     if (SwingUtilities.isLeftMouseButton(e)) {
        // A press always sets imageIndex to 0, so this branch normally runs. Image 1 appears only
        // once left presses have raised defaultState to 2 or more.
        if (state.imageIndex == 0) {
           if (state.defaultState < 2) {
           } else {
              state.imageIndex = 1;
              state.setPressed(false);
              state.onStateChanged();
           }
        } else if (state.imageIndex == 1) {
           state.imageIndex = 0;
           state.onStateChanged();
        }
     } else {
        // A right or middle release always ends at image 1 and unpressed, whatever defaultState
        // holds.
        state.imageIndex = 1;
        state.setPressed(false);
        state.onStateChanged();
     }
     
     state.repaint();
  }
  
  /** 
   * Listen for mouse down event.
   * 
   * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
   */
  @Override
  public final void mousePressed(MouseEvent e) {
     // Every press shows image 0. Only left presses count toward defaultState, which this class
     // never lowers.
     state.imageIndex = 0;
     if (SwingUtilities.isLeftMouseButton(e)) {
        state.defaultState++; //increment for left mouse button
     }
     state.onStateChanged();
     state.repaint();

  }
  
}
