/*
 * Lazily builds one shared map from screen resolution to default skin. getInstance reads the map
 * from the classpath resource defaultSkinsProfessional.xml. On any failure it logs a warning and
 * falls back to seven built-in entries covering resolutions from 800x600 to 1680x1050.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapProfessional extends HashMap {

	public static DefaultSkinsMapProfessional instance;
	private final static String skinFile = "defaultSkinsProfessional.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapProfessional.class.getName());
	
	public static DefaultSkinsMapProfessional getInstance() {
		if (instance == null) {
			try {
				// A failed read and a ClassCastException, when the XML holds another type, both
				// end in the catch below.
				instance = (DefaultSkinsMapProfessional)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapProfessional.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				instance = new DefaultSkinsMapProfessional();
				// The fallback is kept for the rest of the run and is not written to disk.
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapProfessional() {
		super();
	}
	
	/**
	 * Entries are keyed by their own width and height, so the insertion order does not matter.
	 * With createFile true, the map is also saved under res/skins/ relative to the working
	 * directory.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM21_pro_1024.jar"));
		putSkin(new DefaultSkin(1280, 1024, "skinUM21_pro_1280x1024.jar"));
		putSkin(new DefaultSkin(1280, 800, "skinUM21_pro_1280x800.jar"));
		putSkin(new DefaultSkin(1680, 1050, "skinUM21_pro_1680x1050.jar"));
		putSkin(new DefaultSkin(1440, 900, "skinUM21_pro_1440x900.jar"));
		putSkin(new DefaultSkin(800, 600, "skinUM21_pro_800x600.jar"));
		// The 1024x600 key is given the same skin file as the 800x600 entry.
		putSkin(new DefaultSkin(1024, 600, "skinUM21_pro_800x600.jar"));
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
		// For example, 1280 and 800 give "1280x800". A second skin of the same size replaces the
		// first.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}	
	
	/**
	 * Writes the default file, then prints the singleton and its 1280x800 entry, which the
	 * built-in defaults include.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapProfessional skinMap =  new DefaultSkinsMapProfessional();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapProfessional map = DefaultSkinsMapProfessional.getInstance();
		System.out.println("mapProfessional = " + map);
		DefaultSkin defaultSkin = (DefaultSkin)map.get("1280x800");
		System.out.println("defaultSkin = " + defaultSkin);
		
	}
}
