/*
 * Abstract Swing panel whose subclasses report a row index.
 */
package solvato;

import javax.swing.JPanel;

public abstract class SizedPanel extends JPanel
{

    public abstract int getRowIndex();

}
