/*
 * File chooser filter for sample bank files. Directories pass unless they are named "System Volume
 * Information"; files pass only when HC_Persistence reports the extension "usb". getDescription2
 * returns the bare extension, while getDescription returns the display text.
 */
package solvato;

import com.bley.java.io.HC_Persistence;

import java.io.File;

import javax.swing.filechooser.FileFilter;

// ##########################################################################################################################
// Class UsbFileFilter: accepts sample bank files (*.usb) and directories.
//
public final class UsbFileFilter extends FileFilter implements ExtensionFileFilter
{
	private String description;
	/**
	 * Initialised to true; the constructor does not assign it.
	 */
	private boolean acceptDirectories = true;
   
	// ------------------------------------------------------------------------------------------------------------------
    public UsbFileFilter(boolean acceptDirectories)
    { 
    	super();
		description = "*.usb (MixStation Sample Bank)";
    }

	public final String getDescription2()
	{
		return "usb";
	}
    
    // ------------------------------------------------------------------------------------------------------------------
    @Override
    public final String getDescription()
    {
    	return description;
    }
    
    // ------------------------------------------------------------------------------------------------------------------
    @Override
    public final boolean accept(File binaryFile)
    {
    	String extension;
		if(binaryFile.isDirectory())
		{
		    if(acceptDirectories && !binaryFile.getName().equals("System Volume Information"))
		    	return true;
		    else
		    	return false;
		}
		else if((extension = HC_Persistence.getExtension(binaryFile)) != null)
		{
		    // Case-sensitive match, so "bank.USB" is rejected.
		    if(extension.equals("usb"))
		    	return true;
		    else
		    	return false;
		}
		else
		    return false;
    }
}
