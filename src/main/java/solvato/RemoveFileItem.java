/*
 * Taggable record naming a track to remove; its text form shows the track's playlist and the
 * track.
 */
package solvato;

public final class RemoveFileItem implements Taggable {
	
	public Track file;

	public RemoveFileItem (Track file) {
		this.file = file;
	}


	@Override
	public final String toString () {
		return "RemoveFileAction: Group:" + file.getPlaylist() + " - File:" + file;
	}
}
