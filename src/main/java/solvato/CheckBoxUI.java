package solvato;

import javax.swing.AbstractButton;
import javax.swing.UIManager;

/**
 * This button UI uses the check box settings of the look and feel.
 */
public final class CheckBoxUI extends BaseButtonUI {

	public final String getPropertyPrefix() {
		return "CheckBox.";
	}

	@Override
	public final void installDefaults(AbstractButton button) {
		super.installDefaults(button);
		this.icon = UIManager.getIcon(getPropertyPrefix() + "icon");
	}
	
}
