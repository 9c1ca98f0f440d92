/*
 * Save-mode file chooser for exporting, kept as one lazily created instance, so the directory
 * argument counts only on the first call. initChooser sets the title, a single file filter and the
 * export button texts. chooseDefaultFile shows the dialog over the main window, forces the
 * filter's extension onto the chosen name and asks before overwriting an existing file.
 */
package solvato;

import com.bley.java.io.HC_Persistence;
import com.bley.javax.swing.SwingFactory_HC;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ExportFileChooser extends FileChooserBase
{
  private static ExportFileChooser instance;
  private SwingFactory_HC factory;
  
  private ExportFileChooser(File directory)
  {
    super(directory);
    // Preselects the last stored save location, so the dialog opens on it.
    File lastSaveDirectory; if (null != (lastSaveDirectory = preferences.getLastSaveDirectory()))
      setSelectedFile(lastSaveDirectory);
  }
  
  public static ExportFileChooser getInstance(File directory)
  {
    if (instance == null) {
      instance = new ExportFileChooser(directory);
    }
    return instance;
  }
  
  @Override
  protected final void initChooser()
  {
    factory = SwingFactory_HC.getInstance();
    
    setDialogTitle(factory
      .createMessageNew("filearchive/dialogs/filechooser[@id='export_filearchive']/title"));
    // 1 is JFileChooser.SAVE_DIALOG and 0 FILES_ONLY.
    setDialogType(1);
    UfaFileFilter ufaFileFilter = new UfaFileFilter();
    addChoosableFileFilter(ufaFileFilter);
    setFileFilter(ufaFileFilter);
    setFileSelectionMode(0);
    
    setApproveButtonText(factory.createMessageNew("setup/keymap/fc_export/jbutton[@id='export']/text"));
    setApproveButtonToolTipText(factory.createMessageNew("setup/keymap/fc_export/jbutton[@id='export']/tt"));
  }
  
  @Override
  public final File chooseDefaultFile()
  {
    File selectedFile = null;
    
    int result = showSaveDialog(com.solvato.main.view.MainWindow2.getInstance());
    // Continues only on approval; 1 is CANCEL_OPTION and -1 ERROR_OPTION, both leaving the result
    // null.
    if ((1 != result) && (-1 != result))
    {
      selectedFile = getSelectedFile();
      FileFilter fileFilter;
      if ((fileFilter = getFileFilter()) instanceof ExtensionFileFilter)
      {
        // Append the filter's extension when the chosen name lacks it
        String filterExtension = ((ExtensionFileFilter) fileFilter).getDescription2();
        String extension;
        if ((null == (extension = HC_Persistence.getExtension(selectedFile))) || 
          (!extension.equals(filterExtension)))
        {
          // With extension xyz, "set" becomes "set.xyz" and "set.txt" becomes "set.txt.xyz".
          selectedFile = new File(selectedFile.getAbsolutePath().concat(".").concat(filterExtension));
        }
      }
      if (selectedFile.exists()) {
        selectedFile = confirmOverwrite(selectedFile);
      }
    }
    
    return selectedFile;
  }
}
