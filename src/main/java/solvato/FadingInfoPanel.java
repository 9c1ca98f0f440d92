package solvato;

import com.solvato.main.view.skinning.SkinLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jdom.Element;

/**
 * The options row of the fading panel: switches off the error dialogs while the auto-mix runs.
 */
public final class FadingInfoPanel extends JPanel {

    private Logger logger = Logger.getLogger(getClass().getName());
    private JCheckBox disableAlertsBox;

    public FadingInfoPanel(boolean playlistMode) {
        setOpaque(false);
        setLayout(null);
        disableAlertsBox = new JCheckBox();
        disableAlertsBox.setOpaque(false);
        disableAlertsBox.setFocusable(false);
        MessageProvider.getInstance().updateJButton(disableAlertsBox, "mixer,cb_disable_alerts");
        add(disableAlertsBox);
        loadSkin(playlistMode ? "dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/info"
                : "mixer/switchable_panel/fadingpanel/info");
    }

    private void loadSkin(String path) {
        SkinLoader skin = SkinLoader.getInstance();
        if (skin == null) {
            return;
        }
        try {
            Element element = skin.getSubelementFromRoot(path);
            if (element == null) {
                setVisible(false);
                return;
            }
            WindowState state = new WindowState();
            SkinXmlReader.loadBounds(element, state);
            SkinXmlReader.applyPanelLayout(this, state);
            disableAlertsBox.setBounds(0, 0, getWidth(), getHeight());
        } catch (Exception e) {
            logger.log(Level.WARNING, "Skin is corrupt! " + path, e);
        }
    }

    public final JCheckBox getDisableAlertsBox() {
        return disableAlertsBox;
    }
}
