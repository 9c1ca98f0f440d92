/*
 * Metal look-and-feel file chooser UI that overrides getApproveButton as a final method returning
 * the superclass's button unchanged.
 */
package solvato;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

public final class ApproveButtonChooserUI
  extends MetalFileChooserUI
{
  public ApproveButtonChooserUI(JFileChooser chooser)
  {
    super(chooser);
  }
  
  @Override
  public final JButton getApproveButton(JFileChooser chooser)
  {
    return super.getApproveButton(chooser);
  }
}
