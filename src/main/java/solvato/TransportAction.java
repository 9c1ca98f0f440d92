/*
 * Labelled action that calls refreshAfterChange(true, false) on the playlist table it holds each
 * time it is triggered.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TransportAction extends AbstractAction
{
	private PlayListTable2 transport;
	TransportAction(PlayListTable2 transport, String label)
	{
		super (label);
		this.transport = transport;
	}
	public final void actionPerformed(ActionEvent e)
	{
		transport.refreshAfterChange(true, false);
	}
} // end of class TransportAction
