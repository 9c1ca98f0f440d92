/*
 * Lets the user pick the file archive font in a font chooser, saves it to the system preferences
 * and shows its description in the given label.
 */
package solvato;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FileArchiveFontAction implements ActionListener {

    FileArchiveFontAction(PreferencesPanel panel, AntialiasedLabel label) {
        owner = panel;
        fontLabel = label;
    }

    public final void actionPerformed(ActionEvent e) {
        Font newFont;
        // The chooser opens preset to the stored font and returns null on cancel, which leaves
        // both the preference and the label unchanged.
        if ((newFont = com.l2fprod.common.swing.JFontChooser.showDialog(null, owner.messages.createMessageNew("setup/gui/section[@id='filearchive']/jlabel[@id='fontchooser_title']/text"), com.solvato.preferences.SystemPreferences.getInstance().getFileArchiveFont())) != null) {
            com.solvato.preferences.SystemPreferences.getInstance().setFileArchiveFont(newFont);
            fontLabel.setText(PreferencesPanel.describeFont(newFont));
        }
    }
    
    private PreferencesPanel owner;
    private AntialiasedLabel fontLabel;
}
