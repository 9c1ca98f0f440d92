/*
 * Keeps the program's user settings in the inherited prefs store and hands them out through one
 * shared instance. getInstance creates that instance once; the constructor reads the program
 * version from the manifest of lib/SolvaTo.jar, then init pushes the stored locale into the JVM
 * and Swing defaults and reads two system-property switches. Most members pair a getter that reads
 * one key with a fallback and a setter that writes it, inside a lock on the instance. A few derive
 * values: the skin is checked against the running edition, fonts and fader lists are packed into
 * strings, and directory histories shift through five numbered keys.
 */
package com.solvato.preferences;

import com.bley.java.io.HC_Persistence;
import com.bley.java.util.Collections_HC;
import com.jidesoft.swing.FolderChooser;
import com.l2fprod.common.swing.JFontChooser;
import com.solvato.main.view.skinning.DefaultSkin;
import com.solvato.main.view.skinning.DefaultSkinsMapBasic;
import com.solvato.main.view.skinning.DefaultSkinsMapBasic_25;
import com.solvato.main.view.skinning.DefaultSkinsMapFree;
import com.solvato.main.view.skinning.DefaultSkinsMapFree_25;
import com.solvato.main.view.skinning.DefaultSkinsMapHome;
import com.solvato.main.view.skinning.DefaultSkinsMapHome_25;
import com.solvato.main.view.skinning.DefaultSkinsMapProfessional;
import com.solvato.main.view.skinning.DefaultSkinsMapProfessional_25;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.MixdownFormat;
import com.solvato.model.audio.NativePlayer;
import com.solvato.util.ConfigStringResolver;
import com.solvato.util.DisplayFormat;

import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.prefs.PreferenceChangeEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import model.PlayerNative;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.util.OS;

import solvato.AbstractPlayer;
import solvato.ControlIds;
import solvato.DoubleClickAction;
import solvato.LocaleEntry;
import solvato.LocaleSettings;
import solvato.MixerPanel;
import solvato.ViewLocale;
import solvato.AgcSettings;

/**
 * Singleton settings facade over UMPreferences, which supplies the prefs store and the logger used
 * here; this class overrides preferenceChange, createDefaultPreferences and getKeyCount from it.
 * Getters take their fallback from the second argument of the store's get call, so a key that was
 * never written still yields a usable value.
 */
public class SystemPreferences extends UMPreferences
{
	/**
	 * Fallback program version, replaced in the constructor by a non-empty Program-Version
	 * manifest value. getSolvaToVersionInt needs a space in this text; with the fallback as
	 * written it finds none and returns -1.
	 */
	private String version = "2.3.8";
	/**
	 * Same text that getBPMRange and setBPMRange build for player 1 ("audio.player." + 1 +
	 * ".bpm_range"), so callers can use this constant and the per-player methods interchangeably.
	 */
	public static final Object player1BpmRangeKey = "audio.player1.bpm_range";
	/**
	 * Matches the key getBPMRange(2) and setBPMRange(2, ...) build, in the same way as the player
	 * 1 constant.
	 */
	public static final Object player2BpmRangeKey = "audio.player2.bpm_range";
	
	/**
	 * Created on the first getInstance call; static, so every caller in the JVM shares one set of
	 * in-memory state (antialiasing cache, manifest attributes, skinning debug flag).
	 */
	private static SystemPreferences instance = null;
	
	/**
	 * Cache for the antialiasing flag: null until isAntialiased reads the store or
	 * setIsAntialiased writes it, after which reads no longer consult the store.
	 */
	private Boolean antialiased;
	
	/**
	 * Main manifest attributes of lib/SolvaTo.jar, kept so setSolvaToVersion can change them;
	 * stays null when the jar is not on the classpath, has no manifest, or cannot be opened.
	 */
	private Attributes manifestAttributes = null;
	
	/**
	 * Held only in memory: init sets it from a system property and setSkinningDebugMode changes
	 * it, but it is never written to the store.
	 */
	private boolean skinningDebug = false;
	
	/**
	 * The method is static synchronized, so concurrent first calls lock on the class and only one
	 * instance is constructed. Construction touches Swing and JVM locale defaults through init, so
	 * the first call has side effects beyond creating the object.
	 */
	public static synchronized SystemPreferences getInstance()
	{
		if (instance == null)
		{
			instance = new SystemPreferences();
		}
		
		return instance;
	}	
	
	/**
	 * Private so that getInstance is the only way to obtain the settings. The version must be read
	 * before init runs, because nothing later reloads it.
	 */
	private SystemPreferences()
	{
		// Looked up as a classpath resource; when the jar is absent the URL is null and the whole
		// manifest step is skipped, leaving version and manifestAttributes at their field values.
		URL url = getClass().getResource("/lib/SolvaTo.jar");
		JarFile jarFile;
		Manifest manifest;
		
		if (url != null)
		{
			try
			{
				String path = url.getPath();
				// URL paths are percent-encoded, so a directory such as "my apps" arrives as
				// "my%20apps"; decoding turns it back into a path JarFile can open.
				path = URLDecoder.decode(path, "UTF-8");
				
				jarFile = new JarFile(path);
				
				manifest = jarFile.getManifest();
				if (manifest != null)
				{
					manifestAttributes = manifest.getMainAttributes();
					String tmp = manifestAttributes.getValue("Program-Version");
					// A missing or empty attribute leaves the fallback version in place.
					if (tmp != null && !tmp.equals(""))
					{
						version = tmp;
					}				
				}
			}
			catch(IOException e)
			{
				// Any I/O problem while opening the jar or reading its manifest is only logged;
				// construction continues and init still runs.
				logger.log(Level.WARNING, "", e);
			}
		}
		
		init();
	}
	
	/**
	 * Runs once from the constructor, after the version is known, and holds the instance lock
	 * while doing so.
	 */
	private synchronized void init()
	{
		// Reads the stored locale (or the UI default language) and writes it straight back, which
		// also sets it as the default for the JVM and every Swing class listed in setLocale; this
		// is what applies the saved language at startup.
		this.setLocale(getLocale());
		

		// Only the exact lower-case text "true" switches the model off; "TRUE" or "yes" leave
		// AbstractPlayer.modelOff unchanged, and nothing here sets it back to false.
		String modelOffS = System.getProperty("solvato.model.off", "false");
		if (modelOffS.equals("true"))
		{
			AbstractPlayer.modelOff = true;
			logger.info("Switch model off");
		}
		
		// skinning debug mode from system property
		try
		{
			String skinningDebugS = System.getProperty("solvato.skinning.debug", "false");		
			// Boolean.valueOf ignores case, so "True" enables the mode; any other text, including
			// an empty one, gives false.
			skinningDebug = Boolean.valueOf(skinningDebugS);
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "", e);
		}	
	}
	
	/**
	 * Stores l.toString(), e.g. "de_DE", which getLocale splits back on underscores. A null
	 * argument fails at that first call, before any default has been changed.
	 */
	public void setLocale(Locale l)
	{
		synchronized (this)
		{
			prefs.put("g.locale", l.toString());
			
			JComponent.setDefaultLocale(getLocale());
			// Changes the JVM-wide default, so number and date formatting everywhere in the
			// process follows the new locale, not only the Swing components.
			Locale.setDefault (l);
			JLabel.setDefaultLocale(l);
			JPopupMenu.setDefaultLocale(l);			
			JComponent.setDefaultLocale(l);
			JMenuItem.setDefaultLocale(l);
			JMenu.setDefaultLocale(l);
			JCheckBox.setDefaultLocale(l);
			JTable.setDefaultLocale(l);
			JXTable.setDefaultLocale(l);
			UIManager.getDefaults().setDefaultLocale(l);			
			LocaleSettings.setDefaultLocale(l);
			ViewLocale.setDefaultLocale(l);
			
			// jide
			FolderChooser.setDefaultLocale(l);
			
			// l2fprod
			JFontChooser.setDefaultLocale(l);
		}
	}
	
	/**
	 * Rebuilds a Locale from the stored text; the lock keeps it consistent with a concurrent
	 * setLocale.
	 */
	public Locale getLocale()
	{
		synchronized (this)
		{
			Locale l = null;
			String s = prefs.get("g.locale", null);
			if (s == null || s.equals(""))
			{
				// Without a stored value only the language of the UI default is kept: a UI default
				// of en_US gives Locale("en") with no country.
				l = new Locale(UIManager.getDefaults().getDefaultLocale().getLanguage());
			}
			else
			{
				// The limit of 3 keeps any further underscores in the last part: "en__POSIX" gives
				// ["en", "", "POSIX"], so Locale("en", "", "POSIX"), and "de_DE" gives
				// Locale("de", "DE").
				String[] parts = s.split("_", 3);
				if (parts.length == 1)
				{
					l = new Locale(parts[0]);
				}
				else if (parts.length == 2)
				{
					l = new Locale(parts[0], parts[1]);
				}
				else
				{
					l = new Locale(parts[0], parts[1], parts[2]);
				}
			}
			return l;
		}
	}
	
	/**
	 * Store change events are ignored; getters read the store on each call, so they see new values
	 * anyway, except the cached antialiasing flag.
	 */
	@Override
	public void preferenceChange(PreferenceChangeEvent event)
	{
		
	}
	
	public double audio_getSilenceDetectionThreshold()
	{
		// Fixed threshold; there is no key or setter behind it.
		return -85.0;
	}
	
	public boolean audio_isUseSilenceDetection()
	{
		synchronized (this)
		{
			return prefs.getBoolean("audio.sd.enabled", true);
		}
	}
	
	public void audio_setUseSilenceDetection(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("audio.sd.enabled", value);
		}
	}

	public void chooseDefaultUMProfessionalSkin()
	{
		synchronized (this)
		{
			// Resolves the default skin for the current edition and screen resolution and stores
			// its file path as the chosen skin.
			setSkin(new File(getDefaultSkin().getFile()));
		}
	}
	
	public void setSkin(File value)
	{
		// Stores getPath() as given, so a relative File stays relative and is later resolved
		// against the working directory by getSkin. Not synchronized, unlike most setters.
		prefs.put("g.skin", value.getPath());
	}	
	

 	public void setSkinColorScheme(String value)
	{
 		prefs.put("g.skin_colorscheme", value);
	}	
	
 	@Override
 	protected void createDefaultPreferences()
	{
		setLocale(UIManager.getDefaults().getDefaultLocale());
		
		
		setDebugging(isDebugging());
		
		setAudioBufferSize(getAudioBufferSize());
		
		setIsAntialiased(isAntialiased());

		// getSkin() runs the full compatibility check and already stores its result; this call
		// stores the same path again.
		setSkin(new File(getSkin().getFile()));

		setSwitchTool(getSwitchTool());
		
		fa_set_selected_group(fa_get_selected_group());
		
		setCheckFAConsistencyEnabled(isCheckFAConsistencyEnabled());
		
		setClearFASearchEnabled(isClearFASearchEnabled());
		
		setPlayerSoundcards(1, 1, 1);
		setPlayerSoundcards(2, 1, 1);
		
		setToolTipEnabled(isToolTipEnabled());
	}

	
	public void setDebugging(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.debugging", value);
		}
	}
	
	/**
	 * @return true, if debugging is enabled
	 */
	public boolean isDebugging()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.debugging", false);
		}
	}
	
	public void setAudioBufferSize(int value)
	{
		synchronized (this)
		{
			prefs.putInt("audio.buffer_size", value);
		}
	}
	
	/**
	 * The store fallback comes from getAudioBufferSize(true), which returns 1.
	 */
	public int getAudioBufferSize()
	{
		synchronized (this)
		{
			return prefs.getInt("audio.buffer_size", getAudioBufferSize(true));
		}
	}
	
	public void setIsAntialiased(boolean value)
	{
		synchronized (this)
		{
			// Three copies are updated in this order: the store, the in-memory cache, and the
			// UIManager entry "um.antialiased" (boxed as Boolean) that rendering code can read
			// without a reference to this class.
			prefs.putBoolean("g.antialiasing", value);
			antialiased = value;
			UIManager.put("um.antialiased", value);
		}
	}
	
	public boolean isAntialiased()
	{
		synchronized (this)
		{
			if (antialiased == null)
			{
				// Filled only once; a later change made directly in the store is not seen until
				// setIsAntialiased runs.
				antialiased = prefs.getBoolean("g.antialiasing", true);
			}
			return antialiased.booleanValue();
		}
	}
	
	public void setSwitchTool(String tool)
	{
		synchronized (this)
		{
			prefs.put("g.switchtool", tool);
		}
	}
	
	public String getSwitchTool()
	{
		synchronized (this)
		{
			// Fallback tool name "mixer" when nothing has been chosen.
			return prefs.get("g.switchtool", "mixer");
		}
	}	
	
	public void fa_set_selected_group(String group)
	{
		synchronized (this)
		{
			prefs.put("fa.set_selected_group", group);
		}
	}
	
	public String fa_get_selected_group()
	{
		synchronized (this)
		{
			// Empty text, not null, means no group has been selected.
			return prefs.get("fa.set_selected_group", "");
		}
	}
	
	public void setCheckFAConsistencyEnabled(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.consistency_check", value);
		}
	}
	
	public boolean isCheckFAConsistencyEnabled()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.consistency_check", false);
		}
	}	
	
	public void setClearFASearchEnabled(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.clear_search", value);
		}
	}
	
	public boolean isClearFASearchEnabled()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.clear_search", true);
		}
	}

	public void setPlayerSoundcards(int player, int mainIdx, int monitorIdx)
	{
		synchronized (this)
		{
			// Only players 1 and 2 have keys; any other player number is ignored without an error,
			// and the matching getters return 0 for it.
			if (player == 1)
			{
				prefs.putInt("audio.player.1.mainsnd", mainIdx);
				prefs.putInt("audio.player.1.monitorsnd", monitorIdx);
			}
			else if (player == 2)
			{
				prefs.putInt("audio.player.2.mainsnd", mainIdx);
				prefs.putInt("audio.player.2.monitorsnd", monitorIdx);
			}
		}
	}	
	
	public void setToolTipEnabled(boolean tooltipEnabled)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.showTooltips", tooltipEnabled);
		}
	}
	
	/**
	 * @return true, if tooltip is enabled
	 */
	public boolean isToolTipEnabled()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.showTooltips", true);
		}
	}

	public int fa_getDividerLocation()
	{
		synchronized (this)
		{
			return prefs.getInt("fa.set_divider_location", 150);
		}
	}

	/**
	 * @return the divider location of the left panel
	 */
	public int fa_leftPanel_getDividerLocation()
	{
		synchronized (this)
		{
			// The key starts with a dot and has no "fa" prefix; fa_leftPanel_setDividerLocation
			// writes the same text, so both must change together.
			return prefs.getInt(".set_leftpanel_divider_location", 150);
		}
	}
	
	/**
	 * @return the device letter to rename from
	 */
	public String fa_getImporterDeviceLetterFrom()
	{
		synchronized (this)
		{
			return prefs.get("fa.deviceletter_from", "");
		}
	}
	
	/**
	 * @return the device letter to rename to
	 */
	public String fa_getImporterDeviceLetterTo()
	{
		synchronized (this)
		{
			return prefs.get("fa.deviceletter_to", "");
		}
	}
	
	/**
	 * @return the last FA importer file
	 */
	public String fa_getLastFAImporterFile()
	{
		synchronized (this)
		{
			return prefs.get("fa.last_faimporter_file", "");
		}
	}
	
	/**
	 * @return the number of mixing sessions to save
	 */
	public int fa_getNumberOfMixingSessionsToSave()
	{
		synchronized (this)
		{
			return prefs.getInt("fa.nr_of_mixing_sessions_to_save", 30);
		}
	}
	
	/**
	 * @return the preview player's key stroke
	 */
	public KeyStroke fa_getPreviewPlayerKeyStroke()
	{
		synchronized (this)
		{
			// Stored in the format KeyStroke.toString produces and parsed back by
			// KeyStroke.getKeyStroke(String); the fallback "ENTER" parses to the Enter key
			// pressed. Text that does not parse yields null.
			String str = prefs.get("fa.pp.keystroke", "ENTER");
			
			return KeyStroke.getKeyStroke(str);
		}
	}	

	/**
	 * @return if files should be renamed to artist minus title
	 */
	public boolean fa_getRenameFilesToArtistMinusTitle()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.filename_equals_artist_minus_title", false);
		}
	}
	
	public String fa_getRenamePattern()
	{
		synchronized (this)
		{
			// The key is literally ".rp.{artist} - {title}"; the braces are not substituted here.
			// The same text is the fallback pattern and must match the key in fa_setRenamePattern.
			return prefs.get(".rp.{artist} - {title}", "{artist} - {title}");
		}
	}
	
	/**
	 * @return the file archive tree expanding state
	 */
	public String fa_getTreeExpandingState()
	{
		synchronized (this)
		{
			return prefs.get("fa.expanding_state", "");
		}
	}
	
	public boolean fa_isDisableDnDInFATree()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.disable_dnd_in_tree", false);
		}
	}

	/**
	 * @return true if deviceletters should be renamed
	 */
	public boolean fa_isRenameDeviceLettersOnImport()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.rename_deviceletters", false);
		}
	}
	
	/**
	 * @return true if groups and subgroups should be shown by groups
	 */
	public boolean fa_isShowGroupAndSubgroups()
	{
		// Fixed result; the store is not consulted.
		return false;
	}
	
	public void fa_setDisableDnDInFATree(boolean disableDnDInFATree)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.disable_dnd_in_tree", disableDnDInFATree);
		}
	}

	public void fa_setDividerLocation(int faDividerLocation)
	{
		synchronized (this)
		{
			prefs.putInt("fa.set_divider_location", faDividerLocation);
		}
	}

	public void fa_leftPanel_setDividerLocation(int i)
	{
		synchronized (this)
		{
			prefs.putInt(".set_leftpanel_divider_location", i);
		}
	}

	public void fa_setImporterDeviceLetterFrom(String c)
	{
		synchronized (this)
		{
			prefs.put("fa.deviceletter_from", c);
		}
	}
	
	public void fa_setImporterDeviceLetterTo(String c)
	{
		synchronized (this)
		{
			prefs.put("fa.deviceletter_to", c);
		}
	}
	
	public void fa_setLastFAImporterFile(String lastFAImporterFile)
	{
		synchronized (this)
		{
			prefs.put("fa.last_faimporter_file", lastFAImporterFile);
		}
	}
	
	public void fa_setNumberOfMixingSessionsToSave(int nr)
	{
		synchronized (this)
		{
			prefs.putInt("fa.nr_of_mixing_sessions_to_save", nr);
		}
	}	
	
	
	public void fa_setPreviewPlayerKeyStroke(KeyStroke keyStroke)
	{
		synchronized (this)
		{
			// A null key stroke leaves the previously stored one unchanged.
			if (keyStroke != null)
				prefs.put("fa.pp.keystroke", keyStroke.toString());
		}
	}

	/**
	 * @param rename, true if deviceletters should be renamed
	 */
	public void fa_setRenameDeviceLettersOnImport(boolean rename)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.rename_deviceletters", rename);
		}
	}


	public void fa_setRenameFilesToArtistMinusTitle(boolean rename)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.filename_equals_artist_minus_title", rename);
		}
	}	
	
	public void fa_setRenamePattern(String p)
	{
		synchronized (this)
		{
			// Null is replaced by the default pattern, so the store always holds a pattern text.
			if (p == null)
			{
				p = "{artist} - {title}";
			}
			prefs.put(".rp.{artist} - {title}", p);
		}
	}	
	
	public void fa_setShowGroupAndSubgroups(boolean showGroupsAndSubgroups)
	{
		prefs.putBoolean("fa.group_and_subgroups", showGroupsAndSubgroups);
	}

	public void fa_setTreeExpandingState(String expandingState)
	{
		synchronized (this)
		{
			prefs.put("fa.expanding_state", expandingState);	
		}
	}

	public void fa_setUseUpperCaseFontInTable(boolean use)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.use_uppercase_font", use);
		}
	}
	
	/**
	 * @return true if upper case font should be used in Table and Tree
	 */
	public boolean fa_useUpperCaseFontInTable()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.use_uppercase_font", false);
		}
	}	
	
	public int getAudioBufferSize(boolean useDefault)
	{
		synchronized (this)
		{
			// Fixed fallback used by getAudioBufferSize when nothing is stored.
			return 1;
		}
	}
	
	public int getAudioDSPBufferCount()
	{
		synchronized (this)
		{
			// Fallback 4 from getAudioDSPBufferCount(true); a stored value from
			// setAudioDSPBufferCount wins.
			return prefs.getInt("audio.dsp_buffer_count", getAudioDSPBufferCount(true));
		}
	}
	
	public int getAudioDSPBufferCount(boolean useDefault)
	{
		synchronized (this)
		{
			return 4;
		}
	}	

	public int getAudioDSPBufferSize()
	{
		synchronized (this)
		{
			// Fallback 1024 from getAudioDSPBufferSize(true).
			return prefs.getInt("audio.dsp_buffer_size", getAudioDSPBufferSize(true));
		}
	}
	
	public int getAudioDSPBufferSize(boolean useDefault)
	{
		synchronized (this)
		{
			return 1024;
		}
	}

	public int getAudioSoundSystem()
	{
		synchronized (this)
		{
			return prefs.getInt("audio.soundsystem", 0);
		}
	}	
	
	public int getAudioStreamBufferSize()
	{
		synchronized (this)
		{
			// Fallback 4096 from getAudioStreamBufferSize(true).
			return prefs.getInt("audio.stream_buffer_size", getAudioStreamBufferSize(true));			
		}
	}
	
	public int getAudioStreamBufferSize(boolean useDefault)
	{
		synchronized (this)
		{
			return 4096;
		}
	}

	public int getBPMRange(int player)
	{
		synchronized (this)
		{
			// Key text for players 1 and 2 equals player1BpmRangeKey and player2BpmRangeKey; 0
			// when never set.
			return prefs.getInt("audio.player." + player + ".bpm_range", 0);
		}
	}
	
	public File getCurrentFileArchiveDirectory()
	{
		synchronized (this)
		{
			File f = getUMDataDirectory();
			// With user.home "/home/u" on a Unix system this gives
			// /home/u/.solvato/data/filearchive.
			return new File(f.getAbsolutePath().concat(File.separator).concat("filearchive"));
		}
	}
	
	public File getUMDataDirectory()
	{
		synchronized (this)
		{
			// Everything under the user directory is built by string concatenation with the
			// platform separator; nothing here creates the directory.
			return new File(getUMUserDirectory().concat(File.separator).concat("data"));
		}
	}
	
	public File getCurrentUserKey()
	{
		synchronized (this)
		{
			// Fixed file name solvato.uky in the user directory; existence is not checked.
			return new File(getUMUserDirectory()
						.concat(File.separator)
						.concat("solvato.uky"));
		}
	}		
	
 	/**
 	 * Picks the skin jar under data/skins in two steps: a pro file name as last-resort fallback,
 	 * then an edition-specific file. The edition (professional or its demo, basic, home, otherwise
 	 * free) selects a map keyed by screen resolution; a map entry's getSkinURL replaces the
 	 * edition's built-in file name. Example: basic edition, no map entry for the resolution, gives
 	 * data/skins/skinUM21_basic_1024.jar; if that file is absent, data/skins/skinUM21_pro_1024.jar
 	 * is returned instead.
 	 */
 	public File getDefaultSkinAsFile()
	{
 		File solvaToDefaultSkin = null;
 		File fResult = null;
 		
 		// isUM25 returns false, so the UM21 file names are the ones used throughout this method.
 		if (isUM25())
 		{
 			solvaToDefaultSkin = new File(getSkinDefaultDirectory().concat(File.separator).
				concat("skinUM25_pro_1024x768.jar"));
 		}
 		else
 		{
 			solvaToDefaultSkin = new File(getSkinDefaultDirectory().concat(
				File.separator).concat("skinUM21_pro_1024.jar"));
 		}

 		// The demo of the professional edition gets the same skin choice as the full professional
 		// edition.
 		if (NativePlayer.isProfessional() || NativePlayer.isProfessionalDemo())
		{
 			if (isUM25())
 			{
 				String solvaToDefaultSkinString = "skinUM25_pro_1024x768.jar";
 				DefaultSkin skin = (DefaultSkin) DefaultSkinsMapProfessional_25.getInstance().get(
					DisplayFormat.getScreenResolution());
 				if (skin != null)
 				{
 					solvaToDefaultSkinString = skin.getSkinURL();
 				}

 				fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
					solvaToDefaultSkinString));
 			}
 			else
 			{
 				String solvaToDefaultSkinString = "skinUM21_pro_1024.jar";
 				DefaultSkin skin =
 					(DefaultSkin) DefaultSkinsMapProfessional.getInstance().get(DisplayFormat.getScreenResolution());
 				if (skin != null)
 				{
 					solvaToDefaultSkinString = skin.getSkinURL();
 				}

 				fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
					solvaToDefaultSkinString));
 			}
		}
		else
		{
			// Editions are tested in order, so a player that reports several of them gets the
			// first match: professional, then basic, then home, and anything else is treated as
			// free.
			if (NativePlayer.isBasic())
			{
 				if (isUM25())
 				{
 					String solvaToDefaultSkinString = "skinUM25_basic_1024.jar";
 					DefaultSkin skin = (DefaultSkin) DefaultSkinsMapBasic_25.getInstance().get(
						DisplayFormat.getScreenResolution());
 					if (skin != null)
 					{
 						solvaToDefaultSkinString = skin.getSkinURL();
 					}

 					fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
						solvaToDefaultSkinString));
 				}
 				else
 				{
 					String solvaToDefaultSkinString = "skinUM21_basic_1024.jar";
 					DefaultSkin skin =
 						(DefaultSkin) DefaultSkinsMapBasic.getInstance().get(DisplayFormat.getScreenResolution());
 					if (skin != null)
 					{
 						solvaToDefaultSkinString = skin.getSkinURL();
 					}

 					fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
						solvaToDefaultSkinString));
 				}
			}
			else
			{
				if (NativePlayer.isHome())
				{
					if (isUM25())
					{
						String solvaToDefaultSkinString = "skinUM25_home_1024.jar";
						DefaultSkin skin = (DefaultSkin) DefaultSkinsMapHome_25.getInstance().get(
							DisplayFormat.getScreenResolution());
						if (skin != null)
						{
							solvaToDefaultSkinString = skin.getSkinURL();
						}

						fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
							solvaToDefaultSkinString));
					}
					else
					{
						String solvaToDefaultSkinString = "skinUM21_home_1024.jar";
						DefaultSkin skin =
							(DefaultSkin) DefaultSkinsMapHome.getInstance().get(DisplayFormat.getScreenResolution());
						if (skin != null)
						{
							solvaToDefaultSkinString = skin.getSkinURL();
						}

						fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
							solvaToDefaultSkinString));
					}
				}
				else
				{
					if (isUM25())
					{
						String solvaToDefaultSkinString = "skinUM25_free_1024.jar";
						DefaultSkin skin = (DefaultSkin) DefaultSkinsMapFree_25.getInstance().get(
							DisplayFormat.getScreenResolution());
						if (skin != null)
						{
							solvaToDefaultSkinString = skin.getSkinURL();
						}

						fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
							solvaToDefaultSkinString));
					}
					else
					{
						String solvaToDefaultSkinString = "skinUM21_free_1024.jar";
						DefaultSkin skin =
							(DefaultSkin) DefaultSkinsMapFree.getInstance().get(DisplayFormat.getScreenResolution());
						if (skin != null)
						{
							solvaToDefaultSkinString = skin.getSkinURL();
						}

						fResult = new File(getSkinDefaultDirectory().concat(File.separator).concat(
							solvaToDefaultSkinString));
					}
				}
			}
		}
 		
 		// This test covers both a map entry naming an absent file and a missing edition file; the
 		// last-resort pro file is returned without checking that it exists.
 		if (!fResult.exists())
 		{ // no default skin for current resolution -> choose default
 			fResult = solvaToDefaultSkin;
 		}
 		
 		return fResult;
	}
	
	public static String getUMUserDirectory()
	{
		// Falls back to "/" when user.home is not set, which on Unix gives "//.solvato".
		String userHome = System.getProperty("user.home", "/");
		return userHome.concat(File.separator).concat(".solvato");
	}	
	
	public boolean isUM25()
	{
		return false;
	}
	
	public double getFadingDurationDouble()
	{
		// Converts the stored milliseconds to seconds, e.g. the fallback 4000 gives 4.0; a
		// negative stored value is clamped to 0.0.
		double result = (getFadingDurationAsMS() / 1000.0);
		
		if (result < 0)
		{
			result = 0.0;
		}
		
		return result;
	}
	
	public long getFadingDurationAsMS()
	{
		synchronized (this)
		{
			return prefs.getLong("mixer.fading_duration", 4000L);
		}
	}	
	
	public byte[] fa_getDefaultTableHiddenColumns()
	{
		// A new array on each call, so a caller can modify it without changing later results.
		return new byte[] {5, 10, 11, 12, 13, 14, 15, 16};
	}

	public Font getFileArchiveFont()
	{
		synchronized (this)
		{
			Font f = null;
			
			// On Mac OS X the skin's label font is the fallback, elsewhere its small font; any
			// stored font replaces it.
			if (OS.isMacOSX())
			{
				f = SkinManager.getInstance().labelFont;
			}
			else
			{
				f = SkinManager.getInstance().smallFont;
			}
			
			String s = prefs.get("fa.font", null);
			
			if (s != null)
			{
				f = _decodeFont(s);
			}
			
			return f;
		}
	}	
	
	/**
	 * @param str in format <fontName>,<fontStyle>,<fontSize>
	 * @return the {@link Font} based on <code>str</code>.
	 */
	private static Font _decodeFont(String str)
	{
		// Expects "name,style,size" as written by _encodeFont, e.g. "Dialog,1,12" gives
		// Font("Dialog", 1, 12). The text "sans serif", which _encodeFont writes for a null font,
		// has no commas, so reading sa[1] throws, the catch keeps style 0 and size 10, and
		// Font("sans serif", 0, 10) results.
		String[] sa = str.split(",");
		
		int style = 0;
		int size = 10;
		
		try
		{
			// Style is assigned before size is parsed, so "Dialog,1,x" keeps style 1 and falls
			// back to size 10.
			style = Integer.parseInt(sa[1]);
			size = Integer.parseInt(sa[2]);
		}
		catch(Exception e)
		{
			// ignore
		}		
		
		return new Font(sa[0],  
				style, 
				size);
	}
	
	public int getFileArchiveSearchType()
	{
		synchronized (this)
		{
			int i = prefs.getInt("fa.search.type", 0);
			// Values above 2 fall back to 0; negative values are returned unchanged, so only the
			// upper end is limited.
			if (i > 2)
			{
				i = 0;
			}
			return i;
		}
	}
	
	public int getFrameSearchLength()
	{
		synchronized (this)
		{
			return prefs.getInt("audio.frameSearchLength", 10);
		}
	}	
	
	public String getGVersion()
	{
		synchronized (this)
		{
			// Until setGVersion stores something, this equals the running program version from
			// getSolvaToVersion.
			return prefs.get("g.version", getSolvaToVersion());
		}
	}
	
	/**
	 * returns the current version of SolvaTo as a string
	 * @return version
	 */
	public String getSolvaToVersion()
	{
		return version;
	}

	public double getGainOffsetWithRG()
	{
		synchronized (this)
		{
			return prefs.getDouble("mixer.rg.gainOffsetWithRG", 0.0);
		}
	}

	public double getGainOffsetWithoutRG()
	{
		synchronized (this)
		{
			return prefs.getDouble("mixer.rg.gainOffsetWithoutRG", 0.0);
		}
	}

	public int getGeneralClocktype()
	{
		synchronized (this)
		{
			return prefs.getInt("g.clocktype", 0);
		}
	}	
	
	@Override
	protected int getKeyCount()
	{
		synchronized (this)
		{
			return 11;
		}	
	}	
	
	public int getKnobMode()
	{
		synchronized (this)
		{
			return prefs.getInt("gui.knobmode", 0);
		}
	}	
	
	public String getLastCDDevice()
	{
		synchronized (this)
		{
			return prefs.get("g.last_cddevice", "/");
		}
	}

	public int getLastCDDeviceIndex()
	{
		synchronized (this)
		{
			return prefs.getInt("g.last_cddevice_index", 0);			
		}
	}

	/**
	 * @return last loading directory
	 */
	public File getLastDirectory()
	{
		// Index 0 is the newest entry of the load-directory history kept by setLastLoadDirectory.
		return getLastDirectory(0);
	}
	
	public File getLastUserKeyMapping()
	{
		synchronized (this)
		{
			// Null when no user key mapping has ever been stored.
			String path = prefs.get("setup.keymap_user", null);
			if (path != null)
			{
				File f = new File(path);
				return f;
			}
			else
			{
				return null;
			}
		}
	}

	public File getLastKeyMapping()
	{
		synchronized (this)
		{
			// Always data/current_key_map.ukm under the user directory, built from
			// getUMDataDirectory; no stored key is read.
			String path = getUMDataDirectory() + "/current_key_map.ukm";
			
			if (path != null)
			{
				File f = new File(path);
				return f;
			}
			else
			{
				return null;
			}
		}
	}	

	/**
	 * Reads the list that setLastOpenDirectories wrote with Java object serialization. Elements
	 * are whatever types were written, and the raw List is returned as stored. A missing key, an
	 * I/O error, or a class that cannot be found all end in a new empty ArrayList, so callers
	 * never get null.
	 */
	public List getLastOpenDirectories()
	{
		byte[] array = prefs.getByteArray("g.last_open_dirs", null);
		if (array != null)
		{
			ByteArrayInputStream byteArrayInputStream = null;
			ObjectInputStream objectInputStream = null;
			
			try
			{
				byteArrayInputStream = new ByteArrayInputStream(array);
				objectInputStream = new ObjectInputStream(byteArrayInputStream);
				
				List ret = (List)objectInputStream.readObject();
				
				return ret;
			}
			catch (IOException e)
			{
				logger.log(Level.WARNING, "", e);
			}
			catch (ClassNotFoundException e)
			{
				logger.log(Level.WARNING, "", e);
			}
			finally
			{
				// Both streams are closed on every path, including the successful return from
				// inside the try; each close failure is logged separately so one cannot skip the
				// other.
				if (byteArrayInputStream != null)
				{
					try
					{
						byteArrayInputStream.close();
					}
					catch (IOException e)
					{
						logger.log(Level.WARNING, "", e);
					}
				}
				if (objectInputStream != null)
				{
					try
					{
						objectInputStream.close();
					}
					catch (IOException e)
					{
						logger.log(Level.WARNING, "", e);
					}
				}
			}
		}

		return new ArrayList();
	}


	public File getLastSaveDirectory()
	{
		return getLastSaveDirectory(0);
	}	
	
	public int getLastSoundFile(int player)
	{
		synchronized (this)
		{
			return prefs.getInt("soundplayer." + player + ".last_soundfile", 0);
		}
	}

	public byte[] getLeftCustomFadingLine()
	{
		synchronized (this)
		{
			// Fallback four bytes {0, 0, 100, 50}; the right-hand line uses the same bytes with
			// the first and third swapped.
			return prefs.getByteArray("mixer.fadingmode.left_custom_fading_line", new byte[]{0, 0, 100, 50});
		}
	}
	
	public int getMasterGain()
	{
		synchronized (this)
		{
			return prefs.getInt("master.gain", 100);
		}
	}
	
	public int getMasterVolume()
	{
		synchronized (this)
		{
			return prefs.getInt("master.volume", 200);
		}
	}
	
	public String getMiddleConsolePanel1Card()
	{
		synchronized (this)
		{
			return prefs.get("mc.panel1.card", "card.clock");
		}
	}
	
	public String getMiddleConsolePanel2Card()
	{
		synchronized (this)
		{
			return prefs.get("mc.panel2.card", "card.sampleplayer");
		}
	}
	
	public String getMiddleConsolePanel3Card()
	{
		synchronized (this)
		{
			// isUM25 returns false, so the fixed card name in the else branch is returned and any
			// stored panel 3 card is not read.
			if (isUM25())
			{
				return prefs.get("mc.panel3.card", "card.2playlists");
			}
			else
			{
				return "card.2playlists";
			}
		}
	}
	
	public int getMixerCrossfader()
	{
		synchronized (this)
		{
			// The fallback is half the live crossfader range with integer division, e.g. a range
			// of 255 gives 127. It is computed before the store is read, so the mixer panel must
			// already exist even when a value is stored.
			int center = MixerPanel.getInstance().getMidPanel().getCrossfader().getRange() / 2;
			
			return prefs.getInt("mixer.crossfader", center);
		}
	}
	
	public int getMixerEQHigh(int mixer)
	{
		synchronized (this)
		{
			return prefs.getInt("mixer." + mixer + ".eq.high", 100);
		}		
	}
	
	public int getMixerEQLow(int mixer)
	{
		synchronized (this)
		{
			return prefs.getInt("mixer." + mixer + ".eq.low", 100);
		}		
	}
	
	public int getMixerEQMid(int mixer)
	{
		synchronized (this)
		{
			return prefs.getInt("mixer." + mixer + ".eq.mid", 100);
		}		
	}		
	
	public int getMixerFadingMode()
	{
		synchronized (this)
		{
			return prefs.getInt("mixer.fadingmode", 0);
		}		
	}
	
	public int getMixerGain(int mixer)
	{
		synchronized (this)
		{
			return prefs.getInt("mixer." + mixer + ".gain", 100);
		}
	}
	
	public boolean getMixerMonitorOn(int mixer)
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer." + mixer + ".monitor.on", false);
		}		
	}
	
	public int getMixerMonitorVolume(int mixer)
	{
		synchronized (this)
		{
			return prefs.getInt("mixer." + mixer + ".monitor.volume", 100);
		}		
	}
	
	public boolean getMixerMuteOn(int mixer)
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer." + mixer + ".mute.on", false);
		}		
	}
	
	public int getMixerPan(int mixer)
	{
		synchronized (this)
		{
			return prefs.getInt("mixer." + mixer + ".pan", 100);
		}		
	}	
	
	public double getMixerVolume(int mixer)
	{
		synchronized (this)
		{
			return prefs.getDouble("mixer." + mixer + ".volume", 10000.0);
		}		
	}

	public int getPID()
	{
		synchronized (this)
		{
			// -1 when no id has been stored.
			return prefs.getInt("pid", -1);
		}		
	}

	public double getPitchMajorIncrement()
	{
		synchronized (this)
		{
			double x = prefs.getDouble("audio.pitch_majorincrement", 2.000);
			// Increments are capped at 100.0; there is no lower bound, so zero or negative stored
			// values pass through.
			if (x > 100.0)
			{
				x = 100.0;
			}
			return x;
		}
	}

	public double getPitchMinorIncrement()
	{
		synchronized (this)
		{
			double x = prefs.getDouble("audio.pitch_minorincrement", 0.05);
			if (x > 100.0)
			{
				x = 100.0;
			}
			return x;
		}
	}

	public int getPitchRange()
	{
		// Same as asking for player 1, because -1 is mapped to player 1.
		return getPitchRange(-1);
	}
	
	public int getPitchRange(int player)
	{
		synchronized (this)
		{
			// -1 means "no particular player" and reads player 1's key; setPitchRange(-1, ...)
			// writes both players' keys so the two stay equal.
			if (player == -1)
			{
				player = 1;
			}
						
			// Range is held to 1..100: 150 becomes 100, and 0 or any negative value becomes the
			// fallback 32, not 1.
			int x = prefs.getInt("audio.pitch_range." + player, 32);
			
			if (x > 100)
			{
				x = 100;
			}

			if (x < 1)
			{
				x = 32;
			}
			
			return x;
		}
	}
	
	public int getPitchSliderMode()
	{
		synchronized (this)
		{
			return prefs.getInt("gui.pitchslidermode", 1);
		}
	}
	
	public Font getPlayListFont()
	{
		Font f = null;
		
		// The fallback font is chosen before taking the lock; only the store read runs inside it.
		if (OS.isMacOSX())
		{
			f = SkinManager.getInstance().labelFont;
		}
		else
		{
			f = SkinManager.getInstance().smallFont;
		}
		
		synchronized (this)
		{
			String s = prefs.get("soundplayer.playlist.font", null);
			if (s != null)
			{
				f = _decodeFont(s);
			}
			
			return f;
		}
	}
	
	public byte[] getPlayListTableHiddenColumns(int pid)
	{
		byte[] b = getDefaultPlayListTableHiddenColumns();
		
		// The template's {pid} is replaced by the playlist id, e.g. pid 2 gives
		// "playlist_2.table.hidden_columns". The braces are escaped because replaceAll treats its
		// first argument as a regular expression.
		String preferenceKey = "playlist_{pid}.table.hidden_columns".
			replaceAll("\\{pid\\}", String.valueOf(pid));
		return prefs.getByteArray(preferenceKey, b);
	}	

	public byte[] getDefaultPlayListTableHiddenColumns()
	{
		// New array each call. Playlist id 3 is shared with the wait list, whose getter uses a
		// shorter fallback for the same key.
		return new byte[] {6, 7, 8, 9, 10, 0, 14, 11, 12, 13};
	}

	public int getPlayerMainSoundcard(int player)
	{
		synchronized (this)
		{
			if (player == 1)
			{
				return prefs.getInt("audio.player.1.mainsnd", 0);
			}
			else if (player == 2)
			{
				return prefs.getInt("audio.player.2.mainsnd", 0);
			}
			else
			{
				return 0;
			}
		}
	}

	public int getPlayerMonitorSoundcard(int player)
	{
		synchronized (this)
		{
			if (player == 1)
			{
				return prefs.getInt("audio.player.1.monitorsnd", 0);
			}
			else if (player == 2)
			{
				return prefs.getInt("audio.player.2.monitorsnd", 0);
			}
			else
			{
				return 0;
			}
		}
	}

	public int getPreviewPlayerSoundcard()
	{
		synchronized (this)
		{
			return prefs.getInt("pp.soundcard", 0);
		}
	}
	
	public String getPurchaseID()
	{
		synchronized (this)
		{
			// Stored as text, with the string "-1" as fallback rather than a number.
			return prefs.get("g.puid", "-1");	
		}
	}
	
	public double getRGReferenceVolume()
	{
		synchronized (this)
		{
			return prefs.getDouble("mixer.rg.refvolume", 91.0);
		}
	}

	public String getRegisteredOrganisation()
	{
		// root key handle for the native registry lookup
		int hKey = -2147483646;

		// The registry path and value name are resolved from ConfigStringResolver at each call,
		// and the result is whatever the native lookup returns; nothing is cached or stored.
		return PlayerNative.getReg(
			hKey,
			ConfigStringResolver.getInstance().resolve(
				"mdM5j0giUKEPOCzIw2UYvkIS+tVdf3acvP7fnS/do3/91MYL0G9AQbVFYOLTw/5B"),
			ConfigStringResolver.getInstance().resolve("TbVmvhWQ58YAQk5wwBUEuzMmQR3/4epf"));
	}
	
	public String getRegisteredOwner()
	{
		// root key handle for the native registry lookup
		int hKey = -2147483646;

		// Same registry path and root handle as getRegisteredOrganisation; only the value name
		// differs.
		return PlayerNative.getReg(
			hKey,
			ConfigStringResolver.getInstance().resolve(
				"mdM5j0giUKEPOCzIw2UYvkIS+tVdf3acvP7fnS/do3/91MYL0G9AQbVFYOLTw/5B"),
			ConfigStringResolver.getInstance().resolve("TbVmvhWQ58bFwGoGxAtXfQ=="));
	}	
	
	public byte[] getRightCustomFadingLine()
	{
		synchronized (this)
		{
			return prefs.getByteArray("mixer.fadingmode.right_custom_fading_line", new byte[]{100, 0, 0, 50});
		}
	}
	
	/**
	 * @return returns the path where sample can be placed by default
	 */
	public String getSamplePlayerDefaultSampleDir()
	{
		// Relative path, resolved against the working directory by whoever opens it.
		return "data/samples";
	}

	public String getSamplePlayerLastSample()
	{
		synchronized (this)
		{
			return prefs.get("sampleplayer.last_sample", null);
		}
	}
	
	public String getSamplePlayerLastSampleBank()
	{
		synchronized (this)
		{
			return prefs.get("sampleplayer.last_sample_bank", null);
		}
	}

	public int getSamplePlayerPlayOverVolume()
	{
		synchronized (this)
		{
			return prefs.getInt("sampleplayer.playover.volume", 5000);	
		}

	}
	
	public int getSamplePlayerSoundcard()
	{
		synchronized (this)
		{
			return prefs.getInt("sampleplayer.soundcard", 0);
		}
	}
	
	public int getSamplePlayerVolume()
	{
		synchronized (this)
		{
			return prefs.getInt("sampleplayer.volume", 100);	
		}

	}
	
	public File getSessionHistoryLastSaveDirectory()
	{
		synchronized (this)
		{
			// The fallback is the newest load directory, computed on every call even when a value
			// is stored.
			String path = prefs.get("g.his.last_file", getLastDirectory().getAbsolutePath());
			if (path != null)
			{
				return new File(path);
			}
			else
			{
				return null;
			}
		}
	}

	public String getSetupCard()
	{
		synchronized (this)
		{
			return prefs.get("setup.card", null);
		}
	}
	
	public URL getSkin()
	{
		// Runs the full compatibility check, which also stores the chosen skin path.
		return getSkin(true);
	}
	
	public String getSkinColorScheme()
	{
		// Not synchronized; "default" when no scheme was chosen.
		return prefs.get("g.skin_colorscheme", "default");
	}

	/**
	 * With checkIfCompatible false the stored path is only checked for existence and nothing is
	 * written. With the check, the skin is trial-loaded and matched against the edition:
	 * professional and its demo accept any skin that is not free; basic accepts only skins that
	 * are neither professional nor free; other editions always get the default. The chosen URL is
	 * stored back, so an incompatible choice is replaced for good. Example: basic edition with a
	 * professional skin stored returns and stores the default skin.
	 */
	public URL getSkin(boolean checkIfCompatible)
	{
		if (checkIfCompatible == false)
		{
			String skinPath = prefs.get("g.skin", null);

			if (skinPath == null)
			{
				return getDefaultSkin();
			}
			else
			{
				File f = new File(skinPath);
				if (!f.exists())
				{
					return getDefaultSkin();
				}
				else
				{
					try
					{
						return f.toURL();
					}
					catch (MalformedURLException e)
					{
						return getDefaultSkin();
					}				
				}
			}
		}

		URL skinURL = null;

		try
		{
			String skinPath = prefs.get("g.skin", null);

			if (skinPath == null)
			{
				skinURL = getDefaultSkin();
			}
			else
			{
				File f = new File(skinPath);
				if (f.exists())
				{
					SkinLoader skinLoader = SkinLoader.getInstance();

					// -4 stands in only when building the URL fails; any result other than 1
					// selects the default skin.
					int result = -4;
					try 
					{
						result = skinLoader.tryLoad(f.toURL());
					}
					catch (MalformedURLException e) 
					{
						logger.log(Level.WARNING, "", e);
					}			

					if (result == 1)
					{
						if (NativePlayer.isProfessional() || NativePlayer.isProfessionalDemo())
						{
							if ((!skinLoader.isFree()))
							{
								skinURL = f.toURL();
							}
							else
							{
								skinURL = getDefaultSkin();
							}
						}
						else
						{
							if (NativePlayer.isBasic())
							{
								if (skinLoader.isProfessional() || skinLoader.isFree())
								{
									skinURL = getDefaultSkin();
								}
								else
								{
									skinURL = f.toURL();
								}
							}
							else
							{
								skinURL = getDefaultSkin();
							}
						}
					}
					else
					{
						skinURL = getDefaultSkin();
					}
				}
				else
				{
					skinURL = getDefaultSkin();
				}
			}

			// Writes the final choice back, whether it is the stored skin or a default, so the
			// next call starts from it.
			setSkin(new File(skinURL.getFile()));

			logger.finest("Loading skin " + skinURL);	

			return skinURL;
		}
		catch (Exception e)
		{
			// Any exception, including a null default skin URL reaching getFile above, is logged
			// and turns into a null result.
			logger.log(Level.WARNING, " -> defaultSkin = " + skinURL, e);
			return null;
		}
	}
	
	public URL getDefaultSkin()
	{
		try
		{
			// Returns null when the file cannot be turned into a URL; getSkin then fails inside
			// its try and also returns null.
			return getDefaultSkinAsFile().toURL();
		}
		catch (MalformedURLException e)
		{
			logger.log(Level.WARNING, "", e);
			return null;
		}
	}
	
	public String getSkinDefaultDirectory()
	{
		return "data/skins";
	}
	
	public int getSoundPlayerSongFinishWarningTime()
	{
		synchronized (this)
		{
			return prefs.getInt("sfwt", 10);
		}
	}
	
	public int getTOVOutputDevice()
	{
		synchronized (this)
		{
			return prefs.getInt("tov.outputDevice", 1);
		}
	}
	
	public int getTOVParamOutputVolume()
	{
		synchronized (this)
		{
			return prefs.getInt("tov.param.outputVolume", 100);
		}
	}
	
	public int getTOVParamReducedValue()
	{
		synchronized (this)
		{
			return prefs.getInt("tov.param.reducedVolume", 20);
		}
	}	
	
	public int getTOVParamReleaseDelay()
	{
		synchronized (this)
		{
			return prefs.getInt("tov.param.releaseDelay", 500);
		}
	}	
	
	public int getTOVParamThreshold()
	{
		synchronized (this)
		{
			return prefs.getInt("tov.param.threshold", 50);
		}
	}
	
	public int getTOVRecordingDevice()
	{
		synchronized (this)
		{
			return prefs.getInt("tov.recordingDevice", 1);
		}
	}
	
	public String getTOVRecordingPort()
	{
		synchronized (this)
		{
			return prefs.get("tov.recordingPort", "mic");
		}
	}
	
	public double getUMSwingComponentValue(String key, double def)
	{
		synchronized (this)
		{
			return prefs.getDouble(key, def);
		}
	}
	
	public String getSolvaToProgramDir()
	{
		// getFile keeps the URL's percent-encoding, so a space in the path appears as %20, unlike
		// the decoded jar path in the constructor.
		return getClass().getResource("/").getFile();
	}	
	
	public int getSolvaToVersionInt()
	{
		try
		{
			// Takes the text before the first space and drops the dots: "2.3.8 beta" gives "238"
			// and so 238. Without a space indexOf returns -1, substring throws, and the catch
			// returns -1.
			String str = version.substring(0, version.indexOf(" "));
			return Integer.parseInt(str.replace(".", ""));
		}
		catch(Exception e)
		{
			return -1;
		}
	}

	public String getUserEmail()
	{
		synchronized (this)
		{
			// The fallback is read from the native registry before the store is consulted, so that
			// lookup runs on every call even when an address is stored.
			return prefs.get("user.email", 
				PlayerNative.getRegSubKey(-2147483647, 
				ConfigStringResolver.getInstance().resolve(
						"ZgXcmCnPrndxMQtwuLfBvkX64o+W8i5IzPJjvrcHlbiWvjvUgnOdkb3bE0GLE39WXjtd1zRC4z0="), 0));
		}
	}
	
	public String getUserImage()
	{
		synchronized (this)
		{
			String ret = prefs.get("gui.user_image", "");
			// An empty stored path is reported as null; setUserImage turns null back into an empty
			// string, so both forms round-trip.
			if (ret.equals(""))
				return null;
			
			return ret;
		}
	}
	
	public byte[] getWaitListTableHiddenColumns()
	{
		synchronized (this)
		{
			// Fallback for the wait list, which shares the key for playlist id 3 with
			// getPlayListTableHiddenColumns(3) but uses a different default.
			byte[] b = {6, 7, 8, 9, 10};
			
			String preferenceKey = "playlist_{pid}.table.hidden_columns".
				replaceAll("\\{pid\\}", String.valueOf(3));
			return prefs.getByteArray(preferenceKey, b);
		}
	}

	public int getWaveformRefreshTime()
	{
		synchronized (this)
		{
			return prefs.getInt("gui.waveform.refreshTime", 10);
		}
	}	
	
	public double getWaveformZoomLevel()
	{
		return prefs.getDouble("gui.waveform.zl", 100.0);
	}	
	
	public byte[] getWishListTableHiddenColumns()
	{
		synchronized (this)
		{
			byte[] b = new byte[0];
			
			// Returns the stored bytes, or an empty array when nothing has been stored.
			b = prefs.getByteArray("wl.hidden_cols", b);
			
			byte[] out = new byte[b.length + 1];
			System.arraycopy(b, 0, out, 0, b.length);
			
			return b;
		}
	}	

	/**
	 * @return true, if a confirmation should be shown on frame closing event
	 */
	public boolean isAskOnFrameClosing()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.ask_on_frame_closing", true);
		}
	}
	
	public boolean isAutoBPMEnabled()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.auto_bpm.enabled", true);
		}
	}
	
	public boolean isAutoMixEndlessLoop()
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer.automix.endless_loop", false);
		}
	}	
	
	public boolean isButtonSelected(String key)
	{
		synchronized (this)
		{
			return prefs.getBoolean(key, false);
		}	
	}
	
	public boolean isCheckForUpdatesOnStartup()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.check_for_updates", true);
		}
	}	
	
	public boolean isDeleteFilesToTrash()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.delete_files_to_trash", true);
		}
	}	
	
	public boolean isFCCreateGroupsForDirs()
	{
		synchronized (this)
		{
			return prefs.getBoolean("general.fc.create_groups_for_dirs", true);
		}
	}	
	
	public boolean isFCIncludeSubDirs()
	{
		synchronized (this)
		{
			return prefs.getBoolean("general.fc.load_dirs_recursive", true);
		}
	}
	
	public boolean isMasterEQOnOff()
	{
		synchronized (this)
		{
			return prefs.getBoolean("meqen", true);
		}
	}
	
	public boolean isMinimodeOnFrameClosing()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.minimode_on_frame_closing", false);
		}
	}
	
	public boolean isMoveCrossfaderOnAutoMixStartStop()
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer.automix.move_crossfaders", true);
		}
	}	

	public boolean isRGSkipAnalysedTracks()
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer.rg.skip_analysed_tracks", true);
		}
	}	
	
	public boolean isReadFromCDDB()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.read_from_cddb", true);
		}
	}
	
	public boolean isRemovePlayedFiles()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.remove_played_files", true);
		}
	}
	
	public boolean isResetCrossfaderOnQuit()
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer.reset_crossfader_on_quit", true);
		}
	}	
	
	public boolean isResetEQOnLoad()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.reset_controllers_on_load", false);
		}
	}

	public boolean isResetPitchOnLoad()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.reset_pitchfader_on_load", true);
		}
	}

	public boolean isSaveMetaInformationToFile()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.save_metainformation_to_file", true);
		}
	}
	
	public boolean isShowAudioEngineParams()
	{
		synchronized (this)
		{
			return prefs.getBoolean("setup.audio.show_audioengine_params", false);
		}
	}
	
	public boolean isShowConfirmationOnQuit()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.show_confirmation_on_quit", false);
		}
	}	

	public boolean isShowErrorReportDialog()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.show_error_report_dialog", false);
		}
	}	
	
	public boolean isShowInfoPanel()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.show_info_panel", true);
		}
	}
	
	public boolean isShowMenusCompletely()
	{
		synchronized (this)
		{
			return prefs.getBoolean("gui.show_menus_completely", false);
		}
	}
	
	public boolean isShowPlayerInterruptConfirmation()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.player_interrupt_confirmation", false);
		}
	}
	
	/**
	 * @return true, if the skinning debug mode is enabled
	 */
	public boolean isSkinningDebugMode()
	{
		synchronized (this)
		{
			// Read from memory only; the value does not survive a restart unless the system
			// property sets it again.
			return skinningDebug;
		}
	}

	public boolean isSoundPlayerSongFinishWarningEnabled()
	{
		synchronized (this)
		{
			return prefs.getBoolean("sfwe", true);
		}
	}

	/**
	 * @return true, if tray action should be enabled on a frame closing event
	 */
	public boolean isTrayOnFrameClosing()
	{
		synchronized (this)
		{
			return prefs.getBoolean("g.tray_on_frame_closing", false);
		}
	}

	public boolean isUseFACaching()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.use_caching", false);
		}
	}	
	
	public boolean isUseFAViewCaching()
	{
		synchronized (this)
		{
			return prefs.getBoolean("fa.use_view_caching", true);
		}
	}	
	
	public boolean isUseLiveSearch()
	{
		synchronized (this)
		{
			return prefs.getBoolean("gui.use_quick_search", false);
		}
	}	
	
	public boolean isUseNewPlayListImpl()
	{
		// Fixed result, not backed by a key.
		return true;
	}
	
	public boolean isVolumeNormalization()
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer.rg.isVolumeNormalization", true);
		}	
	}
	
	public boolean isWaitListMode()
	{
		// Fixed result, not backed by a key.
		return false;
	}
	
	public boolean isWaveformEnabled()
	{
		synchronized (this)
		{
			return prefs.getBoolean("gui.waveform.enabled", true);
		}
	}

	public int master_getMixRecordingGain()
	{
		synchronized (this)
		{
			return prefs.getInt("master.mr.gain", 100);
		}
	}
	
	public File master_getMixRecordingLastOutputDir()
	{
		String path = prefs.get("master.mr.last_output_dir", null);
		if (path == null)
		{
			// Without a stored directory, the fallback is a "recordings" folder under the program
			// directory, itself taken from a classpath resource URL.
			return new File(
				getSolvaToProgramDir().concat(File.separator).concat("recordings"));
		}		

		return new File(path);
	}
	
	public void master_setMixRecordingGain(int value)
	{
		synchronized (this)
		{
			prefs.putInt("master.mr.gain", value);
		}
	}	
	
	public void master_setMixRecordingLastOutputDir(File f)
	{
		synchronized (this)
		{
			prefs.put("master.mr.last_output_dir", f.getAbsolutePath());
		}
	}	
	
	public void master_setMixRecordingSystem1(int value)
	{
		synchronized (this)
		{
			prefs.putInt("master.mr.system1", value);
		}
	}

	public void master_setMixRecordingSystem2(int value)
	{
		synchronized (this)
		{
			prefs.putInt("master.mr.system2", value);
		}
	}
	
	public int master_getMixRecordingOutputFormatIndex()
	{
		int i = prefs.getInt("master.mr.output_format", 0);
		if (i < 0)
		{
			// a negative index falls back to the first format
			i = 0;
		}

		return i;
	}
	
	public MixdownFormat master_getMixRecordingOutputFormat()
	{
		int n = master_getMixRecordingOutputFormatIndex();
		MixdownFormat[] formats = NativePlayer.getMixdownFormats().getFormats();
		// n is not checked against the number of formats, so a stored index at or beyond that
		// number makes this array access throw.
		return formats[n];
	}
	
	public String master_getMixRecordingOutputFormatAsString()
	{
		// Same index rule as master_getMixRecordingOutputFormat; returns the format's name rather
		// than the format object.
		int n = master_getMixRecordingOutputFormatIndex();
		MixdownFormat[] formats = NativePlayer.getMixdownFormats().getFormats();
		
		return formats[n].getName();		
	}
	
	public void master_setMixRecordingOutputFormatIndex(int idx) 
	{
		prefs.putInt("master.mr.output_format", idx);
	}
	
	/**
	 * @return returns the current output directory
	 */	
	public String master_getMixRecordingOutputDirectory()
	{
		// Fallback chain: output_dir, then the last output directory, then the recordings folder
		// of the program directory.
		String str = prefs.get("master.mr.output_dir", null);
		
		if (str == null)
		{
			str = master_getMixRecordingLastOutputDir().getAbsolutePath();
		}
		
		return str;
	}
	
	public void master_setMixRecordingOutputDirectory(File f)
	{
		prefs.put("master.mr.output_dir", f.getAbsolutePath());
	}	

	public void master_setMixRecordingOutputBitrate(int idx)
	{
		prefs.putInt("master.mr.output_bitrate", idx);
	}
	
	public int master_getMixRecordingOutputBitrate()
	{
		// The fallback bitrate follows the current format, so changing the format changes the
		// result whenever no bitrate has been stored.
		MixdownFormat format = master_getMixRecordingOutputFormat();
		
		int n = prefs.getInt("master.mr.output_bitrate", format.getDefaultBitrate());

		return n;
	}	
	
	public int mixer_getBPMAnalysisPrecision()
	{
		synchronized (this)
		{
			return prefs.getInt("mixer.bpm.precision", 2);
		}
	}
	
	public boolean mixer_isBPMCalculationSkipAnalysedTracks()
	{
		synchronized (this)
		{
			return prefs.getBoolean("mixer.bpmcalc.skip_analysed_tracks", true);
		}
	}
	
	public void mixer_setBPMAnalysisPrecision(int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer.bpm.precision", value);
		}
	}	
	
	public void mixer_setBPMCalculationSkipAnalysedTracks(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer.bpmcalc.skip_analysed_tracks", value);
		}
	}
	
	/**
	 * @param ask, true to show a confirmation on frame closing event
	 */
	public void setAskOnFrameClosing(boolean ask)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.ask_on_frame_closing", ask);
		}
	}	
	
	public void setAudioDSPBufferCount(int value)
	{
		synchronized (this)
		{
			prefs.putInt("audio.dsp_buffer_count", value);
		}		
	}
	
	public void setAudioDSPBufferSize(int value)
	{
		synchronized (this)
		{
			prefs.putInt("audio.dsp_buffer_size", value);
		}		
	}	

	public void setAudioSoundSystem(int value)
	{
		synchronized (this)
		{
			prefs.putInt("audio.soundsystem", value);
		}
	}	
	
	public void setAudioStreamBufferSize(int value)
	{
		synchronized (this)
		{
			prefs.putInt("audio.stream_buffer_size", value);
		}		
	}	
	
	public void setAutoBPMEnabled(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.auto_bpm.enabled", value);
		}
	}
	
	public void setAutoMixEndlessLoop(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer.automix.endless_loop", value);
		}
	}	

	public void setBPMRange(int player, int range)
	{
		synchronized (this)
		{
			prefs.putInt("audio.player." + player + ".bpm_range", range);
		}
	}

	public void setButtonSelected(String key, boolean show)
	{
		synchronized (this)
		{
			prefs.putBoolean(key, show);
		}
	}
	
	public void setCheckForUpdatesOnStartup(boolean b)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.check_for_updates", b);
		}
	}
	
	public void setDeleteFilesToTrash(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.delete_files_to_trash", value);
		}
	}	
	
	public void setFCCreateGroupsForDirs(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("general.fc.create_groups_for_dirs", value);
		}
	}	
	
	public void setFCIncludeSubDirs(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("general.fc.load_dirs_recursive", value);
		}
	}
	
	public void setFadingDuration(long value)
	{
		synchronized (this)
		{
			prefs.putLong("mixer.fading_duration", value);
		}
	}
	
	public void setFadingDuration(double value)
	{
		synchronized (this)
		{
			// Seconds to milliseconds, truncated toward zero: 2.5 stores 2500, 0.0005 stores 0.
			// The long overload stores milliseconds directly under the same key.
			prefs.putLong("mixer.fading_duration", (long)(value * 1000.0));
		}
	}	
	
	public void setFileArchiveFont(Font f)
	{
		synchronized (this)
		{
			prefs.put("fa.font", _encodeFont(f)); 
		}
	}
	
	private static String _encodeFont(Font f)
	{
		// Null becomes "sans serif" with no style or size; _decodeFont reads that back as style 0,
		// size 10.
		if (f == null)
		{
			return "sans serif";
		}
		else
		{
			// e.g. a bold 12-point Dialog font gives "Dialog,1,12", since Font.BOLD is 1.
			return f.getName() + "," + f.getStyle() + "," + f.getSize();
		}
	}
	
	public void setFileArchiveSearchType(int type)
	{
		synchronized (this)
		{
			prefs.putInt("fa.search.type", type);
		}
	}	
	
	public void setFrameSearchLength(int value)
	{
		synchronized (this)
		{
			prefs.putInt("audio.frameSearchLength", value);
		}		
	}	
	
	public void setGVersion(String group)
	{
		synchronized (this)
		{
			prefs.put("g.version", group);
		}
	}	
	
	public void setGainOffsetWithRG(double value)
	{
		synchronized (this)
		{
			prefs.putDouble("mixer.rg.gainOffsetWithRG", value);
		}
	}
	
	public void setGainOffsetWithoutRG(double value)
	{
		synchronized (this)
		{
			prefs.putDouble("mixer.rg.gainOffsetWithoutRG", value);
		}
	}	
	
	public void setGeneralClocktype(int value)
	{
		synchronized (this)
		{
			prefs.putInt("g.clocktype", value);
		}
	}

	public void setKnobMode(int mode)
	{
		synchronized (this)
		{
			prefs.putInt("gui.knobmode", mode);
		}
	}	
	
	public void setLastCDDevice(int i)
	{
		synchronized (this)
		{
			// The int overload writes the device index key, the String overload the device path
			// key; each getter reads only its own.
			prefs.putInt("g.last_cddevice_index", i);			
		}
	}

	public void setLastCDDevice(String path)
	{
		synchronized (this)
		{
			prefs.put("g.last_cddevice", path);
		}
	}
	
	public void setLastUserKeyMapping(File f)
	{
		synchronized (this)
		{
			prefs.put("setup.keymap_user", f.getAbsolutePath());
		}
	}	
	
	public void setLastKeyMapping(File f)
	{
		synchronized (this)
		{
			prefs.put("setup.keymap", f.getAbsolutePath());
		}
	}	

	/**
	 * Keeps a five-entry history of load directories under g.lastloaddir.0 to .4. Entries 0..3
	 * move one place up, the old entry 4 is dropped, and the new file becomes entry 0: [A,B,C,D,E]
	 * plus F gives [F,A,B,C,D]. Entries never set are read as the working directory and stored as
	 * real paths. Adding the same directory again creates a duplicate.
	 */
	public void setLastLoadDirectory(File file)
	{
		File[] oldLocations = new File[5];
		
		// Entries are read into a separate array before any is written, so a write cannot
		// overwrite an entry not yet shifted.
		for (int i = 0; i < 4; i++)
		{
			oldLocations[i + 1] = getLastDirectory(i);
		}			
	
		oldLocations[0] = file;
		
		for (int i = 0; i < oldLocations.length; i++)
		{
			setLastLoadDirectory(i, oldLocations[i]);
		}		
	}	

	/**
	 * @return last load directory as File
	 */
	public File getLastDirectory(int index)
	{
		synchronized (this)
		{
			// Fallback is the absolute path of the working directory, since new File("") resolves
			// to it.
			String path = prefs.get("g.lastloaddir." + index, new File("").getAbsolutePath());
			
			if (path != null)
			{
				File f = new File(path);
				return f;
			}
			else
			{
				return null;
			}
		}
	}

	public void setLastLoadDirectory(int index, File f)
	{
		synchronized (this)
		{
			prefs.put("g.lastloaddir." + index, f.getAbsolutePath());
		}
	}

	/**
	 * Serializes the whole list with Java object serialization, so every element must be
	 * Serializable; a non-serializable element raises an IOException that is only logged. The
	 * bytes are taken after the streams are closed, which a ByteArrayOutputStream allows.
	 */
	public void setLastOpenDirectories(List directories)
	{
		ByteArrayOutputStream byteArrayOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			
			objectOutputStream.writeObject(directories);
			// Flushing pushes the object stream's buffered data into the byte array before it is
			// read below.
			objectOutputStream.flush();
		}
		catch (IOException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		finally
		{
			if (byteArrayOutputStream != null)
			{
				try
				{
					byteArrayOutputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (objectOutputStream != null)
			{
				try
				{
					objectOutputStream.close();
				}
				catch (IOException e)
				{
					logger.log(Level.WARNING, "", e);
				}
			}
		}
		
		prefs.putByteArray("g.last_open_dirs", byteArrayOutputStream.toByteArray());
	}

	/**
	 * Same five-entry shifting as setLastLoadDirectory, on the g.lastsavedir keys.
	 */
	public void setLastSaveDirectory(File file)
	{
		File[] oldLocations = new File[5];
		
		for (int i = 0; i < 4; i++)
		{
			oldLocations[i + 1] = getLastSaveDirectory(i);
		}			
	
		oldLocations[0] = file;
		
		for (int i = 0; i < oldLocations.length; i++)
		{
			setLastSaveDirectory(i, oldLocations[i]);
		}		
	}
	
	public File getLastSaveDirectory(int index)
	{
		synchronized (this)
		{
			// Fallback for save directories is the data directory rather than the working
			// directory used for load directories.
			String path = prefs.get("g.lastsavedir." + index, getUMDataDirectory().getAbsolutePath());
			
			if (path != null)
			{
				File f = new File(path);
				return f;
			}
			else
			{
				return null;
			}
		}
	}

	public void setLastSaveDirectory(int index, File f)
	{
		synchronized (this)
		{
			prefs.put("g.lastsavedir." + index, f.getAbsolutePath());
		}
	}	
	
	public void setLastSoundFile(int player, int index)
	{
		synchronized (this)
		{
			prefs.putInt("soundplayer." + player + ".last_soundfile", index);
		}
	}
	
	public void setLeftCustomFadingLine(byte[] value)
	{
		synchronized (this)
		{
			prefs.putByteArray("mixer.fadingmode.left_custom_fading_line", value);
		}
	}
	
	public void setMasterEQOnOff(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("meqen", value);
		}
	}	
	
	public void setMasterGain(int value)
	{
		synchronized (this)
		{
			prefs.putInt("master.gain", value);
		}
	}
	
	public void setMasterVolume(int value)
	{
		synchronized (this)
		{
			prefs.putInt("master.volume", value);
		}
	}
	
	public void setMiddleConsolePanel1Card(String value)
	{
		synchronized (this)
		{
			prefs.put("mc.panel1.card", value);
		}	
	}
	
	public void setMiddleConsolePanel2Card(String value)
	{
		synchronized (this)
		{
			prefs.put("mc.panel2.card", value);
		}	
	}
	
	public void setMiddleConsolePanel3Card(String value)
	{
		synchronized (this)
		{
			prefs.put("mc.panel3.card", value);
		}	
	}

	public void setMinimodeOnFrameClosing(boolean minimode)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.minimode_on_frame_closing", minimode);
		}
	}

	public void setMixerCrossfader(int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer.crossfader", value);
		}	
	}
	
	public void setMixerEQHigh(int mixer, int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer." + mixer + ".eq.high", value);
		}	
	}
	
	public void setMixerEQLow(int mixer, int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer." + mixer + ".eq.low", value);
		}	
	}	
	
	public void setMixerEQMid(int mixer, int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer." + mixer + ".eq.mid", value);
		}	
	}
	
	public void setMixerFadingMode(int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer.fadingmode", value);
		}	
	}	
	
	public void setMixerGain(int mixer, int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer." + mixer + ".gain", value);
		}	
	}
	
	public void setMixerMonitorOn(int mixer, boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer." + mixer + ".monitor.on", value);
		}	
	}
	
	public void setMixerMonitorVolume(int mixer, int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer." + mixer + ".monitor.volume", value);
		}	
	}

	public void setMixerMuteOn(int mixer, boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer." + mixer + ".mute.on", value);
		}	
	}

	public void setMixerPan(int mixer, int value)
	{
		synchronized (this)
		{
			prefs.putInt("mixer." + mixer + ".pan", value);
		}	
	}	
	
	public void setMixerVolume(int mixer, double value)
	{
		synchronized (this)
		{
			prefs.putDouble("mixer." + mixer + ".volume", value);
		}	
	}

	public void setMoveCrossfaderOnAutoMix(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer.automix.move_crossfaders", value);
		}
	}	
	
	public void setPID(int pid)
	{
		synchronized (this)
		{
			prefs.putInt("pid", pid);
		}
	}


	public void setPitchMajorIncrement(double value)
	{
		synchronized (this)
		{
			prefs.putDouble("audio.pitch_majorincrement", value);
		}
	}	

	public void setPitchMinorIncrement(double value)
	{
		synchronized (this)
		{
			prefs.putDouble("audio.pitch_minorincrement", value);	
		}
	}	

	public void setPitchRange(int value)
	{
		setPitchRange(-1, value);
	}	
	
	public void setPitchRange(int player, int value)
	{
		synchronized (this)
		{
			// -1 writes the same range for players 1 and 2; any other number writes only that
			// player's key.
			if (player == -1)
			{
				prefs.putInt("audio.pitch_range.1", value);
				prefs.putInt("audio.pitch_range.2", value);				
			}
			else
			{
				prefs.putInt("audio.pitch_range." + player, value);
			}
		}
	}
	
	public void setPitchSliderMode(int value)
	{
		synchronized (this)
		{
			prefs.putInt("gui.pitchslidermode", value);
		}
	}
	
	public void setPlayListFont(Font f)
	{
		synchronized (this)
		{
			prefs.put("soundplayer.playlist.font", _encodeFont(f)); 
		}
	}
	
	public void setPreviewPlayerSoundcard(int value)
	{
		synchronized (this)
		{
			prefs.putInt("pp.soundcard", value);
		}
	}

	public void setPurchaseID(String puid)
	{
		synchronized (this)
		{
			prefs.put("g.puid", puid);
		}
	}

	public void setRGReferenceVolume(double value)
	{
		synchronized (this)
		{
			prefs.putDouble("mixer.rg.refvolume", value);
		}
	}
	
	public void setRGSkipAnalysedTracks(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer.rg.skip_analysed_tracks", value);
		}
	}	
	
	public void setReadFromCDDB(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.read_from_cddb", value);
		}
	}
	
	public void setRemovePlayedFiles(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.remove_played_files", value);
		}
	}

	public void setResetCrossfaderOnQuit(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer.reset_crossfader_on_quit", value);
		}
	}	
	
	public void setResetEQOnLoad(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.reset_controllers_on_load", value);
		}
	}
	
	public void setResetPitchOnLoad(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.reset_pitchfader_on_load", value);
		}
	}
	
	public void setRightCustomFadingLine(byte[] value)
	{
		synchronized (this)
		{
			prefs.putByteArray("mixer.fadingmode.right_custom_fading_line", value);
		}
	}	
	
	public void setSamplePlayerLastSample(File f)
	{
		synchronized (this)
		{
			prefs.put("sampleplayer.last_sample", f.getAbsolutePath());
		}
	}
	
	public void setSamplePlayerLastSampleBank(File f)
	{
		synchronized (this)
		{
			prefs.put("sampleplayer.last_sample_bank", f.getAbsolutePath());
		}
	}
	
	public void setSamplePlayerPlayOverVolume(int value)
	{
		synchronized (this)
		{
			prefs.putInt("sampleplayer.playover.volume", value);	
		}
	}
	
	public void setSamplePlayerSoundcard(int value)
	{
		synchronized (this)
		{
			prefs.putInt("sampleplayer.soundcard", value);
		}
	}
	
	public void setSamplePlayerVolume(int value)
	{
		synchronized (this)
		{
			prefs.putInt("sampleplayer.volume", value);	
		}
	}
	
	public void setSaveMetaInformationToFile(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.save_metainformation_to_file", value);
		}
	}	
	
	public void setSessionHistoryLastSaveDirectory(File f)
	{
		synchronized (this)
		{
			prefs.put("g.his.last_file", f.getAbsolutePath());
		}
	}
	
	public void setSetupCard(String value)
	{
		synchronized (this)
		{
			prefs.put("setup.card", value);
		}
	}	
	
	public void setShowAudioEngineParams(boolean show)
	{
		synchronized (this)
		{
			prefs.putBoolean("setup.audio.show_audioengine_params", show);
		}
	}
	
	public void setShowConfirmationOnQuit(boolean show)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.show_confirmation_on_quit", show);	
		}
	}
	
	public void setShowErrorReportDialog(boolean show)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.show_error_report_dialog", show);
		}
	}	
	
	public void setShowInfoPanel(boolean show)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.show_info_panel", show);	
		}
	}
	
	public void setShowMenusCompletely(boolean show)
	{
		synchronized(this)
		{
			prefs.putBoolean("gui.show_menus_completely", show);	
		}
	}
	
	public void setShowPlayerInterruptConfirmation(boolean showConfirmation)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.player_interrupt_confirmation", showConfirmation);
		}
	}
	
	public void setSkinningDebugMode(boolean workMode)
	{
		synchronized (this)
		{
			skinningDebug = workMode;
		}
	}	

	public void setSoundPlayerSongFinishWarningEnabled(boolean b)
	{
		synchronized (this)
		{
			prefs.putBoolean("sfwe", b);
		}
	}
	
	public void setSoundPlayerSongFinishWarningTime(int v)
	{
		synchronized (this)
		{
			prefs.putInt("sfwt", v);
		}	
	}

	public void setTOVParams(int outputVolume, int threshold, int reducedValue, int releaseDelay)
	{
		synchronized (this)
		{
			// All four values are written inside one lock, so another synchronized getter or
			// setter on this instance cannot run between them.
			prefs.putInt("tov.param.outputVolume", outputVolume);
			prefs.putInt("tov.param.threshold", threshold);
			prefs.putInt("tov.param.reducedVolume", reducedValue);
			prefs.putInt("tov.param.releaseDelay", releaseDelay);
		}
	}	
	
	public void setTOVRecordingDevice(int outputDevice, int recordingDevice, String recordingPort)
	{
		synchronized (this)
		{
			// Output device, recording device and port are stored together under one lock.
			prefs.putInt("tov.outputDevice", outputDevice);
			prefs.putInt("tov.recordingDevice", recordingDevice);
			prefs.put("tov.recordingPort", recordingPort);
		}
	}

	/**
	 * @param tray, true to tray the mixer on frame closing event
	 */
	public void setTrayOnFrameClosing(boolean tray)
	{
		synchronized (this)
		{
			prefs.putBoolean("g.tray_on_frame_closing", tray);
		}
	}
	
	public void setUMSwingComponentValue(String key, double value)
	{
		synchronized (this)
		{
			prefs.putDouble(key, value);
		}
	}
	
	public void setSolvaToVersion(String version)
	{
		// Changes only the in-memory manifest attributes; the version field and the jar file stay
		// as they are, so getSolvaToVersion still reports the earlier value.
		if (manifestAttributes != null)
		{
			manifestAttributes.putValue("Program-Version", version);
		}
		else
		{
			logger.warning("can't set attribut Program-Version because of can't find Manifest-File");
		}
	}
	
	public void setUseFACaching(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.use_caching", value);
		}
	}		
	
	public void setUseFAViewCaching(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("fa.use_view_caching", value);
		}
	}	

	public void setUseLiveSearch(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("gui.use_quick_search", value);
		}
	}

	public void setUseReplayGainValueForSilenceDetection(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("audio.rg_for_sd", value);
		}
	}
	
	public void setUserEmail(String e)
	{
		synchronized (this)
		{
			prefs.put("user.email", e);
		}
	}

	public void setUserImage(String path)
	{
		synchronized (this)
		{
			if (path == null)
				path = "";
			
			prefs.put("gui.user_image", path);
		}
	}

	public void setVolumeNormalization(boolean b)
	{
		synchronized (this)
		{
			prefs.putBoolean("mixer.rg.isVolumeNormalization", b);	
		}
	}

	public void setWaitListTableHiddenColumns(byte[] wltHiddenColumns)
	{
		// The wait list is stored as playlist id 3, sharing that key with
		// getPlayListTableHiddenColumns(3).
		setPlayListTableHiddenColumns(3, wltHiddenColumns);
	}
	
	public void setPlayListTableHiddenColumns(int pid, byte[] playListTableHiddenColumns)
	{
		synchronized (this)
		{
			// Same {pid} substitution as getPlayListTableHiddenColumns, so a value written for an
			// id is read back under exactly that key.
			String preferenceKey = "playlist_{pid}.table.hidden_columns".
				replaceAll("\\{pid\\}", String.valueOf(pid));
			
			prefs.putByteArray(preferenceKey, playListTableHiddenColumns);
		}
	}	
	
	public void setWaveformEnabled(boolean value)
	{
		synchronized (this)
		{
			prefs.putBoolean("gui.waveform.enabled", value);
		}
	}	

	public void setWaveformRefreshTime(int seconds)
	{
		synchronized (this)
		{
			prefs.putInt("gui.waveform.refreshTime", seconds);
		}
	}
	
	public void setWaveformZoomLevel(double value)
	{
		prefs.putDouble("gui.waveform.zl", value);
	}	
	
	public void setWishListTableHiddenColumns(byte[] wishListTableHiddenColmns)
	{
		synchronized (this)
		{
			prefs.putByteArray("wl.hidden_cols", wishListTableHiddenColmns);
		}
	}	
	
	public int sp_getPitchSliderMode(int id)
	{
		synchronized (this)
		{
			// The "soundplayer" keys in this group have no dot before the rest of the name; each
			// getter and setter pair repeats the exact same text and must stay in step.
			return prefs.getInt("soundplayerpitchslider_mode." + id, 0);
		}
	}
	
	public boolean sp_isBrakePlayersOnQuit()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayerbrake_players_on_quit", true);
		}
	}
	
	public boolean sp_isCueSaveModeEnabled(int id)
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayerenable_cue_save_mode." + id, false);
		}
	}

	/**
	 * @return true, if the next track should be loaded when a player has finished a track
	 */
	public boolean sp_isLoadNextTrackWhenSongHasFinished()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.load_next_track", true);
		}
	}
	
	public boolean sp_isLoadTracksOnlyIfPlayerIsStopped()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayerload_player_only_if_player_is_stopped", false);
		}
	}
	
	public boolean sp_isStartPlayerOnDoubleClick()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayerstart_player_on_doubleclick", false);
		}
	}

	public boolean sp_isTracksModeOn(int player)
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.tracks_mode_on." + player, false);
		}
	}

	public void sp_setBrakePlayersOnQuit(boolean brakePlayer)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayerbrake_players_on_quit", brakePlayer);
		}
	}

	public void sp_setCueSaveModeEnabled(int id, boolean cueSaveMode)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayerenable_cue_save_mode." + id, cueSaveMode);
		}
	}	

	public void sp_setLoadNextTrackWhenSongHasFinished(boolean loadNextTrack)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.load_next_track", loadNextTrack);
		}
	}

	public void sp_setLoadTracksOnlyIfPlayerIsStopped(boolean onlyIfPlayerIsStopped)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayerload_player_only_if_player_is_stopped",
				onlyIfPlayerIsStopped);
		}
	}	

	public void sp_setPitchSliderMode(int id, int mode)
	{
		synchronized (this)
		{
			prefs.putInt("soundplayerpitchslider_mode." + id, mode);
		}
	}	
	
	public void sp_setStartPlayerOnDoubleClick(boolean startPlayer)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayerstart_player_on_doubleclick", startPlayer);
		}
	}

	public void sp_setTracksModeOn(int index, boolean tracksModeOn)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.tracks_mode_on." + index, tracksModeOn);		
		}
	}
	
	public void sp_setUseUpperCaseFontInTable(boolean use)
	{
		synchronized (this)
		{
			prefs.putBoolean("soundplayer.use_uppercase_font", use);
		}
	}
	
	public boolean sp_useUpperCaseFontInTable()
	{
		synchronized (this)
		{
			return prefs.getBoolean("soundplayer.use_uppercase_font", false);
		}
	}	

	public String test_getWaveformLastFile1()
	{
		return prefs.get("test.wf.lf1", null);
	}

	public String test_getWaveformLastFile2()
	{
		return prefs.get("test.wf.lf2", null);
	}

	public void test_setWaveformLastFile1(String s)
	{
		prefs.put("test.wf.lf1", s);
	}
	
	public void test_setWaveformLastFile2(String s)
	{
		prefs.put("test.wf.lf2", s);
	}	
	
	public boolean useReplayGainValueForSilenceDetection()
	{
		synchronized (this)
		{
			return prefs.getBoolean("audio.rg_for_sd", true);
		}
	}
	
	public static void main(String[] args)
	{
		Collections_HC.toString("locales=", getInstance().getAvailableLocales());
	}

	/**
	 * @return Vector containing LocaleEntries
	 */
	public Vector getAvailableLocales()
	{
		// Collects LocaleEntry objects from two places: entries of lib/res.jar matching
		// res/i18n/i18n...xml, and files in the local res/i18n directory that pass the filter and
		// load through I18nXmlLoader. "i18n.xml" yields English and "i18n_de.xml" yields
		// Locale("de"). A locale found in both places appears twice.
		Vector ret = new Vector(10);
		
		File resJar = new File("lib/res.jar");
		if (resJar.exists())
		{
			try
			{
				JarFile jf = new JarFile(resJar);
				// Group 3 is everything between the optional underscore and the final four
				// characters, so "i18n_de_AT.xml" gives "de_AT", which becomes the language of new
				// Locale("de_AT") rather than a language and country.
				Pattern p = Pattern.compile("(res/i18n/i18n)(_?)(.*)(.xml)");
				for (Enumeration e = jf.entries(); e.hasMoreElements(); )
				{
					JarEntry je = (JarEntry)e.nextElement();
					Matcher m = p.matcher(je.getName());
					if (m.matches() == true)
					{
						String localeStr = m.group(3);
						
						LocaleEntry le = null;
						
						if (localeStr.equals(""))
						{
							Locale l = Locale.ENGLISH;
							le = new LocaleEntry(l);
						}
						else
						{
							Locale l = new Locale(localeStr);
							le = new LocaleEntry(l);
						}
						// Jar entries are added on a name match alone; unlike local files they are
						// not loaded first.
						ret.add(le);
					}
				}
			}
			catch (IOException e)
			{
				logger.log(Level.WARNING, "Error while reading i18n-files", e);
			}
		}
		
		String umLocaleBasePath = "/res/i18n"; 
		File umLocaleDir = HC_Persistence.getLocalFile(umLocaleBasePath);
		
		SystemPreferencesClosure xmlFilter = new SystemPreferencesClosure(this);
		
		if (umLocaleDir != null && umLocaleDir.exists() == true)
		{
			File[] i18nFiles = umLocaleDir.listFiles(xmlFilter);
			Pattern p = Pattern.compile("(i18n)(_?)(.*)(.xml)");
			
			for (File i18n : i18nFiles)
			{
				Matcher m = p.matcher(i18n.getName());
				if (m.matches() == true)
				{
					String localeStr = m.group(3);

					LocaleEntry le = null;
					
					if (localeStr.equals(""))
					{
						Locale l = Locale.ENGLISH;
						le = new LocaleEntry(l);
					}
					else
					{
						Locale l = new Locale(localeStr);
						le = new LocaleEntry(l);
					}					
					
					try
					{
						// A local file is offered only if the loader reports success; a failed
						// load drops that locale without an error.
						if (I18nXmlLoader.getInstance().loadXml(i18n.toURL()))
						{
							ret.add(le);							
						}
					}
					catch (MalformedURLException e)
					{
						logger.log(Level.WARNING, "Error while reading i18n-file", e);
					}
				}
			}
		}
		
		return ret;
	}

	public void master_setAGCEnabled(boolean enable)
	{
		prefs.putBoolean("master.agc.enable", enable);
	}
	
	public boolean master_isAGCEnabled()
	{
		return prefs.getBoolean("master.agc.enable", false);
	}	
	
	public boolean fa_isSaveOnlyLastSearchQuery()
	{
		return prefs.getBoolean("fa.solsq", false);
	}	
	
	public void fa_saveOnlyLastSearchQuery(boolean v)
	{
		prefs.putBoolean("fa.solsq", v);
	}
	
	/**
	 * Static and held only in memory, so it is shared by all code in the process and lost on
	 * restart.
	 */
	private static boolean refreshShortcuts = false;
	
	public static boolean isRefreshShortcuts()
	{
		return refreshShortcuts;
	}

	public static void refreshShortcuts(boolean b)
	{
		refreshShortcuts = b;
	}

	/**
	 * @return the output location consisting of the output directory and the output name
	 */
	public File master_getMixRecordingOutputLocation()
	{		
		// Output directory plus separator plus file name; the name is the stored one or a freshly
		// suggested one.
		File out = new File(
			master_getMixRecordingOutputDirectory()
			.concat(File.separator)
			.concat(master_getMixRecordingOutputName()));
		
		return out;
	}

	/**
	 * @return the suggested name of the output file + the file extension
	 */
	public String master_getMixRecordingSuggestedOutputName()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmm");
		Date date = new Date();
		
		// Minute precision, so a name suggested at 14:05 contains "_1405" followed by a dot and
		// the format name; two suggestions in the same minute are identical.
		return "mix_" + dateFormat.format(new Date()) + "." + 
			master_getMixRecordingOutputFormat().getName();		
	}

	/**
	 * @return the file name for the output, which is either the suggested name or the value stored
	 * under master.mr.output_name 
	 */
	private String master_getMixRecordingOutputName()
	{
		// When no name is stored, a new suggestion is generated on each call, so the result
		// changes over time.
		String s = prefs.get("master.mr.output_name", null);
		
		if (s == null)
		{
			s = master_getMixRecordingSuggestedOutputName();			
		}
		return s;
	}

	public void master_setMixRecordingOutputLocation(String location)
	{
		prefs.put("master.mr.output_location", location);
	}
	
	public void setSilentMode(boolean enabled)
	{
		prefs.putBoolean("g.sm", enabled);
	}
	
	/**
	 * @return true if the silent mode is enabled
	 */
	public boolean isSilentMode()
	{
		return prefs.getBoolean("g.sm", false);
	}
	
	public void g_setGenresListFile(File listFile)
	{
		prefs.put("g.genres_list_file", listFile.getAbsolutePath());
	}

	/**
	 * @return genres list file
	 */
	public File g_getGenresListFile()
	{
		return new File(
			prefs.get("g.genres_list_file", 
				getUMDataDirectory() + File.separator + "genres.xml"));
	}

	/**
	 * @return  the location of the itunes library
	 */
	public File fa_getITunesLocation()
	{
		String s = prefs.get("fa.itunes_location", null);
		
		if (s == null)
		{
			// prepare runs before every fallback lookup, and the fallback location comes from
			// ControlIds.
			ControlIds.prepare();
			
			return ControlIds.getDefaultLocation();
		}
		else
		{
			return new File(s);
		}
	}
	
	public void fa_setITunesLocation(File location)
	{
		String s = null;
		
		if (location != null)
		{
			s = location.getAbsolutePath();
		}
		
		prefs.put("fa.itunes_location", s);
	}
	
	public void fa_setTableDoubleClickAction(DoubleClickAction action)
	{
		prefs.putInt("fa.table.dblclick_action", action.code);
	}
	
	public DoubleClickAction fa_getTableDoubleClickAction()
	{
		// Without feature 10 the result is always the inline action and any stored choice is
		// ignored; with it, the stored code is used, falling back to the preview player action.
		int i = DoubleClickAction.ACTION_ID3_INLINE.code;
		
		if (NativePlayer.isFeatureAvailable(10))
		{
			i = prefs.getInt("fa.table.dblclick_action", 
				DoubleClickAction.ACTION_PREVIEWPLAYER.code);
		}
		
		// The code is used directly as an index into getAll(), so each action's code must equal
		// its position there.
		return DoubleClickAction.getAll()[i];
	}
	

	public void master_setAGCSettings(AgcSettings value)
	{
		prefs.put("master.agc.settings", value.serialize());
	}
	
	public AgcSettings master_getAGCSettings()
	{
		String s = prefs.get("master.agc.settings", null);
		
		if (s != null)
		{
			// Rebuilt from the text written by master_setAGCSettings; without a stored value a
			// fresh AgcSettings is returned.
			return AgcSettings.parse(s);
		}
		else
		{
			return new AgcSettings();
		}
	}	
	
	public void master_setMasterEQFaderValues(int[] values)
	{
		// Joins the values with commas and no trailing comma: {3, -2, 0} gives "3,-2,0". An empty
		// array stores an empty string.
		int c = 0;
		String str = "";
		
		for (int v : values)
		{
			str += v;
			if (++c < values.length)
			{
				str += ",";
			}
		}
		
		prefs.put("master.eq.faders", str);
	}
	
	public int[] master_getMasterEQFaderValues()
	{
		String str = prefs.get("master.eq.faders", null);
		
		// Null, not an empty array, when nothing has been stored, so callers must handle that
		// case.
		if (str == null)
		{
			return null;
		}

		// The tokenizer skips empty tokens, so a stored empty string yields an empty array. A
		// token that is not an integer makes Integer.valueOf throw NumberFormatException to the
		// caller.
		StringTokenizer st = new StringTokenizer(str, ",");
		
		int i = 0;
		int[] values = new int[st.countTokens()];
		
		while (st.hasMoreTokens() == true)
		{
			String token = st.nextToken();
			
			values[i++] = Integer.valueOf(token);
		}
		
		return values;
	}
	
	public void sl_setCurrentList(int i)
	{
		prefs.putInt("sl.card", i);
	}
	
	public int sl_getCurrentList()
	{
		return prefs.getInt("sl.card", 0);
	}

	public void sl_setLayout(int layoutType)
	{
		prefs.putInt("sl.use_split_mode", layoutType);
	}
	
	public int sl_getLayout()
	{
		return prefs.getInt("sl.use_split_mode", 0);
	}	
}
