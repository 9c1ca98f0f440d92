/*
 * Swing action that removes the tree's selected group through the owning panel's removeGroup, and
 * does nothing when FileArchivePanel reports the selection as a special group.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import solvato.ArchiveItem;

final class ActivateSelectedAction extends AbstractAction {
	private FileArchiveTree owner;

	ActivateSelectedAction(final FileArchiveTree owner) {
		super();
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		ArchiveItem group = owner.getSelectedGroup();

		if (FileArchivePanel.isSpecialGroup(group)) {
			return;
		}

		owner.panel.removeGroup();
	}
}
