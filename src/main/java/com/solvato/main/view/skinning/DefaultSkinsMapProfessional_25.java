/*
 * Maps screen resolutions, keyed as "WIDTHxHEIGHT", to default skin entries. getInstance builds
 * the map lazily by deserializing an XML resource on the classpath. If that fails for any reason,
 * it logs the exception and fills the map in code instead. main writes the in-code map to an XML
 * file, then loads it through getInstance and prints one entry.
 */
package com.solvato.main.view.skinning;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultSkinsMapProfessional_25 extends HashMap {
	public static DefaultSkinsMapProfessional_25 instance;
	
	private static final String skinFile = "defaultSkinsProfessional_25.xml";
	
	private static Logger logger = Logger.getLogger(DefaultSkinsMapProfessional_25.class.getName());
	
	/**
	 * The first call fixes the instance. Later calls return it unchanged, even when it is the
	 * in-code fallback.
	 */
	public static DefaultSkinsMapProfessional_25 getInstance() {
		if (instance == null) {
			try {
				instance = (DefaultSkinsMapProfessional_25) XmlSerializer.getInstance().fromXML(DefaultSkinsMapProfessional_25.class.getResourceAsStream("/res/skins/defaultSkinsProfessional_25.xml"));
			} catch (Exception ex) {
				logger.log(Level.WARNING, "", ex);
				instance = new DefaultSkinsMapProfessional_25();
				// With false the fallback map is kept only in memory and no file is written.
				instance.createDefaultMap(false);
			}
		}
		return instance;
	}

	private DefaultSkinsMapProfessional_25() {
	}
	
	/**
	 * Create default-skin map	
	 * @param save defines if the generated map should also be saved as XML file
	 */
	private void createDefaultMap(boolean save) {
		putSkin(new DefaultSkin(1024, 768,	"skinUM25_pro_1024.jar"));
		putSkin(new DefaultSkin(1280, 1024, "skinUM25_pro_1280x1024.jar"));
		putSkin(new DefaultSkin(1280, 800,	"skinUM25_pro_1280x800.jar"));
		putSkin(new DefaultSkin(1680, 1050, "skinUM25_pro_1680x1050.jar"));
		putSkin(new DefaultSkin(1440, 900,	"skinUM25_pro_1440x900.jar"));
		
		putSkin(new DefaultSkin(800, 600,   "skinUM25_pro_800x600.jar"));
		// 1024x600 has no file of its own and reuses the 800x600 skin JAR.
		putSkin(new DefaultSkin(1024, 600,  "skinUM25_pro_800x600.jar"));
		
		// If the output file can't be created, the error is logged and the map stays usable.
		if (save)
		try {
			XmlSerializer.getInstance().toXML(this, new FileOutputStream("res/skins/"+skinFile));
		} catch (FileNotFoundException ex) {
			logger.log(Level.WARNING, "", ex);
		}
	}

	private void putSkin(DefaultSkin skin) {
		// The key is width, "x", height: 1280 and 800 give "1280x800", the key main looks up. A
		// later skin with the same size replaces the earlier one.
		put(skin.getWidth()+"x"+skin.getHeight(), skin);
	}
	
	public static void main(String[] args) {
		// This map is separate from the singleton and only serves to write the XML file.
		new DefaultSkinsMapProfessional_25().createDefaultMap(true);
		
		DefaultSkinsMapProfessional_25 mapProfessional = DefaultSkinsMapProfessional_25.getInstance();
		System.out.println("mapProfessional = "+mapProfessional);
		DefaultSkin defaultSkin = (DefaultSkin) mapProfessional.get("1280x800");
		System.out.println("defaultSkin = "+defaultSkin);
	}
	
}
