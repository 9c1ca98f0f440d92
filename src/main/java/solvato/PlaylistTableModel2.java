/*
 * Abstract playlist table model that is also an Observer; subclasses supply the row and column
 * counts, cell values, the reaction to observed changes, the track at a row, a track's row and a
 * single-row refresh.
 */
package solvato;

import java.util.Observable;
import java.util.Observer;

import javax.swing.table.AbstractTableModel;

public abstract class PlaylistTableModel2 extends AbstractTableModel implements Observer {
	public abstract int getRowCount();

	public abstract int getColumnCount();

	public abstract Object getValueAt(int rowIndex, int columnIndex);

	public abstract void update(Observable o, Object arg);

	public abstract TrackEntry getTrackAt(int index);
	
	public abstract int indexOfTrack(TrackEntry i);
	
	public abstract void updateRow(Track file);
}
