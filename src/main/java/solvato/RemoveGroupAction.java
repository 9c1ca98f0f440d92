/*
 * Taggable holder for one public ArchiveItem; toString gives "RemoveGroupAction: " followed by the
 * item's own text.
 */
package solvato;

public final class RemoveGroupAction implements Taggable {

	public ArchiveItem archiveItem;

	/**
	 * Constructor for RemoveGroupAction.
	 */
	public RemoveGroupAction(ArchiveItem archiveItem) {
		super();
		this.archiveItem = archiveItem;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return "RemoveGroupAction: " + archiveItem;
	}

}
