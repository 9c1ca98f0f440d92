package solvato;

/**
 * Panel with transparent background.<br>
 * 
 *
 */

public final class TransparentPanel extends ConsoleModePanel {

    /**
     * Creates a new panel.
     */
    public TransparentPanel() {
	// Opacity is cleared after super(), so whatever lies behind this panel shows through.
	super();
	// Make transparent
	this.setOpaque(false);
    }

}
