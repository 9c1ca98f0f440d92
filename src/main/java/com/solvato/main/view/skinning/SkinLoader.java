package com.solvato.main.view.skinning;

import com.bley.javax.xml.JDOM_HC;
import com.bley.util.ChecksumGenerator;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import solvato.MessageDialog;
import solvato.MessageProvider;

/**
 * This Skinparser can be used to analyse and check skins. 
 * But also it can be used to parse skins for the UM.
 */
public final class SkinLoader {

	private JarFile jarFile;
	URL skinUrl;
	private URL previewUrl;
	private Document document;
	private Element rootElement;
	private String copyright;
	private String author;
	private String licence;
	private String licenceName;
	private String version;
	private String description;
	private boolean nativeLnf = false;
	private String lnfSrc;
	private String name;
	/**
	 * Fallback size. parseSkin changes this object in place, so a Dimension obtained from
	 * getSize() reflects later loads.
	 */
	private Dimension size = new Dimension(1024, 768);
	private int skinType = 1;
	private Vector colorSchemes;
	Logger logger;
	MessageProvider messages;
	/**
	 * Skin type a skin must declare in order to load: 16 on UM25, otherwise 15.
	 */
	private static int requiredSkinType = -1;
	/**
	 * Counts fallbacks to the default skin after a type mismatch; a second mismatch shows an error
	 * and exits.
	 */
	private static int defaultRetries = 0;

	/**
	 * The only instance this class can have
	 */
	private static SkinLoader instance;
	
	/**
	 * Static SAXBuilder for building skin XML files.
	 */
	private static SAXBuilder builder;
	
	static {
		if (SystemPreferences.getInstance().isUM25()) {
			requiredSkinType = 16;
		} else {
			requiredSkinType = 15;
		}
		
		// One builder shared by all loads; it keeps the error handler set by the latest loadJar
		// call.
		builder = new SAXBuilder();
		builder.setValidation(false);
		// Validation is off, so skins are only checked for well-formedness.
		builder.setFeature("http://xml.org/sax/features/validation", false);
		builder.setFeature("http://apache.org/xml/features/validation/schema", false);
		builder.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
		// skins may come from third parties, so no external entities or DTDs are resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	}	
	
	/**
	 * Returns the single instance.
	 */
	public static synchronized SkinLoader getInstance() {
		if (instance == null) {
			instance = new SkinLoader();
		}
		return instance;
		
	}

	/**
	 * Constructor
	 */
	private SkinLoader() {
		logger = Logger.getLogger(getClass().getName());
		messages = MessageProvider.getSharedFactory();
	}

	/**
	 * Returns the skin preview url.
	 */
	public final URL getPreviewUrl() {
		return previewUrl;
	}

	/**
	 * Returns the skins's author.
	 */
	public final String getAuthor() {
		return author;
	}

	/**
	 * Returns the copyright of this skin.
	 */
	public final String getCopyright() {
		return copyright;
	}

	/**
	 * Returns the description of this skin.
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * Returns the name of this skins's licence.
	 */
	public final String getLicenceName() {
		return licenceName;
	}

	/**
	 * Returns the skins's name.
	 */
	public final String getName2() {
		return name;
	}

	/**
	 * Returns the required size of this skin in pixel.
	 */
	public final Dimension getSize() {
		return size;
	}

	/**
	 * Returns the type of this skin.
	 */
	public final int getSkinType() {
		return skinType;
	}

	/**
	 * Returns the url of the loaded skin.
	 */
	public final URL getSkinUrl() {
		return skinUrl;
	}

	/**
	 * Returns the skins's version.
	 */
	public final String getVersion() {
		return version;
	}

	/**
	 * Returns the subelement of the given path under the skin root tag.
	 */
	public final Element getSubelement(String path) {
		return JDOM_HC.getSubelement(rootElement, path);
	}

	/**
	 * Returns the subelement of the given path and id under the skin root tag.
	 */
	public final Element getSubelementById(String path, String idvalue) {
		Attribute id = new Attribute("id", idvalue);
		return JDOM_HC.getSubelementByAttributeValue(rootElement, path, id);
	}

	/**
	 * Returns the size of this skin the string representation, seperated by "x".
	 */
	public final String getSizeText() {
		return ""+size.width+" x "+size.height;
	}

	/**
	 * Returns if this is a absolutely basic skin.
	 */
	public final boolean isBasic() {
		// Precondition: a skin has been parsed, because licence stays null until parseSkin sets
		// it.
		return licence.equals("basic");
	}

	/**
	 * Returns if this is a free skin.
	 */
	public final boolean isFree() {
		// An empty licence counts as both free and home.
		return licence.equals("free") || licence.equals("");
	}

	/**
	 * Returns if this is a home skin.
	 */
	public final boolean isHome() {
		return licence.equals("home") || licence.equals("");
	}

	/**
	 * Returns if this is a professional skin.
	 */
	public final boolean isProfessional() {
		return licence.equals("professional");
	}
	
	/**
	 * Loads a skin, in case of failure a fallback to making sure, that <br> 
	 * the active skin is compatible to SolvaTo is ensured. 
	 * @param url adress of the new skin
	 * @return the load result code
	 */
	public final int load(URL url) {
		return loadWithFallback(url, false);
	}
	
	/**
	 * Codes: 1 loaded, -1 unreadable or corrupt, -2 wrong skin type, -3 checksum mismatch.
	 * log=true suppresses the corrupt-skin dialog. A -1 result triggers no fallback.
	 */
	private int loadWithFallback(URL url, boolean log) {
		//load skin
		int skinLoadingCode = loadJar(url, false);
		
		// a loaded skin whose checksums don't match its manifest counts as corrupt
		if (skinLoadingCode == 1) {
			if (isManipulated()) {
				skinLoadingCode = -3;
			}
		}

		switch(skinLoadingCode) {
		case -3:
			logger.info("Failed loading skin "+url+". ret-code="+skinLoadingCode);

			if (!log) {
				String title = messages.createMessageNew("errors/jdialog[@id='skin_corrupt']/title");
				String msg = messages.createMessageNew("errors/jdialog[@id='skin_corrupt']/message");
				MessageDialog.showPlainDialog(MainWindow2.getInstance(), msg, title);					
			}

			//load default skin, unless the default skin itself is the corrupt one
			URL defaultSkin = SystemPreferences.getInstance().getDefaultSkin();
			if (!url.sameFile(defaultSkin)) {
				// The fallback's result is discarded, so the caller still gets -3.
				loadWithFallback(defaultSkin, false);
			}
			
			break;

		case 1:
			//initialize new skin definitions
			if (nativeLnf) {
				SkinManager.getInstance().resetToSystemLookAndFeel();
			} else {
				String lnfSrc = this.lnfSrc;
				InputStream is = null;
				// "cp:" marks a classpath path after the prefix, e.g. "cp:/a.zip" reads "/a.zip";
				// any other value names an entry inside the skin jar.
				if (lnfSrc.startsWith("cp:")) {
					try {
						String src = lnfSrc.substring(3);
						// A missing resource leaves srcURL null; the exception is logged and the
						// bundled theme pack below is used.
						URL srcURL = getClass().getResource(src);
						is = srcURL.openStream();
					} catch (Exception ex) {
						logger.log(Level.WARNING, "", ex);
					}
				} else {
					JarEntry entry = jarFile.getJarEntry(lnfSrc);
					if (entry != null) {
						try {
							is = jarFile.getInputStream(entry);
						} catch (IOException ex) {
							logger.log(Level.WARNING, "", ex);
						}					
					}
				}

				// Any failure above falls back to the theme pack bundled on the classpath.
				if (is == null) {
					try {
						is = getClass().getResource("/res/skins/umthemepack2_1.zip").openStream();
					} catch (Exception ex) {
						logger.log(Level.WARNING, "", ex);
					}
				}
				if (is != null) {				
					try {
						SkinManager.getInstance().loadSkin(is);
					} catch (Exception ex) {
						logger.log(Level.WARNING, "", ex);
					}
				} else {
					logger.warning("Couldn't found themepack = "+lnfSrc);
				}				
			}
			break;
			
		case -2:
			logger.info("Failed loading skin "+url+". old skin type. use default skin of current version");
			// Stops endless recursion when the default skin itself has the wrong type.
			if (defaultRetries > 0) {
				MessageDialog.showErrorDialog(new JFrame("SolvaTo"), "The default skin of SolvaTo is corrupt. Please reinstall SolvaTo.");
				System.exit(0);
			} else {
				defaultRetries++;
				loadWithFallback(SystemPreferences.getInstance().getDefaultSkin(), log);
				// Stores the default skin as the chosen skin, so the next start doesn't retry the
				// rejected one.
				SystemPreferences.getInstance().setSkin(new File(SystemPreferences.getInstance().getDefaultSkin().getFile()));			
			}
			break;
		}
		
		return skinLoadingCode;		
	}	

	/**
	 * Tries to load the skin into the memory so it can be analysed.
	 * @return the load result code
	 */
	public final int tryLoad(URL url) {
		return loadJar(url, false);
	}
	
	/**
	 * Returns if this skin is using the native look and feel.
	 */
	public final boolean isNativeLnf() {
		return nativeLnf;
	}

	/**
	 * Returns the look and feel src
	 */
	public final String getLnfSrc() {
		return lnfSrc;
	}
	
	/**
	 * Loads the skin from an JAR file.
	 * @param url the JAR file to be loaded.
	 * @param deleteDoc if the parsed document should be released afterwards
	 * @return 1 if loaded, -1 if corrupt, -2 if the skin type isn't the required one
	 */	
	public final int loadJar(URL url, boolean deleteDoc) {
		// skinUrl is set before the jar is opened, so it names this URL even when loading fails.
		int result = 1;
		skinUrl = url;
		 
		logger.info("Loading Skin "+url);
		
		// try to open the JAR file
		try {
			// url.getFile() is used as a local file path; a jar that can't be opened this way
			// yields -1.
			jarFile = new JarFile(url.getFile());
			logger.info("Skin "+skinUrl+" loaded  = "+jarFile);
		} catch (IOException ex) {
			logger.log(Level.WARNING, "Couldn't load skin from  = "+url.getFile(), ex);
			return -1;
		}

		// try to read the JarEntry
		InputStream is = null;
		try {
			// A jar without skin.xml gives a null entry; the exception from opening it is caught
			// and reported as -1.
			JarEntry entry = jarFile.getJarEntry("skin.xml");
			is = jarFile.getInputStream(entry);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
			System.out.println("this  SKIN_CORRUPT = -1");
			return -1;
		}
		
		//try to parse the JDOMDocument
		builder.setErrorHandler(new SkinErrorHandler(this, new int[]{result}));
		try {
			document = builder.build(is);
		} catch (JDOMException ex) {
			logger.log(Level.WARNING, "Skin error. Couldn't build skin "+url, ex);
			return -1;
		} catch (IOException ex) {
			logger.log(Level.WARNING, "Skin error. Couldn't read skin "+url, ex);
			return -1;
		}

		//check the skin type
		rootElement = document.getRootElement();
		// parseSkin runs before the type check, so a skin returning -2 still has its metadata
		// readable through the getters.
		parseSkin();		
		if (skinType != requiredSkinType) {
			return -2;
		}			
		logger.info("skin successfully loaded.");
		result = 1;
			
		// After releasing the tree, the getSubelement methods have no root element to search.
		if (deleteDoc) {
			document = null;
			rootElement = null;
		}
		return result;
	}
	
	/**
	 * Compares the manifest's skin-version with a checksum over all other entries, in jar
	 * enumeration order. Unreadable entries are left out of the checksum.
	 */
	private boolean isManipulated() {
		//calculate checksums
		String skinVersion = readSkinVersion();
		
		Enumeration<JarEntry> entries = jarFile.entries();
		Vector inputStreams = new Vector<InputStream>(jarFile.size());
		while (entries.hasMoreElements()) {
			JarEntry entry = entries.nextElement();
			// Only the exact names "meta-inf" and "meta-inf/manifest.mf", case-insensitive, are
			// skipped; other META-INF entries are still included.
			if (entry.getName().toLowerCase().equals("meta-inf")
					|| entry.getName().toLowerCase().equals("meta-inf/manifest.mf")) continue;
			try {
				inputStreams.add(jarFile.getInputStream(entry));
			} catch (IOException ex) {
				logger.log(Level.WARNING, "", ex);
			}				
		}
		
		ChecksumGenerator g = new ChecksumGenerator();
		String jarVersion = null;
		try {
			jarVersion = ConfigStringResolver.getInstance().resolve(g.generateChecksums(inputStreams));
		} catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
		}
		
		// A failed checksum leaves jarVersion null, which never equals, so the skin counts as
		// manipulated.
		if (skinVersion.equals(jarVersion)) {
			return false;
		}

		logger.info("skin "+getInstance().skinUrl+" was manipulated!");
		return true;
	}
	
	/**
	 * Returns "corrupt" when the manifest, its main attributes, or a non-empty skin-version value
	 * is missing.
	 */
	private String readSkinVersion() {
		try {
			Manifest manifest = jarFile.getManifest();
			if (manifest == null) {
				return "corrupt";
			}
			Attributes atr = manifest.getMainAttributes();
			if (atr == null) {
				return "corrupt";
			}
			String skinVersion = atr.getValue("skin-version");
			if (skinVersion == null || skinVersion.equals("")) {
				return "corrupt";
			}
			return skinVersion;
		} catch (IOException ex) {
			logger.log(Level.WARNING, "", ex);
			return "corrupt";
		}
	}

	/**
	 * Returns the color schemes
	 */
	public final Vector getColorSchemes() {
		return colorSchemes;
	}

	//
	// PRIVATE METHODS
	//

	/**
	 * Parses the document.
	 */
	private void parseSkin() {
		// Elements read here without a null check are required in skin.xml.
		copyright = getSubelementFromRoot("skin/copyright").getTextTrim();
		author = getSubelementFromRoot("skin/author").getTextTrim();
		licence = getSubelementFromRoot("skin/licence").getTextTrim();
		licenceName = getSubelementFromRoot("skin/licence_name").getTextTrim();
		version = getSubelement("skin,version").getTextTrim();

		//load color schemes
		Element colorschemesElement = getSubelementFromRoot("lnf/colorschemes");
		// Without lnf/colorschemes, colorSchemes keeps the previous skin's list, or null.
		if (colorschemesElement != null) {
			List csList = colorschemesElement.getChildren("colorscheme");
			if (csList != null) {
				colorSchemes = new Vector(csList.size());
				for (Object line : csList) {
					Element colorschemeElement = (Element)line;
					ColorScheme cs = new ColorScheme(colorschemeElement.getAttributeValue("id"), colorschemeElement.getAttributeValue("name"));
					colorSchemes.add(cs);
				}
			}
		}

		// img is a path inside the jar; see buildJarUrl.
		previewUrl = buildJarUrl(getSubelementFromRoot("skin/preview").getAttributeValue("img"));
		description = getSubelementFromRoot("skin/description").getTextTrim();
		Element lnfTag = getSubelementFromRoot("lnf");
		lnfSrc = lnfTag.getAttributeValue("src");

		//look&feel
		Attribute attn = lnfTag.getAttribute("native");
		if (attn == null) {
			nativeLnf = false;
		} else {
			try {
				// Text that isn't a boolean counts as false.
				nativeLnf = attn.getBooleanValue();
			}catch(DataConversionException e) {
				nativeLnf = false;
			}
		}

		name = getSubelementFromRoot("skin/name").getTextTrim();
		Element sizeTag = getSubelementFromRoot("skin/size");
		// Without a size tag the previous skin's size stays. Only non-numeric values fall back to
		// 1024x768.
		if (sizeTag != null) {
			try {
				size.width = sizeTag.getAttribute("width").getIntValue();
				size.height = sizeTag.getAttribute("height").getIntValue();
			}catch(DataConversionException e) {
				size.width = 1024;
				size.height = 768;
				logger.log(Level.WARNING, "", e);
			}					
		}
		// Reset on every parse, so a skin without skintype gets 1, which matches neither 15 nor
		// 16.
		skinType = 1;	//default	
		Element skintypeTag = getSubelementFromRoot("skin/skintype");
		if (skintypeTag != null) {
			String skinStr = skintypeTag.getTextTrim();
			try {
				// Non-numeric text keeps type 1.
				skinType = Integer.valueOf(skinStr);
			} catch (NumberFormatException ex) {
				logger.log(Level.WARNING, "", ex);
			}
		}
	}

	/**
	 * Builds a JAR URL based on the given relative url
	 * @param url the relative url
	 * @return the JAR URL or <b>null</b>, if the JAR URL pattern couldn't be built.
	 */
	public final URL buildJarUrl(String url) {
		if (url != null) {
			try {
				// e.g. skin "file:/s/a.jar" and "/p.png" give "jar:file:/s/a.jar!/p.png".
				String urlStr = "jar:"+skinUrl.toExternalForm()+"!"+url;
				return new URL(urlStr);
			} catch (MalformedURLException ex) {
				logger.log(Level.WARNING, "", ex);
			}					
		}
		return null;
	}

	/**
	 * Returns the subelement of the given path under the skin root tag.
	 */
	public final Element getSubelementFromRoot(String path) {
		return JDOM_HC.getSubelementNew(rootElement, path);
	}
}
