/*
 * Lazily builds one shared map of default skins, keyed by resolution. getInstance first reads the
 * map from the classpath resource defaultSkinsBasic.xml. If that fails in any way, it logs a
 * warning and uses a built-in map with a single 1024x768 entry.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapBasic extends HashMap {

	public static DefaultSkinsMapBasic instance;
	private final static String skinFile = "defaultSkinsBasic.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapBasic.class.getName());
	
	public static DefaultSkinsMapBasic getInstance() {
		if (instance == null) {
			try {
				// An XML document of another type fails the cast with a ClassCastException, which
				// is caught below like any read error.
				instance = (DefaultSkinsMapBasic)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapBasic.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				// The fallback is kept for the rest of the run and is not written to disk.
				instance = new DefaultSkinsMapBasic();
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapBasic() {
		super();
	}
	
	/**
	 * With createFile true, it also writes the map as XML to a path relative to the working
	 * directory, not to the classpath resource getInstance reads.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM21_basic_1024.jar"));
		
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
		// For example, a 1024 by 768 skin gets the key "1024x768". A later skin with the same size
		// replaces the earlier one.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}
	
	/**
	 * Writes the default file, then loads the singleton separately from the classpath. The
	 * built-in defaults have no 1280x800 key.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapBasic skinMap =  new DefaultSkinsMapBasic();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapBasic map = DefaultSkinsMapBasic.getInstance();
		DefaultSkin d = (DefaultSkin)map.get("1280x800");

	}
}
