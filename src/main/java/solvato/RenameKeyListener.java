package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Renames the files after a key was released, if this is enabled.
 */
final class RenameKeyListener extends KeyAdapter {

	private Controller owner;

	RenameKeyListener(Controller owner) {
		this.owner = owner;
	}

	/**
	 * The setting is read on every key release, so toggling it takes effect at once. Every
	 * released key triggers a rename.
	 */
	@Override
	public void keyReleased(KeyEvent evt) {
		// rename the files
		if(owner.settings.fa_getRenameFilesToArtistMinusTitle())
			owner.renameFiles();
	}
}
