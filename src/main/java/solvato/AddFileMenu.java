/*
 * Popup menu for adding to a playlist, built from a message description and dispatching on the
 * component name of the clicked item. Each choice hides the menu, then calls into the button's
 * parent playlist panel: its own file chooser, an import chooser whose files are passed on as a
 * list, or its other import routine.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.List;

final class AddFileMenu extends AntialiasedPopupMenu
  implements ActionListener
{
  private AddFileButton button;
  
  public AddFileMenu(AddFileButton button)
  {
    this.button = button;
    
    // The menu is passed as both the target menu and the listener, so the items built here report
    // back to actionPerformed.
    MessageProvider.getInstance().createJPopupMenuNew("soundplayer/playlist/popupmenu[@id='add_file_menu']", this, this);
  }
  
 
  public final void actionPerformed(ActionEvent e)
  {
    Component source = (Component) e.getSource();
    String name = source.getName();
    
    // Hidden before any chooser opens.
    setVisible(false);
    
    if ("add_files".equals(name)) {
      button.parent.addFilesFromChooser();
    } else if ("add_playlist".equals(name))
    {
      PlaylistPanel playlistPanel = button.parent;
      
      com.solvato.main.view.ImportFileChooser fileChooser = com.solvato.main.view.ImportFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
      File[] files;
      // A null result skips the import.
      if (null != (files = fileChooser.chooseFiles()))
      {
        // Arrays.asList gives a fixed-size list backed by the array.
        List fileList = Arrays.asList(files);
        playlistPanel.importFiles(fileList);
      }
    } else if ("add_files_from_itunes".equals(name)) {
      button.parent.importFromITunes();
    }
  }
}
