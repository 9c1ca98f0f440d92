/*
 * Popup menu that resets, loads or saves the automatic gain control settings of one AgcPanel. Its
 * items come from the message resource "master/agc/popupmenu", and the menu listens to them
 * itself. Each action is chosen by the name of the clicked item. The load and save file choosers
 * are built on first use and kept for later clicks.
 */
package solvato;

import com.solvato.main.view.LastOpenFileChooser;
import com.solvato.main.view.LastSaveFileChooser;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AgcSettingsStore;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;

public final class AgcPopupMenu extends JPopupMenu implements ActionListener {

    private AgcPanel panel;

    public AgcPopupMenu(AgcPanel panel) {
        this.panel=panel;
        // Builds the menu items from the resource key and registers this menu as their action
        // listener, so every click reaches actionPerformed below.
        MessageProvider.getInstance().createJPopupMenuNew("master/agc/popupmenu",this,this);
        this.addPopupMenuListener(new AgcPopupMenuListener(this));
    }

    public final void actionPerformed(ActionEvent e) {
        Component component=(Component)e.getSource();
        String name=component.getName();
        // Dispatches on the component name set by the resource. A name other than reset, load or
        // save does nothing except close the menu.
        if(name.equals("reset")) {
            this.panel.setSettings(new AgcSettings());
        } else if(name.equals("load")) {
            // Builds the chooser only once: it starts in the last used directory, filters for AGC
            // settings files, and is reused on later loads.
            if(this.loadChooser==null) {
                this.loadChooser=LastOpenFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
                this.loadChooser.setFileFilter(new AgcSettingsFileFilter(true));
                this.loadChooser.setDialogTitle("Load AGC Settings");
                this.loadChooser.setDialogType(JFileChooser.OPEN_DIALOG);
            }
            File file;
            // A null result means no file was chosen, so the panel keeps its current settings.
            if((file=this.loadChooser.chooseDefaultFile())!=null) {
                AgcSettings settings=AgcSettingsStore.loadSettings(file);
                this.panel.setSettings(settings);
            }
        } else if(name.equals("save")) {
            if(this.saveChooser==null) {
                this.saveChooser=LastSaveFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
                this.saveChooser.setFileFilter(new AgcSettingsFileFilter(true));
                this.saveChooser.setDialogTitle("Save AGC Settings");
                this.saveChooser.setDialogType(JFileChooser.SAVE_DIALOG);
            }
            File file;
            // Saves only when a file was chosen. The settings are read from the panel at the
            // moment of saving.
            if((file=this.saveChooser.chooseDefaultFile())!=null) {
                AgcSettingsStore.saveSettings(file,this.panel.getSettings());
            }
        }
        // Hides the menu after any item, including an unrecognised one.
        this.setVisible(false);
    }

    protected final void firePopupMenuCanceled() {
        super.firePopupMenuCanceled();
    }

    protected final void firePopupMenuWillBecomeInvisible() {
        super.firePopupMenuWillBecomeInvisible();
    }

    protected final void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
    }

    /**
     * Choosers are created lazily in actionPerformed. Both stay null until the first load or save.
     */
    private LastOpenFileChooser loadChooser;
    private LastSaveFileChooser saveChooser;
}
