package solvato;

import com.solvato.main.view.LastOpenFileChooser;
import com.solvato.main.view.LastSaveFileChooser;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;

/**
 * The menu of the master equalizer: reset, load and save a preset.
 */
final class PopupMenus implements ActionListener {

    private VolumeSlider equalizer;

    private PopupMenus(VolumeSlider equalizer) {
        this.equalizer = equalizer;
    }

    static JPopupMenu create(VolumeSlider equalizer) {
        JPopupMenu menu = new JPopupMenu();
        MessageProvider.getInstance().createJPopupMenuNew("master/equalizer/popupmenu", menu, new PopupMenus(equalizer));
        return menu;
    }

    public final void actionPerformed(ActionEvent e) {
        String name = ((Component) e.getSource()).getName();
        File directory = SystemPreferences.getInstance().getLastDirectory();
        if (name.equals("reset")) {
            equalizer.resetToCenter();
        } else if (name.equals("load")) {
            LastOpenFileChooser chooser = LastOpenFileChooser.getInstance(directory);
            chooser.setDialogType(JFileChooser.OPEN_DIALOG);
            File file = chooser.chooseDefaultFile();
            if (file != null) {
                equalizer.loadPreset(file);
            }
        } else if (name.equals("save")) {
            LastSaveFileChooser chooser = LastSaveFileChooser.getInstance(directory);
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            File file = chooser.chooseDefaultFile();
            if (file != null) {
                equalizer.savePreset(file);
            }
        }
    }
}
