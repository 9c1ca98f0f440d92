/*
 * Holds a window's id, location, size, title and background in public fields; the constructors
 * leave location and size null, while reset gives them the origin and a zero size.
 */
package solvato;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

public class WindowState
{
  public String windowId;
  public Point location;
  public Dimension size;
  public String title;
  public Color background;

  public WindowState(String id)
  {
    this.title = null;
    this.background = null;

    new Dimension(-1, -1);

    new Dimension(-1, -1);

    this.windowId = id;
  }

  public WindowState()
  {
    this.title = null;
    this.background = null;

    new Dimension(-1, -1);

    new Dimension(-1, -1);
  }

  @Override
  public String toString()
  {
    // Title and background are left out, and unset fields print as null.
    return "ID: " + this.windowId + " Location:" + this.location + " - Size: " + this.size;
  }

  public void reset()
  {
    this.location = new Point(0, 0);
    this.size = new Dimension(0, 0);

    this.title = null;
    this.background = null;
  }
}
