/*
 * Implements all three popup menu callbacks as no-ops; the menu passed to the constructor is not
 * kept, so the listener holds no state.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Empty popup listener
 */
final class EmptyPopupMenuListener implements PopupMenuListener{

	EmptyPopupMenuListener(WaveformPopupMenu owner) {
		super();
	}
	
	public final void popupMenuCanceled(PopupMenuEvent e) {
	}

	public final void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	public final void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

}
