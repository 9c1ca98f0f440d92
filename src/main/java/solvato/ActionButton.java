package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * A skinned push button of a deck or a panel that performs its own action when clicked;
 * its tooltip shows the keyboard shortcut of its action key.
 */
public abstract class ActionButton extends JButton implements ActionListener, Identifiable {

    protected SoundPlayerPanel soundPlayer;
    protected AbstractPlayer player;
    protected String actionKey;
    protected SystemPreferences preferences = SystemPreferences.getInstance();
    protected SkinLoader skin = SkinLoader.getInstance();
    protected Logger logger = Logger.getLogger(getClass().getName());
    private String skinPath;
    private String shortcutText;

    /**
     * Creates a button of a deck; the action key is prefixed with the deck's row ("p1_").
     */
    public ActionButton(SoundPlayerPanel soundPlayer, String messageKey, String actionKey) {
        this.soundPlayer = soundPlayer;
        this.player = soundPlayer.getPlayer();
        this.actionKey = "p" + soundPlayer.getRowIndex() + "_" + actionKey;
        init(messageKey);
    }

    public ActionButton(String messageKey, String actionKey) {
        this.actionKey = actionKey;
        init(messageKey);
    }

    private void init(String messageKey) {
        setFocusable(false);
        setOpaque(false);
        MessageProvider.getInstance().updateJButton(this, messageKey);
        addActionListener(this);
    }

    /**
     * Loads the button's images and location from the skin element at the given path.
     */
    public void setSkinPath(String path) {
        this.skinPath = path;
        NaviToggleButton.applySkin(this, skin, path, logger);
    }

    /**
     * Loads the skin of the element with the given id under the given (comma separated) parent path.
     */
    public void applySkin(String parent, String id) {
        setSkinPath(parent.replace(',', '/') + "[@id='" + id + "']");
    }

    @Override
    public void updateUI() {
        super.updateUI();
        if (skin != null && skinPath != null) {
            setSkinPath(skinPath);
        }
    }

    public String getShortcutText() {
        if (shortcutText == null || SystemPreferences.isRefreshShortcuts()) {
            KeyStroke keystroke = ActionRegistry.getInstance().getKeyStroke(actionKey);
            if (keystroke != null) {
                shortcutText = KeyEvent.getKeyModifiersText(keystroke.getModifiers()) + "+"
                        + KeyEvent.getKeyText(keystroke.getKeyCode());
            }
        }
        return shortcutText;
    }

    @Override
    public String getToolTipText() {
        String text = super.getToolTipText();
        String shortcut = getShortcutText();
        if (text != null && shortcut != null) {
            return text + " (" + shortcut + ")";
        }
        return text;
    }

    public void refresh() {
    }

    public void release() {
    }
}
