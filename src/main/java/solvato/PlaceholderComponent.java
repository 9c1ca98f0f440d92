/*
 * An empty JComponent subclass with no painting, state or behaviour of its own.
 */
package solvato;

import javax.swing.JComponent;

public class PlaceholderComponent extends JComponent {
}
