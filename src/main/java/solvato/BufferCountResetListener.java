/*
 * Right-click handler for the sound settings panel that sets the DSP buffer count slider to
 * getAudioDSPBufferCount(true) from the owner's preferences.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class BufferCountResetListener extends MouseAdapter {

	private SoundSettingsPanel owner;

	BufferCountResetListener(SoundSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent me) {

		if (SwingUtilities.isRightMouseButton(me)) {
			int count = owner.preferences.getAudioDSPBufferCount(true);
			owner.dspBufferCountSlider.setValue(count);
		}
	}
}
