/*
 * Panel that shows a help message from the message catalog, with its placeholder filled from the
 * panel width. The message sits over a translucent ivory background inside a one-pixel
 * headline-colored line border and a one-pixel empty margin.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class HelpPanel extends JPanel
{
  private SwingFactory_HC messageFactory = SwingFactory_HC.getInstance();
  private int panelWidth;

  public HelpPanel(FadeController paramBrowsePanel, int panelWidth)
  {
    this.panelWidth = panelWidth;
    Border b1;
    b1 = BorderFactory.createLineBorder(com.solvato.main.view.skinning.SkinManager.headlineBackground, 1);
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), b1));

    int i;
    String s1;
    // The message's $1 is replaced by the panel width minus 80. Example: a 300-pixel panel shows
    // 220.
    String s2 = (s1 = this.messageFactory
      .createMessageNew("middleconsole/sampleplayer/dialog[@id='help_panel']/message")).replace(
      "$1", String.valueOf(i = this.panelWidth - 80));

    AntialiasedLabel labelNew = new AntialiasedLabel(s2);

    labelNew.setOpaque(false);
    add(labelNew);
  }

  /**
   * Rule 3 is AlphaComposite.SRC_OVER, so the ivory fill is drawn at 80% opacity; the composite
   * stays set on this graphics object while the superclass paints.
   */
  protected final void paintComponent(Graphics paramGraphics)
  {
	Graphics2D g2;
    (g2 = (Graphics2D)paramGraphics).setComposite(AlphaComposite.getInstance(3, 0.8F));
    g2.setColor(com.solvato.main.view.skinning.SkinManager.ivory);
    g2.fillRect(0, 0, getWidth(), getHeight());

    super.paintComponent(g2);
  }
}
