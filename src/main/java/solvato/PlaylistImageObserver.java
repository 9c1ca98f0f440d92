package solvato;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

final class PlaylistImageObserver implements ImageObserver
{
	private TrackTableCellRenderer table;
	PlaylistImageObserver(TrackTableCellRenderer table) { this.table = table; }

	public final boolean imageUpdate(Image img, int flags, int x, int y, int w, int h)
	{
		// On each new frame or completed image, only column 0 of the current track's row is
		// repainted. No row is repainted when there is no current track.
		if ((flags & (FRAMEBITS | ALLBITS)) != 0)
		{
			final int row = table.table.getCurrentTrackIndex();
			if (row != -1 )
			{
				// Find the cell that should be repainted...
				Rectangle cellBounds = table.table.getCellRect(row, 0, true);
				if (cellBounds != null) table.table.repaint(cellBounds);
			} // end of if ()
		} // end of if ()
		// Returning false stops further notifications once the image is complete or loading was
		// aborted. Returning true keeps animation frames coming.
		if ((flags & (ALLBITS | ABORT)) != 0) return false;
		return true;
	} // end of imageUpdate(Image, int, int, int, int, int)


} // end of PlaylistImageObserver
