/*
 * Reports SAX parse problems for the skin that SkinLoader is loading. Warnings, errors and fatal
 * errors are all logged with the loader's skin URL and set code[0] to -1. Only error() also shows
 * a localized "skin corrupt" dialog.
 */
package com.solvato.main.view.skinning;

import com.solvato.main.view.MainWindow2;

import java.util.logging.Level;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import solvato.MessageDialog;

/**
 * error handler to be used when parsing skins.  
 */
final class SkinErrorHandler implements ErrorHandler {
	
	private SkinLoader loader;
	/**
	 * A one-element array, so a status written here is visible to any code holding the same array.
	 */
	private int[] code;
	
	SkinErrorHandler(SkinLoader loader, int[] code) {
		this.loader = loader;
		this.code = code;
	}

	public void warning(SAXParseException saxException) {
		loader.logger.log(Level.WARNING, "Skin error ("+loader.skinUrl+")", saxException);
		code[0] = -1;
	}

	public void error(SAXParseException saxException) {
		loader.logger.log(Level.WARNING, "Skin error ("+loader.skinUrl+")", saxException);
		
		String title = loader.messages.createMessageNew("setup/dialogs/dialog[@id='skin_corrupt_error']/title");
		String msg = loader.messages.createMessageNew("setup/dialogs/dialog[@id='skin_corrupt_error']/message");
		
		// "$1" in the message text is replaced with the file part of the skin URL.
		MessageDialog.showPlainDialog(MainWindow2.getInstance(), msg.replace("$1", loader.skinUrl.getFile()), title);
		code[0] = -1;
	}

	public void fatalError(SAXParseException saxException) {
		loader.logger.log(Level.WARNING, "Skin error ("+loader.skinUrl+")", saxException);
		code[0] = -1;
	}
	
}
