/*
 * Resets a sound settings panel's buffer size slider on right click, setting it to the value
 * preferences return from getAudioBufferSize(true); other mouse buttons are ignored.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class AudioBufferResetAdapter extends MouseAdapter {
	private SoundSettingsPanel settingsPanel;

    AudioBufferResetAdapter(SoundSettingsPanel settingsPanel) {
        this.settingsPanel = settingsPanel;
    }

    public final void mouseClicked(final MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e))
        settingsPanel.bufferSizeSlider.setValue(settingsPanel.preferences.getAudioBufferSize(true));
    }
}
