package solvato;

/**
 * Refreshes the display of the main view
 */
final class RefreshTask implements Runnable {
	
	private DisplayUpdater owner;

	RefreshTask(DisplayUpdater owner) {
		this.owner = owner;
	}
	
	/**
	 * The display is looked up through owner.application.mainView on each run, so the view current
	 * at run time is refreshed.
	 */
	public void run() {
		owner.application.mainView.getDisplay().refresh();
	}
}
