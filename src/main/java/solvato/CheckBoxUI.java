package solvato;

import javax.swing.AbstractButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * This button UI uses the check box settings of the look and feel.
 */
public final class CheckBoxUI extends BasicRadioButtonUI {

	public final String getPropertyPrefix() {
		return "CheckBox.";
	}

	@Override
	public final void installDefaults(AbstractButton button) {
		super.installDefaults(button);
		// Read after the superclass install, so the check box icon replaces the one looked up for
		// radio buttons.
		this.icon = UIManager.getIcon(getPropertyPrefix() + "icon");
	}
	
}
