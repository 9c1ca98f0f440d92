package solvato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;

import org.junit.Test;

import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.ColorScheme;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.test.TestSupport;

/** The setup's skin page: the skins of data/skins, a colour scheme applied live through SkinManager. */
public class SkinChooserTest {

    private static List<String> listed(SkinChooserPanel page) throws Exception {
        return TestSupport.onEdt(() -> {
            List<String> names = new ArrayList<String>();
            ListModel model = page.skinList.getModel();
            for (int i = 0; i < model.getSize(); i++) {
                names.add(((SkinInfo) model.getElementAt(i)).getFile().getName());
            }
            return names;
        });
    }

    private static boolean ready(SkinChooserPanel page) throws InterruptedException {
        return TestSupport.waitFor(20000, () -> page.skinList != null && page.skinList.isEnabled()
                && page.skinList.getSelectedValue() != null);
    }

    private static void apply(SkinChooserPanel page, String schemeId) throws Exception {
        TestSupport.onEdt(() -> {
            for (int i = 0; i < page.colorSchemeCombo.getItemCount(); i++) {
                if (((ColorScheme) page.colorSchemeCombo.getItemAt(i)).getSchemeId().equals(schemeId)) {
                    page.colorSchemeCombo.setSelectedIndex(i);
                }
            }
            return null;
        });
        TestSupport.click(TestSupport.button(page, SetupTest.text("setup/skinning/jbutton[@id='apply_skin']/text")));
    }

    @Test(timeout = 120000)
    public void chooserListsTheSkinsAndAppliesAColourSchemeLive() throws Exception {
        SystemPreferences prefs = SystemPreferences.getInstance();
        String scheme = prefs.getSkinColorScheme();
        SetupDialog dialog = SetupTest.open("skinning");
        SkinChooserPanel page = (SkinChooserPanel) dialog.skinningOptions;
        try {
            assertTrue(ready(page));
            // the skin jars of data/skins that pass the check; the active one is selected with its scheme
            List<String> jars = new ArrayList<String>();
            for (File f : new File(prefs.getSkinDefaultDirectory()).listFiles()) {
                if (f.getName().endsWith(".jar")) {
                    jars.add(f.getName());
                }
            }
            assertTrue(listed(page).contains("skinUM21_free_1024.jar"));
            assertTrue(jars.containsAll(listed(page)));
            SkinInfo active = (SkinInfo) page.skinList.getSelectedValue();
            assertEquals(new File(SkinLoader.getInstance().getSkinUrl().getFile()).getAbsoluteFile(), active.getFile().getAbsoluteFile());
            assertEquals("SolvaTo Free", active.getName4());
            assertEquals("1024 x 768", active.getType());
            assertEquals(2, page.colorSchemeCombo.getItemCount());
            assertEquals(scheme, ((ColorScheme) page.colorSchemeCombo.getSelectedItem()).getSchemeId());

            // Apply skin: the skin is loaded again with the chosen scheme and the main window re-skinned at once
            apply(page, "night");
            assertEquals("night", prefs.getSkinColorScheme());
            assertEquals(new Color(0x202020), SkinManager.tableBackground);
            assertEquals(new Color(0x202040), SkinManager.headlineBackground);
            assertEquals(new Color(0xe0e0e0), SkinManager.tableForeground);
            assertEquals(active.getFile().getAbsoluteFile(), new File(prefs.getSkin().getFile()).getAbsoluteFile());
            assertEquals(new Dimension(1024, 768), MainWindow2.getInstance().getSize());
            assertEquals(new Dimension(400, 480), DualSoundPlayer.getInstance().getPlayer1().getSize());

            // Refresh list: read again from data/skins, the active skin selected again
            List<String> before = listed(page);
            TestSupport.click(TestSupport.button(page, SetupTest.text("setup/skinning/jbutton[@id='refresh_list']/text")));
            assertTrue(ready(page));
            assertEquals(before, listed(page));
            assertEquals("night", ((ColorScheme) page.colorSchemeCombo.getSelectedItem()).getSchemeId());
            assertEquals("SolvaTo Free", SkinLoader.getInstance().getName2());
        } finally {
            apply(page, "default".equals(scheme) ? "default" : scheme);
            SetupTest.press(dialog, "ok");
        }
        assertEquals(new Color(0xfff7e7), SkinManager.tableBackground);
    }
}
