/*
 * Mouse listener for a label. Hovering switches the text to the skin's focus colour, and leaving
 * restores the normal label colour. A click opens the owner's popup menu at the click point inside
 * the clicked component.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverColorListener extends MouseAdapter {
	private ComponentOwner owner;
	private AntialiasedLabel label;
	
	//------------------------------------------
	HoverColorListener(ComponentOwner owner, AntialiasedLabel label) {
		super();
		this.owner  = owner;
		this.label = label;
	}

	public final void mouseClicked(MouseEvent e) {
		MenuFactory.getPopupMenu(owner.popupOwner).show(e.getComponent(), e.getX(), e.getY());
	}

	public final void mouseEntered(MouseEvent e) {
		label.setForeground(SkinManager.labelFocusColor);
	}

	public final void mouseExited(MouseEvent e) {
		label.setForeground(SkinManager.labelForeground);		
	}
}
