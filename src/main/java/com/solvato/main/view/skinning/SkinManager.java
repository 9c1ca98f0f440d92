/*
 * Holds the application's color palette and derived fonts as shared fields, installs Swing
 * UIManager defaults, and applies a theme pack and a skin description to the running UI.
 * getInstance builds the single instance lazily and derives its fonts from the current Label.font.
 * installUiDefaults puts fixed colors into UIManager and then loads the bundled theme pack through
 * loadSkin. applyCurrentSkin fetches the SkinLoader that applySkinUi and loadColorsFromSkin read,
 * so it must run before applySkin. loadColorsFromSkin resets most skinnable colors to built-in
 * defaults, overrides them from the chosen color scheme, and pushes several of them back into
 * UIManager.
 */
package com.solvato.main.view.skinning;

import com.bley.java.io.HC_Persistence;
import com.bley.javax.xml.JDOM_HC;
import com.bley.profiling.ProfilerX;
import com.jidesoft.plaf.LookAndFeelFactory;
import com.l2fprod.gui.plaf.skin.Skin;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;
import com.l2fprod.util.OS;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchiveContextMenu;
import com.solvato.widgets.filearchive.FileArchivePopupMenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.table.ColumnHeaderRenderer;
import org.jdom.Attribute;
import org.jdom.Element;

import solvato.SetupDialog;
import solvato.CuePointMenu;
import solvato.DualSoundPlayer;
import solvato.ImagePopupMenu;
import solvato.ToolSwitchPopupMenu;

/**
 * Colors are static, and most of them are public mutable fields that components read directly, so
 * a new value is seen by any code that reads it after loadColorsFromSkin. Fonts live on the
 * instance, except toggleFont, which is static so that a skin's font size can replace it.
 */
public final class SkinManager {

	/**
	 * Used as the tooltip border color and as the value specialGroupsColor returns to on every
	 * color reset.
	 */
	public static final Color accentColor = new Color(17, 88, 120);

	public static final Color steelGray = new Color(115, 126, 142);

	public static final Color scrollThumbShadow = new Color(102, 129, 155);
	public static final Color scrollThumb = new Color(164, 180, 195);
	public static final Color desktopBackground = new Color(174, 187, 203);
	/**
	 * Private scroll bar shades that reach Swing only through the UIManager entries in
	 * installUiDefaults.
	 */
	private static Color scrollBarBackground = new Color(200, 204, 208);
	private static Color scrollThumbHighlight = new Color(224, 229, 234);

	public static final Color rgbBlack = new Color(0x000000);
	public static final Color darkGray = new Color(0x404040);
	public static final Color gray = new Color(0x5c5c5c);
	public static final Color mediumGray = new Color(0x5a5a5a);
	public static final Color lightGray = new Color(0xaaaaaa);
	public static final Color paleGray = new Color(209, 215, 218);
	public static final Color silverGray = new Color(0xd2d2d2);

	public static final Color lightBlue = new Color(0x3e3e3e);

	/**
	 * Default playlistFileColor, restored on every reset in loadColorsFromSkin.
	 */
	private static Color darkOrange = new Color(0xaa580a);
	public static final Color lightOrange = new Color(203, 143, 56);
	public static final Color orange = new Color(222, 125, 30);

	/**
	 * Used for the selection background of menus and menu items, and as the default
	 * toggleOnBackground.
	 */
	private static Color menuSelectionBackground = new Color(227, 183, 66);
	public static final Color paleYellow = new Color(0xFECF42);

	public static final Color sandColor = new Color(241, 203, 129);
	private static Color cream = new Color(252, 241, 220);
	public static final Color ivory = new Color(255, 247, 231);

	public static final Color steel = new Color(13673304);
	/**
	 * Not final: tableHighlightForeground copies this value at class init and again on each reset,
	 * so reassigning it changes what later resets restore.
	 */
	public static Color highlightColor = new Color(14548992);

	public static final Color focusBorderColor = new Color(213, 167, 75);
	public static final Color white = new Color(255, 255, 255);
	public static final Color defaultBlack = Color.black;
	public static final Color redOrange = new Color(200, 76, 0);
	public static Color specialGroupsColor = accentColor;
	public static Color red = Color.red;

	/**
	 * Restored to this same value in loadColorsFromSkin before the crossfader line element is
	 * read.
	 */
	public static Color crossfaderLineColor = new Color(12488768);

	/**
	 * Restored to this same value in loadColorsFromSkin before the fading duration element is
	 * read.
	 */
	public static Color fadingDurationColor = new Color(15773697);

	/**
	 * Red and green are restored in loadColorsFromSkin before the skin's player1 and player2
	 * attributes are read.
	 */
	public static Color player1Color = Color.red;
	public static Color player2Color = Color.green;

	public static Color headlineBackground = gray;
	public static Color headlineForeground = white;

	public static Color tableHeaderBackground = gray;
	public static Color tableHeaderForeground = white;
	/**
	 * Overridden by the table element's highlight_fgcolor attribute.
	 */
	public static Color tableHighlightForeground = highlightColor;
	
	
	public static Color tableBackground = ivory;
	public static Color tableForeground = rgbBlack;
	/**
	 * Second table background, read from the table element's bgcolor2 attribute.
	 */
	public static Color tableBackground2 = cream;

	public static Color focusSelectionBackground = sandColor;
	public static Color focusSelectionForeground = defaultBlack;

	public static Color selectionForeground = defaultBlack;
	/**
	 * Not part of the reset block in loadColorsFromSkin, so a value read from one scheme stays in
	 * effect when a later scheme lacks selection_fgcolor or selection_bgcolor.
	 */
	public static Color selectionBackground = new Color(14540253);

	public static Color labelForeground = white;
	public static Color labelFocusColor = focusBorderColor;

	public static Color toggleOnBackground = menuSelectionBackground;

	public static Color toggleBackground = darkGray;
	public static Color toggleForeground = white;
	public static Color toggleOnForeground = white;
	public static Color toggleFocusColor = focusBorderColor;
	
	public static Color playlistFileColor = darkOrange;
	/**
	 * Copies tableBackground once at class init; after that only a scheme's gridcolor attribute
	 * changes it, and loadColorsFromSkin does not reset it.
	 */
	public static Color tableGridColor = tableBackground;

	/**
	 * Starts green, but loadColorsFromSkin resets it to another color before reading the scheme,
	 * so the green holds only until skin colors are first loaded.
	 */
	public static Color fileLoadedColor = new Color(0x00cc00);
	public static Color filePlayedColor = mediumGray;

	/**
	 * Both are set back to true on each color load, then read from the table element's
	 * vertical_lines and horizontal_lines attributes.
	 */
	public static boolean verticalLinesVisible = true;
	public static boolean horizontalLinesVisible = true;

	/**
	 * Null means the scheme supplied no table border color; it is reset to null on each load, so
	 * readers must handle null.
	 */
	public static Color tableBorderColor = null;
	/**
	 * Put into UIManager as Tree.line and Tree.hash, and overridden by the tree element's
	 * gridcolor attribute.
	 */
	private static Color treeGridColor = rgbBlack;

	/**
	 * Created once, inside the synchronized getInstance.
	 */
	private static SkinManager instance;

	/**
	 * Filled in by getInstance right after construction, before the instance is returned to any
	 * caller.
	 */
	public Font headlineFont;
	public Font labelFont;
	public Font tinyFont;
	public Font tinyBoldFont;
	public Font smallFont;
	public Font smallBoldFont;
	public Font microBoldFont;
	public Font microFont;
	/**
	 * Replaced by deriveFont(size) whenever a skin's toggleButton font gives a size; deriveFont
	 * sets an absolute size, so reloading the same skin does not keep growing it.
	 */
	public static Font toggleFont;
	public Font mediumBoldFont;

	/**
	 * Filled once in the constructor; callers can apply it to a Graphics2D in one call.
	 */
	public RenderingHints renderingHints = new RenderingHints(null);

	private Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * Null until applyCurrentSkin assigns it; applySkinUi dereferences it without a check.
	 */
	private SkinLoader skinDocument;

	/**
	 * Private, so the only way to obtain an instance is getInstance.
	 */
	private SkinManager() {
		logger = Logger.getLogger(this.getClass().getName());

		// Antialiasing, bicubic interpolation and text antialiasing favor quality, while color
		// rendering and alpha interpolation favor speed.
		renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_DEFAULT);
		renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		renderingHints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
		renderingHints.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

		// swing.aatext is set only when the preference is on, but um.antialiased always records
		// the preference as a Boolean, so UI code can query it either way.
		if (SystemPreferences.getInstance().isAntialiased()) {
			System.getProperties().put("swing.aatext", "true"); //$NON-NLS-1$ //$NON-NLS-2$
			System.setProperty("swing.aatext", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		UIManager.put("um.antialiased", Boolean.valueOf(SystemPreferences.getInstance().isAntialiased()));

		System.setProperty("sun.swing.enableImprovedDragGesture", "true");

		HC_Persistence.getLocalFileString("/res");
	}

	/**
	 * synchronized so that two threads making the first call cannot build two instances. Every
	 * font derives from UIManager's Label.font, so a look and feel that supplies that key must
	 * already be installed, or labelFont is null and the next deriveFont throws. Example: with a
	 * 12 pt Label.font, smallFont is 11 pt plain, headlineFont 13 pt bold, tinyFont 10 pt,
	 * microBoldFont 9 pt bold, microFont 8 pt bold and mediumBoldFont 12 pt bold.
	 */
	public static synchronized SkinManager getInstance() {
		if (instance == null) {
			instance = new SkinManager();

			Font baseFont = new FontUIResource("SansSerif", Font.PLAIN, 12); //$NON-NLS-1$
			baseFont = baseFont.deriveFont(Font.PLAIN, 12);

			if (OS.isMacintosh()) {
				baseFont = null;
			}
			instance.labelFont = UIManager.getFont("Label.font");

			instance.smallFont = instance.labelFont.deriveFont(Font.PLAIN, 11);
			instance.smallBoldFont = instance.smallFont.deriveFont(Font.BOLD);

			instance.headlineFont = instance.smallFont.deriveFont(Font.BOLD, 13);
			instance.tinyFont = instance.labelFont.deriveFont(Font.PLAIN, 10);
			instance.labelFont.deriveFont(Font.PLAIN, 9);
			instance.microBoldFont = instance.labelFont.deriveFont(Font.BOLD, 9);
			instance.microFont = instance.microBoldFont.deriveFont(Font.BOLD, 8);
			instance.tinyBoldFont = instance.tinyFont.deriveFont(Font.BOLD);
			instance.mediumBoldFont = instance.labelFont.deriveFont(Font.BOLD, 12);

			LookAndFeelFactory
					.setDefaultStyle(0);

			// Takes the font that a fresh JToggleButton gets under the current look and feel, set
			// to plain style.
			toggleFont = new JToggleButton().getFont().deriveFont(Font.PLAIN);
		}
		return instance;
	}

	/**
	 * Copies the stream into a temporary zip because loadThemePack takes a URL, not a stream. A
	 * null stream does nothing, and any exception is logged while the current look and feel stays
	 * in place. On success the skin is installed and window decoration is switched on first, so
	 * frames created afterwards get skinned title bars.
	 */
	public final void loadSkin(InputStream is) {
		if (is != null)
			try {
				Skin skin = null;
				// createTempFile already creates an empty file, so the copy needs
				// REPLACE_EXISTING; without it, Files.copy throws FileAlreadyExistsException.
				File pack = File.createTempFile("themepack", ".zip");
				pack.deleteOnExit();
				Files.copy(is, pack.toPath(), StandardCopyOption.REPLACE_EXISTING);
				// A null skin from loadThemePack leaves the look and feel unchanged.
				if ((skin = SkinLookAndFeel.loadThemePack(pack.toURI().toURL())) != null) {
					SkinLookAndFeel.setSkin(skin);
					if (OS.getJDKVersion() >= OS.JDK1_4)
						setLookAndFeelDecorated(true);
					UIManager.setLookAndFeel(new SkinLookAndFeel());
					UIManager.put(ColumnHeaderRenderer.METAL_BORDER_HACK, BorderFactory.createEmptyBorder());
				}
			} catch (Exception ex) {
				logger.log(Level.WARNING, "", ex);
			}
	}

	/**
	 * Opens the URL and hands the stream to the stream overload; failure to open is logged rather
	 * than thrown.
	 */
	private void loadSkin(URL url) {
		if (url != null) {
			try {
				loadSkin(url.openStream());
			} catch (IOException e) {
				logger.log(Level.WARNING, "Failed loading look and feel from " + url, e);
			}
		}
	}

	/**
	 * Calls the static setDefaultLookAndFeelDecorated on JFrame and then on JDialog through
	 * reflection, with a null receiver because the methods are static. Swing applies this setting
	 * only to frames and dialogs created after the call. A missing method is logged, and the other
	 * reflection errors are printed to stderr.
	 */
	private void setLookAndFeelDecorated(boolean flag) {
		try {
			Method method = javax.swing.JFrame.class
					.getMethod("setDefaultLookAndFeelDecorated",
							new Class[] { Boolean.TYPE });
			if (flag) {
				method.invoke(null, new Object[] { Boolean.TRUE });
			} else
				method.invoke(null, new Object[] { Boolean.FALSE });

			method = javax.swing.JDialog.class.getMethod(
					"setDefaultLookAndFeelDecorated",
					new Class[] { Boolean.TYPE });
			if (flag)
				method.invoke(null, new Object[] { Boolean.TRUE });
			else
				method.invoke(null, new Object[] { Boolean.FALSE });

		} catch (NoSuchMethodException e) {
			logger.log(Level.WARNING, "", e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public entry point that also centers the main window after applying the skin.
	 */
	public final void applySkin(URL url, String colorScheme) {
		applySkinUi(url, colorScheme, true);
	}

	/**
	 * Acts only when the loader reports 1. It stores the scheme and reloads the colors before
	 * refreshing component trees, so UI delegates pick up the new values. Each popup or dialog is
	 * refreshed only if its static instance already exists, so the refresh never creates one.
	 * Frame size, location and window state come last.
	 */
	private void applySkinUi(URL url, String colorScheme, boolean setLocation) {
		int res;
		// 1 means the skin was loaded
		if ((res = skinDocument.load(url)) == 1) {

			SystemPreferences.getInstance().setSkinColorScheme(colorScheme);

			loadColorsFromSkin();

			SwingUtilities.updateComponentTreeUI(MainWindow2.getInstance());
			if (ToolSwitchPopupMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(ToolSwitchPopupMenu.getInstance(null));
			if (ImagePopupMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(ImagePopupMenu.getInstance(null));
			if (FileArchivePopupMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(FileArchivePopupMenu.getInstance(null));
			if (FileArchiveContextMenu.instance != null)
				SwingUtilities.updateComponentTreeUI(FileArchiveContextMenu.getInstance(null));

			if (SetupDialog.instance != null)
				SwingUtilities.updateComponentTreeUI(SetupDialog.getInstance());

			// Only player 1's cue point menu is refreshed, and only once the DualSoundPlayer
			// exists.
			if (DualSoundPlayer.instance != null) {
				SwingUtilities.updateComponentTreeUI(CuePointMenu.getInstance(DualSoundPlayer.getInstance().getPlayer1()));
			}

			// Caught separately so a skin without a readable size still gets its location and
			// window state applied.
			try {

				Dimension size = skinDocument.getSize();
				MainWindow2.getInstance().setFrameSize(size);

			} catch (Exception e1) {
				logger.log(Level.WARNING,
						"Skin is corrupt! Couldn't read all settings", e1);
			}
			// Passing null to setLocationRelativeTo centers the frame on the screen.
			if (setLocation)
				MainWindow2.getInstance().setLocationRelativeTo(null);
			MainWindow2.getInstance().applyWindowState();
		}
	}

	/**
	 * Installs fixed colors, borders and fonts into UIManager, then loads the bundled theme pack.
	 * Because Label.font is set from smallFont, it relies on getInstance having derived the fonts,
	 * which is always the case for an instance method.
	 */
	public final void installUiDefaults() {
		UIManager.put("Desktop.background", desktopBackground);

		UIManager.put("ScrollBar.background", scrollBarBackground);
		UIManager.put("ScrollBar.thumb", scrollThumb);
		UIManager.put("ScrollBar.thumbShadow", scrollThumbShadow);
		UIManager.put("ScrollBar.thumbHighlight", scrollThumbHighlight);

		UIManager.put("Slider.thumb", Color.RED);

		UIManager.put("ToolTip.foreground", defaultBlack);
		UIManager.put("ToolTip.background", sandColor);
		UIManager.put("ToolTip.border", BorderFactory.createLineBorder(accentColor));
		UIManager.put("ToolTip.borderInactive", new Color(0, 0, 0));
		UIManager.put("ToolTip.backgroundInactive", new Color(0, 0, 0));
		UIManager.put("ToolTip.foregroundInactive", new Color(0, 0, 0));

		// The same drag-and-drop color and table entries are put again at the end of
		// loadColorsFromSkin with the skin-derived values.
		UIManager.put("Table.dndBackground", new Color(0xf4, 0xdb, 0xaa));
		UIManager.put("Table.selectionBackground", focusSelectionBackground);
		UIManager.put("Table.selectionForeground", focusSelectionForeground);
		UIManager.put("Table.foreground", tableForeground);
		UIManager.put("Table.background", tableBackground);
		UIManager.put("Table.gridColor", ivory.brighter());
		UIManager.put("Table.focusCellHighlightBorder", BorderFactory.createMatteBorder(1, 1, 1, 1, focusBorderColor));

		BorderUIResource borderResource = new BorderUIResource(BorderFactory.createLineBorder(Color.GREEN));

		UIManager.put("List.focusCellHighlightBorder", BorderFactory.createMatteBorder(1, 1, 1, 1, focusBorderColor));
		UIManager.put("List.background", white);
		UIManager.put("List.foreground", rgbBlack);
		UIManager.put("List.selectionBackground", sandColor);
		UIManager.put("List.selectionForeground", rgbBlack);
		UIManager.put("ComboBox.selectionForeground", rgbBlack);
		UIManager.put("ComboBox.selectionBackground", sandColor);
		UIManager.put("MenuItem.selectionForeground", defaultBlack);
		UIManager.put("MenuItem.selectionBackground", menuSelectionBackground);
		UIManager.put("Menu.selectionForeground", defaultBlack);
		UIManager.put("Menu.selectionBackground", menuSelectionBackground);
		UIManager.put("menuText", "#000000");
		UIManager.put("Menu.foreground", "#000000");
		UIManager.put("RadioButtonMenuItem.selectionForeground", defaultBlack);
		UIManager.put("RadioButtonMenuItem.selectionBackground", menuSelectionBackground);
		UIManager.put("CheckBoxMenuItem.selectionForeground", defaultBlack);
		UIManager.put("CheckBoxMenuItem.selectionBackground", menuSelectionBackground);
		UIManager.put("Label.font", smallFont);
		UIManager.put("TitlePane.disableShade", Boolean.TRUE);

		UIManager.put("Tree.line", treeGridColor);
		UIManager.put("Tree.hash", treeGridColor);

		URL url = null;

		// A missing resource only logs a warning, and that warning reads skinDocument, so this
		// branch expects applyCurrentSkin to have run first.
		if ((url = this.getClass().getResource("/res/skins/umthemepack2_1.zip")) != null) {
			try {
				loadSkin(url);
			} catch (Exception e) {
				logger.log(Level.WARNING, "", e);
			}
		} else
			logger.warning("Couldn't found themepack = "
					+ skinDocument.getLnfSrc());
	}

	/**
	 * Reads the skin URL from the preferences, binds the SkinLoader, and applies the skin without
	 * recentering the window, timing each step with ProfilerX. loadColorsFromSkin then runs again
	 * even when the load did not return 1, so colors are always recomputed from whatever the
	 * loader holds.
	 */
	public final void applyCurrentSkin() {
		URL url = SystemPreferences.getInstance().getSkin();

		logger.info("use skin = " + url);

		skinDocument = SkinLoader.getInstance();
		ProfilerX p = new ProfilerX(true);
		p.start();
		applySkinUi(url,
				SystemPreferences.getInstance().getSkinColorScheme(), false);
		p.stop("applySkin - finished.");
		p.start();
		loadColorsFromSkin();
		p.stop("skinit.");
	}

	/**
	 * Without a loader, it logs a warning and changes nothing. Otherwise it first restores the
	 * defaults so that a scheme missing an attribute does not inherit the previous scheme's value,
	 * then applies native look-and-feel colors, then the scheme's attributes, and finally updates
	 * UIManager.
	 */
	private void loadColorsFromSkin() {
		if (skinDocument == null) {
			logger.warning("No skin loaded!");
			return;
		}

		specialGroupsColor = accentColor;
		headlineForeground = white;

		headlineBackground = gray;
		tableHeaderForeground = white;
		tableHeaderBackground = gray;
		tableBorderColor = null;
		tableForeground = rgbBlack;
		tableBackground2 = cream;
		tableBackground = ivory;
		tableHighlightForeground = highlightColor;
		focusSelectionForeground = defaultBlack;
		focusSelectionBackground = sandColor;
		labelForeground = white;
		labelFocusColor = focusBorderColor;
		toggleOnBackground = menuSelectionBackground;

		toggleBackground = darkGray;
		toggleForeground = white;
		toggleOnForeground = white;
		toggleFocusColor = focusBorderColor;
		
		playlistFileColor = darkOrange;
		fileLoadedColor = new Color(0xbc0909);
		filePlayedColor = mediumGray;

		verticalLinesVisible = true;
		horizontalLinesVisible = true;

		treeGridColor = rgbBlack;
		specialGroupsColor = accentColor;

		// With the native look and feel, header and toggle colors come from UIManager, and the on
		// state is drawn with the same colors as the off state.
		if (skinDocument.isNativeLnf()) {
			tableHeaderForeground = UIManager.getColor("TableHeader.foreground");
			tableHeaderBackground = UIManager.getColor("TableHeader.background");

			toggleBackground = UIManager.getColor("ToggleButton.background");
			toggleForeground = UIManager.getColor("ToggleButton.foreground");
			toggleOnForeground = toggleForeground;
			toggleOnBackground = toggleBackground;
		}

		// Any exception, such as a bad color string, ends reading at that point; values already
		// set stay, and the UIManager updates after the catch still run. Color.decode reads forms
		// such as "#FF8000", which gives (255, 128, 0).
		try {
			String colorSchemeId = SystemPreferences.getInstance().getSkinColorScheme();

			// The scheme id from the preferences is placed into the query, so an id of "dark"
			// selects lnf/colorschemes/colorscheme[@id='dark'].
			Element colaror_scheme_e = skinDocument.getSubelementFromRoot("lnf/colorschemes/colorscheme[@id='" + colorSchemeId + "']");
			Element headline_e = JDOM_HC.getSubelement(colaror_scheme_e, "color[@id='headline']");
			if (headline_e != null) {
				String fgColorS = headline_e.getAttributeValue("fgcolor");
				if (fgColorS != null) headlineForeground = Color.decode(fgColorS);

				String bgColorS = headline_e.getAttributeValue("bgcolor");
				if (bgColorS != null) headlineBackground = Color.decode(bgColorS);
			}

			Element table_header_e = JDOM_HC.getSubelement(colaror_scheme_e, "color[@id='table_header']");
			if (table_header_e != null) {
				String fgColorS = table_header_e.getAttributeValue("fgcolor");
				if (fgColorS != null) tableHeaderForeground = Color.decode(fgColorS);

				String bgColorS = table_header_e.getAttributeValue("bgcolor");
				if (bgColorS != null) tableHeaderBackground = Color.decode(bgColorS);
			}

			Element table_e = JDOM_HC.getSubelement(colaror_scheme_e, "color[@id='table']");
			if (table_e != null) {
				String borderColorS = table_e.getAttributeValue("bordercolor");
				if (borderColorS != null) tableBorderColor = Color.decode(borderColorS);

				String fgColorS = table_e.getAttributeValue("fgcolor");
				if (fgColorS != null) tableForeground = Color.decode(fgColorS);

				String bgColorS = table_e.getAttributeValue("bgcolor");
				if (bgColorS != null) tableBackground = Color.decode(bgColorS);

				String bgColor2S = table_e.getAttributeValue("bgcolor2");
				if (bgColor2S != null) tableBackground2 = Color.decode(bgColor2S);

				String highlight_fgColorS = table_e.getAttributeValue("highlight_fgcolor");
				if (highlight_fgColorS != null) tableHighlightForeground = Color.decode(highlight_fgColorS);

				String selectionFgColorS = table_e.getAttributeValue("selection_fgcolor");
				if (selectionFgColorS != null) selectionForeground = Color.decode(selectionFgColorS);

				String selectionFocusFgColorS = table_e.getAttributeValue("focus_selection_fgcolor");
				if (selectionFocusFgColorS != null) focusSelectionForeground = Color.decode(selectionFocusFgColorS);

				String selectionBgColorS = table_e.getAttributeValue("selection_bgcolor");
				if (selectionBgColorS != null) selectionBackground = Color.decode(selectionBgColorS);

				String selectionFocusBgColorS = table_e.getAttributeValue("focus_selection_bgcolor");
				if (selectionFocusBgColorS != null) focusSelectionBackground = Color.decode(selectionFocusBgColorS);

				String inPlaylistFgColorS = table_e.getAttributeValue("file_in_playlist_fgcolor");
				if (inPlaylistFgColorS != null) playlistFileColor = Color.decode(inPlaylistFgColorS);

				String alreadyPlayedBgColorS = table_e.getAttributeValue("file_already_played");
				if (alreadyPlayedBgColorS != null) filePlayedColor = Color.decode(alreadyPlayedBgColorS);

				String gridColorS = table_e.getAttributeValue("gridcolor");
				if (gridColorS != null) tableGridColor = Color.decode(gridColorS);

				// JDOM's getBooleanValue throws DataConversionException for text it cannot read as
				// a boolean, which ends the try block.
				Attribute vertical_lines_a = table_e.getAttribute("vertical_lines");
				if (vertical_lines_a != null) verticalLinesVisible = vertical_lines_a.getBooleanValue();

				Attribute horizontal_lines_a = table_e.getAttribute("horizontal_lines");
				if (horizontal_lines_a != null) horizontalLinesVisible = horizontal_lines_a.getBooleanValue();

				String liveListFgColorS = table_e.getAttributeValue("file_loaded_fgcolor");
				if (liveListFgColorS != null) fileLoadedColor = Color.decode(liveListFgColorS);

				String selectionBorderColorS = table_e.getAttributeValue("selection_bordercolor");
				if (selectionBorderColorS != null) Color.decode(selectionBorderColorS);
			}

			Element tree_e = JDOM_HC.getSubelement(colaror_scheme_e, "color[@id='tree']");
			if (tree_e != null) {
				String gridBorderColorS = tree_e.getAttributeValue("gridcolor");
				if (gridBorderColorS != null) treeGridColor = Color.decode(gridBorderColorS);

				String specialColorS = tree_e.getAttributeValue("specialgroups_fgcolor");
				if (specialColorS != null) specialGroupsColor = Color.decode(specialColorS);
			}

			Element label_e = JDOM_HC.getSubelement(colaror_scheme_e, "color[@id='label']");
			if (label_e != null) {
				String fgColorS = label_e.getAttributeValue("fgcolor");
				if (fgColorS != null) labelForeground = Color.decode(fgColorS);

				String focusColor_S = label_e.getAttributeValue("focus");
				if (focusColor_S != null) labelFocusColor = Color.decode(focusColor_S);

				String onColor_S = label_e.getAttributeValue("on");
				if (onColor_S != null) Color.decode(onColor_S);
			}

			Element toggleButton_e = JDOM_HC.getSubelement(colaror_scheme_e, "color[@id='toggleButton']");
			if (toggleButton_e != null) {
				Element font_e = toggleButton_e.getChild("font");
				String fontSizeS;
				// A size such as "14" gives a 14 pt toggle font; a non-numeric size is ignored and
				// keeps the current font.
				if (font_e != null && (fontSizeS = font_e.getAttributeValue("size")) != null) {
					try {
						float fontSize = Float.valueOf(fontSizeS).floatValue();
						toggleFont = toggleFont.deriveFont(fontSize);
					} catch (NumberFormatException e) {
					}
				}
				String bgColorS = toggleButton_e.getAttributeValue("bgcolor");
				if (bgColorS != null)
					toggleBackground = Color.decode(bgColorS);

				String fgColorS = toggleButton_e.getAttributeValue("fgcolor");
				if (fgColorS != null)
					toggleForeground = Color.decode(fgColorS);

				String focus_S = toggleButton_e.getAttributeValue("focus");
				if (focus_S != null)
					toggleFocusColor = Color.decode(focus_S);

				String fgColorOnS = toggleButton_e.getAttributeValue("fgcolor_on");
				if (fgColorOnS != null)
					toggleOnForeground = Color.decode(fgColorOnS);

				String bgColorOnS = toggleButton_e.getAttributeValue("bgcolor_on");
				if (bgColorOnS != null)
					toggleOnBackground = Color.decode(bgColorOnS);
			}

			// These defaults are restored inside the try, so if an earlier attribute throws, the
			// fading and player colors keep their previous values.
			Element fading_duration_e;
			fadingDurationColor = new Color(15773697);
			if ((fading_duration_e = skinDocument.getSubelementFromRoot("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/fading_display/fadingduration")) != null) {
				String fadingLinesColorS;
				if ((fadingLinesColorS = fading_duration_e.getAttributeValue("fgcolor")) != null)
					fadingDurationColor = Color.decode(fadingLinesColorS);
			}

			Element crossfader_line_e;
			crossfaderLineColor = new Color(12488768);
			if ((crossfader_line_e = skinDocument.getSubelementFromRoot("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/fading_display/crossfaderline")) != null) {
				String fadingColorS;
				if ((fadingColorS = crossfader_line_e.getAttributeValue("fgcolor")) != null)
					crossfaderLineColor = Color.decode(fadingColorS);
			}

			Element fading_lines_e;
			player1Color = Color.red;
			player2Color = Color.green;
			if ((fading_lines_e = skinDocument.getSubelementFromRoot("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/fading_display/fadinglines")) != null) {
				String fadingLinesPlayer1_S;
				if ((fadingLinesPlayer1_S = fading_lines_e.getAttributeValue("player1")) != null)
					player1Color = Color.decode(fadingLinesPlayer1_S);
				String fadingLinesPlayer2_S;
				if ((fadingLinesPlayer2_S = fading_lines_e.getAttributeValue("player2")) != null)
					player2Color = Color.decode(fadingLinesPlayer2_S);
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Skin is corrupt! Couldn'r read all lnf-settings", e);
		}

		// TaskPane colors follow the headline colors, so task panes match the skin's headline
		// scheme.
		UIManager.put("TaskPaneContainer.useGradient", false);
		UIManager.put("TaskPaneContainer.background", UIManager.getColor("Panel.background"));

		UIManager.put("TaskPane.specialTitleBackground", headlineBackground);
		UIManager.put("TaskPane.specialTitleForeground", headlineForeground);

		// brighter() cannot raise a channel that is already at 255, so the default white
		// foreground stays white on hover.
		UIManager.put("TaskPane.specialTitleOver", headlineForeground.brighter());
		UIManager.put("TaskPane.background", white);

		UIManager.put("Tree.hash", treeGridColor);
		UIManager.put("Table.dndBackground", new Color(0xf4, 0xdb, 0xaa));
		UIManager.put("Table.selectionBackground", focusSelectionBackground);
		UIManager.put("Table.selectionForeground", focusSelectionForeground);
		UIManager.put("Table.foreground", tableForeground);
		UIManager.put("Table.background", tableBackground);
		UIManager.put("Table.gridColor", ivory.brighter());
		UIManager.put("Table.focusCellHighlightBorder", BorderFactory.createMatteBorder(1, 1, 1, 1, focusBorderColor));
	}

	/**
	 * Switches to the platform look and feel; a failure is logged, and window decoration is still
	 * turned off for frames and dialogs created afterwards.
	 */
	public final void resetToSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			logger.log(Level.WARNING, "", ex);
		}

		setLookAndFeelDecorated(false);
		JFrame.setDefaultLookAndFeelDecorated(false);
	}
}
