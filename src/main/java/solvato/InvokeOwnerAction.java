package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This action invokes the owner, which is a {@link SampleSlotPanel}.
 */
final class InvokeOwnerAction extends AbstractAction {
	// Instance members.
    private SampleSlotPanel owner;

	/**
     * This constructor initializes the event provider class.
     * 
     * @param owner
     *            The owning sample slot panel.
     */
    InvokeOwnerAction(SampleSlotPanel owner) {
		super();
		this.owner = owner;
	}

	/** Will be called when the action is performed. */
    public final void actionPerformed(ActionEvent event) {
		// The action passes no slot and no further data, only null and false.
		this.owner.showForSlot(null, false, null);
	}
}
