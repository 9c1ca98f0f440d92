/*
 * The base Swing action: a plain ActionEvent is forwarded to the context overload with a null
 * context and event -1. Subclasses override that overload; otherwise it only logs.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public abstract class OverridableAction extends AbstractAction {
	
	private Logger logger = Logger.getLogger(getClass().getName());

	public void actionPerformed(ActionContext context, int event) {
		logger.info("Method have to be overwritten!");
	}

	public void actionPerformed(ActionEvent actionevent) {
		actionPerformed(null, -1);
	}
}
