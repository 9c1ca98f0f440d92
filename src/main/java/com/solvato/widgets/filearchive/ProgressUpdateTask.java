package com.solvato.widgets.filearchive;

/** update call to the receiver, run as a Runnable */
final class ProgressUpdateTask implements Runnable {
	/** owning listener */
	private GroupToggleListener owner;

	/** item to change the state of */
	private int index;

	ProgressUpdateTask(GroupToggleListener groupToggleListener, int index) {
		//set internal state
		this.owner = groupToggleListener;
		this.index = index;
	}

	public final void run() {
		//change the state of the item
		owner.owner.owner.getFileTable().selectRow(index);
	}
}
