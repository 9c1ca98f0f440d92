package solvato;

/**
 * This task clicks the MIDI button of the setup dialog and shows the dialog.
 */

final class ShowWindowTask implements Runnable {
    ShowWindowTask(com.solvato.main.view.MainWindow2 outerInstance) {

    }

    public final void run() {
    	// The MIDI button is clicked before the dialog becomes visible, so its action has already
    	// run when the dialog shows.
    	SetupDialog.getInstance().getMidiButton().doClick();
    	SetupDialog.getInstance().setVisible(true);
    }

}
