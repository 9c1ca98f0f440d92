/*
 * Holds one lazily created map of default skins, keyed by resolution. getInstance reads it from
 * the classpath resource defaultSkinsBasic_25.xml. On any failure it logs a warning and builds a
 * map in memory with one entry, the 1024x768 skin.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapBasic_25 extends HashMap {

	public static DefaultSkinsMapBasic_25 instance;
	private final static String skinFile = "defaultSkinsBasic_25.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapBasic_25.class.getName());
	
	public static DefaultSkinsMapBasic_25 getInstance() {
		if (instance == null) {
			try {
				// A failed read and a failed cast, when the XML holds some other type, both reach
				// the catch below.
				instance = (DefaultSkinsMapBasic_25)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapBasic_25.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				instance = new DefaultSkinsMapBasic_25();
				// The built-in map is not saved, and because instance is now set, the resource is
				// not read again during this run.
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapBasic_25() {
		super();
	}
	
	/**
	 * Passing true also serialises the map to res/skins/ under the working directory, which is
	 * separate from the classpath location read by getInstance.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM25_basic_1024.jar"));
		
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
		// The key is width, "x", then height. For example, 1024 and 768 give "1024x768". Equal
		// sizes overwrite each other.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}
	
	/**
	 * Writes the default file and then loads the singleton from the classpath, not from skinMap.
	 * No 1280x800 key is among the built-in entries.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapBasic_25 skinMap =  new DefaultSkinsMapBasic_25();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapBasic_25 map = DefaultSkinsMapBasic_25.getInstance();
		DefaultSkin d = (DefaultSkin)map.get("1280x800");

	}
}
