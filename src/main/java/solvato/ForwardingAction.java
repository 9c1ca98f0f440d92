/*
 * Swing action that calls updateKey on the SamplePlayerConfigPanel given at construction whenever
 * it fires, without reading the event.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ForwardingAction extends AbstractAction {
	//-------------------------
	private SamplePlayerConfigPanel target;
	
	//-------------------------
	ForwardingAction(SamplePlayerConfigPanel source) {
		super();
		target = source;
	}
	
	//-------------------------
	public final void actionPerformed(ActionEvent e) {
		target.updateKey();
	}
}
