/*
 * Window layout settings keyed by window ID, with four public geometry fields that stay null until
 * assigned.
 */
package solvato;

import java.awt.Dimension;
import java.awt.Point;

final class SavedWindowLayout extends PanelSettings {

	public Point position;
	public Dimension size;
	public Point anchor;
	public Dimension anchorSize;

	public SavedWindowLayout(FadeController panel, String windowID) {

		super(windowID);
	}
}
