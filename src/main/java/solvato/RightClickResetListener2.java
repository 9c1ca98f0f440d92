/*
 * On a right click, sets the stream buffer size slider to the value getAudioStreamBufferSize(true)
 * returns. Clicks with other buttons are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickResetListener2
  extends MouseAdapter
{
  private SoundSettingsPanel panel;
  
  RightClickResetListener2(SoundSettingsPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    if (SwingUtilities.isRightMouseButton(e)) {
      panel.streamBufferSizeSlider.setValue(
        panel.preferences.getAudioStreamBufferSize(true));
    }
  }
}
