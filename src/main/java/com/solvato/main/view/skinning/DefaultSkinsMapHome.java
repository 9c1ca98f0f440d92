/*
 * Supplies one shared, lazily created map of default skins, keyed by resolution. getInstance reads
 * it from the classpath resource defaultSkinsHome.xml. If reading or casting fails, it logs a
 * warning and builds a single-entry map in memory for the 1024x768 skin.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapHome extends HashMap {

	public static DefaultSkinsMapHome instance;
	private final static String skinFile = "defaultSkinsHome.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapHome.class.getName());
	
	public static DefaultSkinsMapHome getInstance() {
		if (instance == null) {
			try {
				// An XML document of another type fails this cast. That exception is caught below
				// together with read and parse errors.
				instance = (DefaultSkinsMapHome)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapHome.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				instance = new DefaultSkinsMapHome();
				// The fallback stays the instance for the rest of the run and is not saved,
				// because createFile is false.
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapHome() {
		super();
	}
	
	/**
	 * With createFile true, the map is also serialised to res/skins/ relative to the working
	 * directory, which is separate from the classpath resource getInstance reads.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM21_home_1024.jar"));
		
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
		// Width 1024 and height 768 give the key "1024x768". Putting a second skin of the same
		// size replaces the first.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}	
	
	/**
	 * Writes the default file and then prints the singleton loaded from the classpath. The
	 * built-in defaults contain no 1280x800 key.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapHome skinMap =  new DefaultSkinsMapHome();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapHome map = DefaultSkinsMapHome.getInstance();
		System.out.println("mapProfessional = " + map);
		DefaultSkin defaultSkin = (DefaultSkin)map.get("1280x800");
		System.out.println("defaultSkin = " + defaultSkin);
		
	}
}
