/*
 * Button handler for an open-CD dialog: it always loads the disc first, and starts the further
 * loading only when the preferences ask for CDDB lookups.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CddbActionListener implements ActionListener {

	private OpenCdDialog parentOpenCdDialog;

	CddbActionListener(final OpenCdDialog parentOpenCdDialog) {
		this.parentOpenCdDialog = parentOpenCdDialog;
	}

	public final void actionPerformed(final ActionEvent e) {
		parentOpenCdDialog.loadDisc();
		if (parentOpenCdDialog.preferences.isReadFromCDDB()) {
			parentOpenCdDialog.startLoading();
		}
	}
}
