/*
 * Singleton file chooser for settings files. It opens in the last used directory and offers a USB
 * file filter. chooseSaveFile makes the returned name end with the extension of the selected
 * extension filter.
 */
package solvato;

import com.bley.java.io.HC_Persistence;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class SettingsFileChooser extends FileChooserBase {
    
    /**
     * Only the first call creates the chooser. Later calls return it and ignore their argument.
     */
    public static SettingsFileChooser getInstance(File selectedFile) {
        if(instance==null) {
            instance=new SettingsFileChooser(selectedFile);
        }
        return instance;
    }
    
    private SettingsFileChooser(File selectedFile) {
        super(selectedFile);
        File lastDirectory;
        // When a last directory is stored, it overrides the file passed in as the initial
        // selection.
        if((lastDirectory=this.preferences.getLastDirectory())!=null) {
            this.setSelectedFile(lastDirectory);
        }
    }
    
    protected final JDialog createDialog(Component parent) {
        JDialog dialog=super.createDialog(parent);
        if(this.getRootPane()!=null) {
            // Makes the approve button the dialog's default button, so Enter confirms. The cast
            // expects the chooser's UI to be an ApproveButtonChooserUI.
            this.getRootPane().setDefaultButton(((ApproveButtonChooserUI)this.getUI()).getApproveButton(this));
        }
        return dialog;
    }
    
    protected final void initChooser() {
        this.setDialogType(JFileChooser.OPEN_DIALOG);
        this.addChoosableFileFilter(new UsbFileFilter(true));
        this.setMultiSelectionEnabled(false);
    }
    
    public final File chooseSaveFile(File selectedFile) {
        // Switches the shared chooser to save mode, and it stays in that mode for later uses.
        this.setDialogType(JFileChooser.SAVE_DIALOG);
        File file=super.chooseFile(selectedFile);
        FileFilter currentFilter;
        // The extension is adjusted only when the active filter is an ExtensionFileFilter. Other
        // filters return the chosen file as it is.
        if((currentFilter=this.getFileFilter()) instanceof ExtensionFileFilter) {
            ExtensionFileFilter extensionFilter=(ExtensionFileFilter)currentFilter;
            String extension;
            if((extension=HC_Persistence.getExtension(file))!=null && !extension.equals("")) {
                if(!extension.equals(extensionFilter.getDescription2())) {
                    String filename=file.getAbsolutePath();
                    // Replaces only the old extension and keeps the dot: "mix.txt" with filter
                    // extension "xml" becomes "mix.xml".
                    filename=filename.substring(0,filename.length()-extension.length()).concat(extensionFilter.getDescription2());
                    file=new File(filename);
                }
            } else {
                String filename=file.getAbsolutePath();
                // No extension at all: a dot and the filter extension are appended, so "mix"
                // becomes "mix.xml".
                filename=filename.concat(".").concat(extensionFilter.getDescription2());
                file=new File(filename);
            }
        }
        return file;
    }
    
    private static SettingsFileChooser instance;
}
