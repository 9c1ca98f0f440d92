/*
 * Centres a single ClockPanel2 in a three-by-three TableLayout and can restyle itself from a skin
 * element. Restyling installs a SkinPanelUI background when an image is named and sets location
 * and size from a settings element. updateUI chooses between two loaders using a system
 * preference; both loaders run identical steps on the path held in skinPath. getSize(Dimension)
 * reports the parent panel's size rather than this panel's.
 */
package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

public final class ClockPanelHolder extends JPanel {
    //~ Instance fields --------------------------------------------------------

    private Logger     logger      = Logger.getLogger(this.getClass().getName());
    /**
     * Source of the size reported by getSize(Dimension).
     */
    private JPanel     parentPanel;
    private SkinLoader skin;
    private String     skinPath;
    private ClockPanel2 clockPanel;

    //~ Constructors -----------------------------------------------------------

    public ClockPanelHolder(JPanel parentPanel, int number) {
        this.parentPanel = parentPanel;
        skin = SkinLoader.getInstance();
        setOpaque(false);

        // FILL rows and columns around a PREFERRED middle give the clock panel its preferred size
        // and split the leftover space evenly, centring it. For example, a 300-pixel-wide holder
        // with a 100-pixel clock leaves 100 pixels on each side.
        double[][] size = {
                          { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
                          { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
                          };
        setLayout(new TableLayout(size));

        if (clockPanel == null) {
            clockPanel = new ClockPanel2();
            // "1,1" is column 1, row 1, the middle cell.
            add(clockPanel, "1,1");
        }

        clockPanel.setVisible(true);
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public final Dimension getSize(Dimension size) {
       // The argument is ignored and the parent's current size is returned.
       return parentPanel.getSize();
    }

    @Override
    public final void updateUI() {
        // The JPanel constructor calls updateUI before skin is set, so the null check skips
        // loading at that point.
        super.updateUI();

        if (skin != null) {
            String path = skinPath;

            if (SystemPreferences.getInstance().isUM25()) {
                loadUM25Skin(path);
            } else {
                loadLegacySkin(path);
            }
        }
    }

    private void loadUM25Skin(String path) {
        // A null path returns before any state changes, so skinPath keeps its previous value.
        if (path == null)
            return;

        skinPath = path;

        if (skin == null) {
            logger.warning("No skin loaded!");

            return;
        }

        logger.info("Skinning Clock Panel...");

        SkinPanelUI ui = new SkinPanelUI();

        try {
            // If the element is missing, the getChild call below throws NullPointerException,
            // which the catch logs.
            Element root = skin.getSubelementFromRoot(path);

            Element bg = root.getChild("background");

            // The background is optional; the UI is only replaced when an img attribute exists,
            // otherwise the current UI stays.
            if (bg != null) {
                String bgFilename = bg.getAttributeValue("img");

                if (bgFilename != null) {
                    ui.setBackgroundUrl(skin.buildJarUrl(bgFilename));
                    setUI(ui);
                }
            }

            Element settings = root.getChild("settings");

            int x = settings.getAttribute("x").getIntValue();
            int y = settings.getAttribute("y").getIntValue();

            // Location is applied before width and height are read, so a skin with x and y but a
            // missing width still moves the panel before the exception is logged.
            setLocation(x, y);

            int width = settings.getAttribute("width").getIntValue();
            int height = settings.getAttribute("height").getIntValue();

            setSize(width, height);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", ex);
        }
    }

    /**
     * Runs the same steps as loadUM25Skin, including the null-path return and the required
     * settings attributes.
     */
    private void loadLegacySkin(String path) {
        if (path == null)
            return;

        skinPath = path;

        if (skin == null) {
            logger.warning("No skin loaded!");

            return;
        }

        logger.info("Skinning Clock Panel...");

        SkinPanelUI ui = new SkinPanelUI();

        try {
            Element root = skin.getSubelementFromRoot(path);

            Element bg = root.getChild("background");

            if (bg != null) {
                String bgFilename = bg.getAttributeValue("img");

                if (bgFilename != null) {
                    ui.setBackgroundUrl(skin.buildJarUrl(bgFilename));
                    setUI(ui);
                }
            }

            Element settings = root.getChild("settings");

            int x = settings.getAttribute("x").getIntValue();
            int y = settings.getAttribute("y").getIntValue();

            setLocation(x, y);

            int width = settings.getAttribute("width").getIntValue();
            int height = settings.getAttribute("height").getIntValue();

            setSize(width, height);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", ex);
        }
    }
}
