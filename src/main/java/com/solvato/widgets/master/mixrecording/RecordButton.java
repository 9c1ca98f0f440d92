/*
 * Record toggle of the mix-recording panel: selecting it starts a recording or, when the panel
 * reports one already running, calls startTimer(false) instead; deselecting it always stops
 * recording. Its action, refresh and release hooks do nothing.
 */
package com.solvato.widgets.master.mixrecording;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvato.NaviToggleButton;

public final class RecordButton extends NaviToggleButton implements ActionListener, ItemListener {
	private MixRecordingPanel recordingPanel;

	public RecordButton(MixRecordingPanel panel) {
		this.recordingPanel = panel;
		setSkinPath("master_effects/mixrecording/togglebutton[@id='record']");
		addItemListener(this);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		System.out.println("mixdown-record-button. e = " + e);
		if (e.getStateChange() == ItemEvent.SELECTED) {
			System.out.println("recordingPanelisRecordingStarted = "
			        + recordingPanel.isRecording());
			// Skipping startRecording when isRecording is already true keeps a single recording
			// running; startTimer(false) is called instead.
			if (recordingPanel.isRecording()) {
				recordingPanel.startTimer(false);
			} else {
				recordingPanel.startRecording();
			}
		} else {
			recordingPanel.stopRecording();
		}
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void release() {
	}

	@Override
	public final void updateUI() {
		super.updateUI();
	}
}
