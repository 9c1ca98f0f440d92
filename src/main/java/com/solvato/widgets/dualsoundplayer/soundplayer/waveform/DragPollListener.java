/*
 * Timer callback that reads the global mouse pointer position and hands it to the mouse handler as
 * one drag step.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Polls the mouse drag position.
 *
 */
final class DragPollListener 
		implements ActionListener {

	private WaveformMouseHandler mouseHandler;

	DragPollListener(
			final WaveformMouseHandler pMouseHandler) {

		mouseHandler = pMouseHandler;
	}

	@Override
	public void actionPerformed(
			final ActionEvent pE) {

		// MouseInfo reports screen coordinates, so a held drag is still tracked after the pointer
		// leaves the component.
		PointerInfo pi = MouseInfo.getPointerInfo();
		Point p = pi.getLocation();
		mouseHandler.handleDrag(p);
	}

}
