/*
 * Advances the owner's busy animation by one frame, wrapping modulo 8 (7 becomes 0), and sets the
 * owner dirty.
 */
package solvato;

/** Schaltet die Busy-Animation ein Bild weiter. */
final class FrameAdvanceTask implements Runnable {

	private BusyLockUI owner;

	FrameAdvanceTask(BusyLockUI owner) {
		this.owner = owner;
	}

	public final void run() {

		owner.frame = (owner.frame + 1) % 8;

		owner.busyPainter.setFrame(owner.frame);

		owner.setDirty(true);
	}

}
