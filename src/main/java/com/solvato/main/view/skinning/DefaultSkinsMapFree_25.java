/*
 * Keeps a single lazily created map of default skins, keyed by resolution. getInstance loads it
 * from the classpath resource defaultSkinsFree_25.xml. On any exception it logs a warning and
 * creates a map in memory containing just the 1024x768 skin.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapFree_25 extends HashMap {

	public static DefaultSkinsMapFree_25 instance;
	private final static String skinFile = "defaultSkinsFree_25.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapFree_25.class.getName());
	
	public static DefaultSkinsMapFree_25 getInstance() {
		if (instance == null) {
			try {
				// The cast fails with a ClassCastException if the XML describes another type. The
				// catch below handles that just like a read failure.
				instance = (DefaultSkinsMapFree_25)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapFree_25.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				instance = new DefaultSkinsMapFree_25();
				// Because instance is set here, later calls return this fallback and never retry
				// the resource. Nothing is written to disk.
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapFree_25() {
		super();
	}
	
	/**
	 * When createFile is true, the map is also saved as XML under res/skins/ in the working
	 * directory, not at the classpath resource that getInstance reads.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM25_free_1024.jar"));
		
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
		// The key joins width and height with an "x", so 1024 and 768 become "1024x768". A
		// duplicate size overwrites the earlier skin.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}	
	
	/**
	 * Writes the default file, then prints the singleton and looks up 1024x768, the one key the
	 * built-in defaults provide.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapFree_25 skinMap =  new DefaultSkinsMapFree_25();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapFree_25 map = DefaultSkinsMapFree_25.getInstance();
		System.out.println("mapProfessional = " + map);
		DefaultSkin defaultSkin = (DefaultSkin)map.get("1024x768");
		System.out.println("defaultSkin = " + defaultSkin);
		
	}
}
