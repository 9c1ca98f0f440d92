package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A toggle button that listens to its own item state changes.
 */
public abstract class SkinnableButton extends NaviToggleButton implements ItemListener {

    protected SoundPlayerPanel owner;

    /**
     * Creates a button without a player.
     *
     * @param xpath The message key used for the button texts
     * @param aOSImageTag The action key
     */
    public SkinnableButton(String xpath, String aOSImageTag) {
        // No player is bound here, so owner stays null and the action key is used exactly as
        // given.
        super(null);
        this.actionKey = aOSImageTag;
        addItemListener(this);
        MessageProvider.getInstance().updateJButton(this, xpath);
    }

    /**
     * Creates a button bound to the player of the given panel.
     *
     * @param playerPanel
     * @param l The message key used for the button texts
     * @param actonKey The action key, prefixed with the player's row
     */
    public SkinnableButton(SoundPlayerPanel playerPanel, String l, String actonKey) {
        super(playerPanel.getPlayer());
        this.owner = playerPanel;
        // For example row 1 with key "play" gives the action key p1_play.
        this.actionKey = "p" + playerPanel.getRowIndex() + "_" + actonKey;
        this.player = playerPanel.getPlayer();
        addItemListener(this);
        MessageProvider.getInstance().updateJButton(this, l);
    }
    
    /**
     * Unlike the other two constructors, this one registers no item listener and sets no button
     * texts.
     */
    protected SkinnableButton(AbstractPlayer p) {
        super(p);
    }
    
    public abstract void itemStateChanged(ItemEvent iteme);
}
