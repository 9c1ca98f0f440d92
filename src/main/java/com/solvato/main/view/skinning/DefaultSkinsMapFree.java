/*
 * Provides one shared, lazily created map of default skins whose keys are resolutions. getInstance
 * deserialises it from the classpath resource defaultSkinsFree.xml. If anything goes wrong, it
 * logs a warning and substitutes a built-in map holding only the 1024x768 skin.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapFree extends HashMap {

	public static DefaultSkinsMapFree instance;
	private final static String skinFile = "defaultSkinsFree.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapFree.class.getName());
	
	public static DefaultSkinsMapFree getInstance() {
		if (instance == null) {
			try {
				// Catching Exception covers a stream that cannot be read or parsed, as well as a
				// ClassCastException when the XML holds another type.
				instance = (DefaultSkinsMapFree)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapFree.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				instance = new DefaultSkinsMapFree();
				// This fallback stays the instance for the whole run and is never written to a
				// file.
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapFree() {
		super();
	}
	
	/**
	 * With createFile true, the map is also written as XML to res/skins/ relative to the working
	 * directory, which getInstance does not read.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM21_free_1024.jar"));
		
		if(createFile) {
			try {
				XmlSerializer.getInstance().toXML(this, new FileOutputStream("res/skins/" + skinFile));
			} catch (FileNotFoundException e) {
				logger.log(Level.WARNING, "", e);
			}
		}
	}
	
	
	/**
	 * Puts the skin under the key "widthxheight".
	 * @param defaultSkin
	 */
	private void putSkin(DefaultSkin defaultSkin) {
		// For example, width 1024 and height 768 give the key "1024x768". Another skin with the
		// same size would replace it.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}	
	
	/**
	 * Writes the default file, then prints the singleton and its 1024x768 entry, the only key the
	 * built-in defaults contain.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapFree skinMap =  new DefaultSkinsMapFree();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapFree map = DefaultSkinsMapFree.getInstance();
		System.out.println("mapProfessional = " + map);
		DefaultSkin defaultSkin = (DefaultSkin)map.get("1024x768");
		System.out.println("defaultSkin = " + defaultSkin);
		
	}
}
