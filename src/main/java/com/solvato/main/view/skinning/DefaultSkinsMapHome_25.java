/*
 * Lazily creates one shared map of default skins whose keys are resolutions. getInstance
 * deserialises it from the classpath resource defaultSkinsHome_25.xml. Any exception is logged as
 * a warning and replaced by a built-in map holding only the 1024x768 skin.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapHome_25 extends HashMap {

	public static DefaultSkinsMapHome_25 instance;
	private final static String skinFile = "defaultSkinsHome_25.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapHome_25.class.getName());
	
	public static DefaultSkinsMapHome_25 getInstance() {
		if (instance == null) {
			try {
				// The catch below covers both an unreadable resource and a ClassCastException when
				// the XML holds a different type.
				instance = (DefaultSkinsMapHome_25)
					XmlSerializer.getInstance().fromXML(
							DefaultSkinsMapHome_25.class.getResourceAsStream("/res/skins/" + skinFile));
				
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
				instance = new DefaultSkinsMapHome_25();
				// Because instance is now non-null, this in-memory map is returned from then on
				// and the resource is not read again. It is not written to disk.
				instance.createDefaultMap(false);
			} 
		} 
		
		return instance;
	}
	
	private DefaultSkinsMapHome_25() {
		super();
	}
	
	/**
	 * Passing true also writes the map as XML to res/skins/ under the working directory, not to
	 * the classpath location that getInstance reads.
	 */
	private void createDefaultMap(boolean createFile) {
		putSkin(new DefaultSkin(1024, 768, "skinUM25_home_1024.jar"));
		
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
		// For example, 1024 and 768 give "1024x768". If two skins have the same size, the later
		// one replaces the earlier.
		put(defaultSkin.getWidth()+"x"+defaultSkin.getHeight(), defaultSkin);
	}	
	
	/**
	 * Writes the default file, then prints the singleton loaded from the classpath. A 1280x800 key
	 * does not appear among the built-in defaults.
	 */
	public static void main(String[] args) {
		DefaultSkinsMapHome_25 skinMap =  new DefaultSkinsMapHome_25();
		skinMap.createDefaultMap(true);
		
		DefaultSkinsMapHome_25 map = DefaultSkinsMapHome_25.getInstance();
		System.out.println("mapProfessional = " + map);
		DefaultSkin defaultSkin = (DefaultSkin)map.get("1280x800");
		System.out.println("defaultSkin = " + defaultSkin);
		
	}
}
