package com.solvato.main.view.skinning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

import solvato.DualSoundPlayer;
import solvato.MessageProvider;
import solvato.MixerPanel;
import solvato.SoundPlayerPanel;

/** The default skin at start, the tamper check of skin jars, and the default-skin maps. */
public class SkinTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static File defaultJar() {
        return new File(SystemPreferences.getInstance().getDefaultSkin().getFile());
    }

    @Test(timeout = 120000)
    public void shippedDefaultSkinLoadsAndSkinsEveryPanelOfTheMainWindow() throws Exception {
        MainWindow2 window = TestSupport.window();
        // the licence refuses, so the free map names the default skin
        assertEquals(new File("data/skins/skinUM21_free_1024.jar").getAbsoluteFile(), defaultJar().getAbsoluteFile());
        assertEquals("skinUM21_free_1024.jar", ((DefaultSkin) DefaultSkinsMapFree.getInstance().get("1024x768")).getSkinURL());

        SkinLoader skin = SkinLoader.getInstance();
        URL url = defaultJar().toURI().toURL();
        assertEquals(Integer.valueOf(1), TestSupport.onEdt(() -> skin.load(url)));
        assertEquals("SolvaTo Free", skin.getName2());
        assertEquals("2.1", skin.getVersion());
        assertEquals(new Dimension(1024, 768), skin.getSize());
        assertEquals(15, skin.getSkinType());
        assertTrue(skin.isFree());
        assertFalse(skin.isNativeLnf());
        assertEquals("cp:/res/skins/umthemepack2_1.zip", skin.getLnfSrc());
        List<String> schemes = new ArrayList<String>();
        for (Object scheme : skin.getColorSchemes()) {
            schemes.add(((ColorScheme) scheme).getSchemeId());
        }
        assertEquals("[default, night]", schemes.toString());
        assertNotNull(skin.getPreviewUrl().openStream());

        // each panel found its section: the sizes come from the skin's settings and background pictures
        assertEquals(new Dimension(1024, 768), window.getSize());
        SoundPlayerPanel deck1 = DualSoundPlayer.getInstance().getPlayer1();
        SoundPlayerPanel deck2 = DualSoundPlayer.getInstance().getPlayer2();
        assertEquals(new Dimension(400, 480), deck1.getSize());
        assertEquals(624, deck2.getX());
        assertEquals(new Dimension(224, 480), DualSoundPlayer.getInstance().getBalanceControl().getSize());
        assertEquals(new Dimension(380, 80), deck1.getTimeDisplay().getSize());
        assertEquals(new Dimension(380, 270), deck1.getPlaylistPanel().getSize());
        assertEquals(new Dimension(1024, 260), MixerPanel.getInstance().getSize());
        assertEquals(new Dimension(424, 260), MixerPanel.getInstance().getMidPanel().getSize());
    }

    /** Copies the jar, letting change() rewrite an entry (null drops it); the manifest goes along unless dropped. */
    private File tamper(String name, String entryName, byte[] content, boolean keepManifest) throws Exception {
        File out = tmp.newFile(name);
        try (JarFile jar = new JarFile(defaultJar());
                JarOutputStream z = keepManifest ? new JarOutputStream(new FileOutputStream(out), jar.getManifest())
                        : new JarOutputStream(new FileOutputStream(out), new Manifest())) {
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                JarEntry entry = e.nextElement();
                if (entry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) {
                    continue;
                }
                z.putNextEntry(new ZipEntry(entry.getName()));
                if (entry.getName().equals(entryName)) {
                    z.write(content);
                } else {
                    try (InputStream in = jar.getInputStream(entry)) {
                        in.transferTo(z);
                    }
                }
            }
        }
        return out;
    }

    private static byte[] entry(String name) throws Exception {
        try (JarFile jar = new JarFile(defaultJar()); InputStream in = jar.getInputStream(jar.getJarEntry(name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Applies the skin as the chooser does; the refusal dialog is answered; hands back its message. */
    private static String applyRefused(URL url) throws Exception {
        SwingUtilities.invokeLater(() -> SkinManager.getInstance().applySkin(url, "night"));
        JDialog dialog = TestSupport.dialog(MessageProvider.getSharedFactory()
                .createMessageNew("errors/jdialog[@id='skin_corrupt']/title"), 10000);
        assertNotNull("no skin_corrupt dialog for " + url, dialog);
        JOptionPane pane = find(dialog);
        String message = String.valueOf(pane.getMessage());
        AbstractButton ok = TestSupport.button(dialog, UIManager.getString("OptionPane.okButtonText"));
        TestSupport.onEdt(() -> {
            ok.doClick();
            return null;
        });
        TestSupport.onEdt(() -> null);
        return message;
    }

    private static JOptionPane find(java.awt.Container root) {
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof JOptionPane) {
                return (JOptionPane) c;
            }
            if (c instanceof java.awt.Container) {
                JOptionPane p = find((java.awt.Container) c);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test(timeout = 120000)
    public void skinJarChangedAfterPackingIsRefusedAndTheDefaultSkinReloaded() throws Exception {
        TestSupport.window();
        SystemPreferences prefs = SystemPreferences.getInstance();
        String skinPref = prefs.getSkin().getFile();
        String scheme = prefs.getSkinColorScheme();
        SkinLoader skin = SkinLoader.getInstance();
        URL def = defaultJar().toURI().toURL();

        String xml = new String(entry("skin.xml"), "UTF-8");
        File[] changed = {
            // skin.xml edited after packing
            tamper("renamed.jar", "skin.xml", xml.replace("<name>SolvaTo Free</name>", "<name>Changed</name>").getBytes("UTF-8"), true),
            // a picture swapped after packing
            tamper("picture.jar", "pics/deck.png", entry("pics/button.png"), true),
            // no skin-version in the manifest
            tamper("unsigned.jar", "skin.xml", entry("skin.xml"), false),
        };
        for (File jar : changed) {
            String message = applyRefused(jar.toURI().toURL());
            assertEquals(MessageProvider.getSharedFactory().createMessageNew("errors/jdialog[@id='skin_corrupt']/message"), message);
            // the default skin is loaded again; nothing of the refused one reached the preferences
            assertEquals(def.getFile(), skin.getSkinUrl().getFile());
            assertEquals("SolvaTo Free", skin.getName2());
            assertEquals(skinPref, prefs.getSkin().getFile());
            assertEquals(scheme, prefs.getSkinColorScheme());
        }

        // the same jar, packed honestly, passes: the check compares the entries, not the file
        File copy = tmp.newFile("copy.jar");
        Files.copy(defaultJar().toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        try {
            assertEquals(Integer.valueOf(1), TestSupport.onEdt(() -> skin.load(copy.toURI().toURL())));
        } finally {
            assertEquals(Integer.valueOf(1), TestSupport.onEdt(() -> skin.load(def)));
        }

        // a file that is no skin jar: refused without a fallback
        File junk = tmp.newFile("junk.jar");
        Files.write(junk.toPath(), "no zip".getBytes("UTF-8"));
        try {
            assertEquals(Integer.valueOf(-1), TestSupport.onEdt(() -> skin.load(junk.toURI().toURL())));
            assertNull(TestSupport.dialog(MessageProvider.getSharedFactory()
                    .createMessageNew("errors/jdialog[@id='skin_corrupt']/title"), 300));
        } finally {
            assertEquals(Integer.valueOf(1), TestSupport.onEdt(() -> skin.load(def)));
        }
    }

    @Test(timeout = 120000)
    public void aMissingSkinFolderListsNoSkins() throws Exception {
        TestSupport.window();
        File missing = new File(tmp.getRoot(), "no-skins");
        assertTrue(SkinScanner.listSkins(missing).isEmpty());
        assertTrue(SkinScanner.listSupportedSkins(missing).isEmpty());
    }

    @Test(timeout = 120000)
    public void defaultSkinsMapFreeMainWritesAndPrintsItsMap() throws Exception {
        File work = tmp.newFolder("work");
        new File(work, "res/skins").mkdirs();
        StringBuilder out = new StringBuilder();
        assertEquals(out.toString(), 0, TestSupport.child(tmp.newFolder("home"), work, 60000, out, DefaultSkinsMapFree.class));
        assertTrue(out.toString(), out.toString().contains("mapProfessional = {1024x768=1024x768 = skinUM21_free_1024.jar}"));
        assertTrue(out.toString(), out.toString().contains("defaultSkin = 1024x768 = skinUM21_free_1024.jar"));
        // the file it wrote reads back into the same map
        File written = new File(work, "res/skins/defaultSkinsFree.xml");
        try (InputStream in = new FileInputStream(written)) {
            Map<?, ?> map = (Map<?, ?>) XmlSerializer.getInstance().fromXML(in);
            assertTrue(map instanceof DefaultSkinsMapFree);
            assertEquals("{1024x768=1024x768 = skinUM21_free_1024.jar}", map.toString());
        }

        // no res/skins folder: the write is only logged, the map still comes from the class path
        File bare = tmp.newFolder("bare");
        out.setLength(0);
        assertEquals(out.toString(), 0, TestSupport.child(tmp.newFolder("home2"), bare, 60000, out, DefaultSkinsMapFree.class));
        assertTrue(out.toString(), out.toString().contains("defaultSkin = 1024x768 = skinUM21_free_1024.jar"));
        assertFalse(new File(bare, "res").exists());
    }
}
