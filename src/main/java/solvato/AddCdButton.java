/*
 * A skinned playlist button whose click opens the owning playlist panel's info dialog, and which
 * stays hidden in wait-list mode.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The add-cd button in the playlist panel.
 */
public final class AddCdButton extends DemoPanel implements ActionListener {
    
    private PlaylistPanel owner;

    /**
     * Creates a new button.
     * 
     * @param owner  the playlist panel
     */
    public AddCdButton(final PlaylistPanel owner) {
        
        // The id is built from the player's row index, so row 2 gives "p2_add_cd".
        super(
            owner.getPlayer().getPlayer(),
            "soundplayer,playlist,b_add_cd",
            "p" + owner.getPlayer().getRowIndex() + "_add_cd"
        );
        this.owner = owner;

        setOpaque(false);
        setText("");

        setSkinPath("dualsoundplayer/soundplayer/button[@id='add_cd']");
        addActionListener(this);
    }
    
    /**
     * Updates itself.
     */
    @Override
    public final void updateUI() {
        super.updateUI();
        
        // In wait-list mode the button is hidden on every UI update; otherwise its current
        // visibility is kept.
        if (SystemPreferences.getInstance().isWaitListMode()) {
            this.setVisible(false);
        } else {
            this.setVisible(this.isVisible());
        }
    }

	public final void actionPerformed(ActionEvent e) {
        // Delegates to the owning playlist panel.
        owner.showInfoDialog();
	}
}
