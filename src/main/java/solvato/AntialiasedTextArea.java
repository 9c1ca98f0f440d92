/*
 * Text area that adds the skin's shared rendering hints to the graphics context before normal
 * painting whenever the antialiasing preference is on. The preference is read on every repaint, so
 * a change shows up at the next paint.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JTextArea;

public final class AntialiasedTextArea extends JTextArea
{
  public AntialiasedTextArea() {}
  
  public AntialiasedTextArea(int rows, int columns)
  {
    super(rows, columns);
  }
  
  @Override
  protected final void paintComponent(Graphics graphics)
  {
    Graphics2D graphics2D = (Graphics2D)graphics;
    
    if (SystemPreferences.getInstance().isAntialiased()) {
      // addRenderingHints merges with the hints already on the context instead of replacing them.
      graphics2D.addRenderingHints(SkinManager.getInstance().renderingHints);
    }
    
    super.paintComponent(graphics2D);
  }
}
