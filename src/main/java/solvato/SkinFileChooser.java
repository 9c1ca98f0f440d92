/*
 * File chooser for picking one skin file. getSharedInstance lazily builds a single chooser that
 * starts in the last directory stored in system preferences. initChooser sets the localized title,
 * approve button text and tooltip from message paths, adds a jar filter and restricts selection to
 * files. chooseDefaultFile shows a modal open dialog over the main window and returns the chosen
 * file, or null.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;

public final class SkinFileChooser 
    extends FileChooserBase
{

    //----------------------------------------------------
    private static SkinFileChooser instance;
    
    private SwingFactory_HC factory;

    //----------------------------------------------------
	public SkinFileChooser()
	{
		super();
	} // -/ niete de constructor SkinFileChooser
	
    //----------------------------------------------------
	private SkinFileChooser(File dir)
	{
		super(dir);
		
        // The preferences field comes from FileChooserBase; a stored last file, when present,
        // becomes the preselected entry.
        File lastFile = this.preferences.getLastDirectory();
        
        if ( lastFile != null )
            this.setSelectedFile(lastFile);
	} // -/ niete de constructor SkinFileChooser

    //----------------------------------------------------
    /**
     * @return the shared chooser instance
     */
    public static SkinFileChooser getSharedInstance(){
        // Created on the first call; later calls reuse the same chooser, including its last
        // selection and filters.
        if (instance == null) {
            // Only this path preselects the last file; the public no-argument constructor skips
            // it.
            instance = new SkinFileChooser(SystemPreferences.getInstance().getLastDirectory());
        }

        return instance; 
    } // -/ niete da methodo getSharedInstance()   

    //----------------------------------------------------
    /**
     * @see    FileChooserBase#initChooser()
     */
    protected final void initChooser() {

        this.factory = SwingFactory_HC.getInstance(); 

        this.setDialogTitle(
	       this.factory.createMessageNew(	   
		       	"general/dialogs/jdialog[@id='add_skins']/title"));
        this.setDialogType(OPEN_DIALOG);
        
        // add custom file filters
        this.addChoosableFileFilter(new JarFileFilter());
        // Directories can be browsed but never returned as the selection.
        this.setFileSelectionMode(JFileChooser.FILES_ONLY);
        this.setApproveButtonText(this.factory.createMessageNew(	   
        	"general/dialogs/jdialog[@id='add_skins']/jbutton[@id='add_skins']/text"));
		this.setApproveButtonToolTipText(this.factory.createMessageNew(	   
			"general/dialogs/jdialog[@id='add_skins']/jbutton[@id='add_skins']/tt"));
    }    

    //----------------------------------------------------
    /**
     * @see    FileChooserBase#chooseDefaultFile()
     */
    public final File chooseDefaultFile() {
        // und los...
        File selection = null; 
        
        // Single selection is forced on every call, so getSelectedFile below holds exactly the one
        // picked file.
        this.setMultiSelectionEnabled(false);

        int state = this.showOpenDialog(MainWindow2.getInstance());
        
        // showOpenDialog returns one of three values, so only APPROVE_OPTION gets through. Closing
        // the dialog, for example, gives CANCEL_OPTION and a null result.
        if (state != JFileChooser.CANCEL_OPTION && state != JFileChooser.ERROR_OPTION) {
            selection = this.getSelectedFile();
        }
                
        return selection;            
    }
    
    //----------------------------------------------------
} // -/ niete da classe SkinFileChooser
