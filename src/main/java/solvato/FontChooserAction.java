/*
 * Opens a font chooser titled from the preferences panel's messages and preset to the current
 * playlist font. A chosen font is saved to the preferences and described in the label.
 */
package solvato;

import com.l2fprod.common.swing.JFontChooser;
import com.solvato.preferences.SystemPreferences;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FontChooserAction
  implements ActionListener
{
  private AntialiasedLabel label;
  private PreferencesPanel owner;
  
  FontChooserAction(PreferencesPanel owner, AntialiasedLabel label)
  {
    this.owner = owner;
    this.label = label;
  }
  
 
  public final void actionPerformed(ActionEvent e)
  {
    Font font;
    // A null return leaves both the preference and the label untouched.
    if (null != (font = JFontChooser.showDialog(null, 
      owner.messages
      .createMessageNew("setup/gui/section[@id='soundplayer']/jlabel[@id='fontchooser_title']/text"), 
      SystemPreferences.getInstance().getPlayListFont())))
    {
      SystemPreferences.getInstance().setPlayListFont(font);
      label.setText(PreferencesPanel.describeFont(font));
    }
  }
}
