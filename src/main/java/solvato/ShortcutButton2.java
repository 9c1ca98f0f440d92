package solvato;

import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * A ShortcutButton is a button which is linked to one of our ActionRegistry actions.
 * The shortcut text will be appended to the tooltip text.
 *
 */
@SuppressWarnings("serial")
public class ShortcutButton2 extends RepeatButton implements Identifiable {

	/**
	 * The shortcut formatted the same way it will be displayed on the GUI.
	 */
	private String shortcutText = null;
	
	/**
	 * Contains the name of the shortcut action.
	 */
	protected String shortcutKey;
	
    /**
     * Creates a button with the message key as button text and no icon.
     * 
     * @param msgKey the message key of the button text
     * @param shortcutKey the name of the shortcut action
     */
    public ShortcutButton2(String msgKey, String shortcutKey) {
        super();

        this.shortcutKey = shortcutKey;
        MessageProvider.getInstance().updateJButton(this, msgKey);
    }
	
	/**
	 * Creates a button with text.
	 * 
	 * @param text the button label
	 */
	public ShortcutButton2(String text) {
		super(text);
	}
	
	
	/**
	 * Only this constructor makes the button non-focusable; the others keep the default.
	 */
	public ShortcutButton2() {
		// button doesn't need to get focused
		setFocusable(false);
	}
	
	
	/**
	 * Creates a button with an icon.
	 * 
	 * @param icon the button icon
	 */
	public ShortcutButton2(Icon icon) {
		super(icon);
	}
	
	/**
	 * Update the tooltip to contain the current shortcut.
	 * @return the current shortcut text, <code>null</code> when no shortcut is defined.
	 */
	public final String getShortcutText() {
		
		// The shortcut is looked up once and cached. While no keystroke is registered it stays
		// null, and the lookup repeats on each call.
		if (shortcutText == null) {
			// try to get the associated shortcut from the command registry
			KeyStroke ks = ActionRegistry.getInstance().getKeyStroke(shortcutKey);
			if (ks != null) {
				String key = KeyEvent.getKeyText(ks.getKeyCode()); 
				String modifiers = KeyEvent.getKeyModifiersText(ks.getModifiers());
				// E.g. modifiers "Ctrl" and key "P" give "Ctrl+P", and a tooltip "Play" becomes
				// "Play (Ctrl+P)".
				shortcutText = modifiers + "+" + key;
				// update the tooltip text to contain the shortcut
				final String toolTipText = getToolTipText();
				// shortcutText must be assigned before getToolTipText is called, because that
				// override calls back into this method while the field is still null. Once it is
				// set, the suffix is appended only once.
				setToolTipText(toolTipText + " (" + shortcutText + ")");
			}
		}
		
		return shortcutText;
	}
		
	@Override
	public String getToolTipText() {
		// Appends the shortcut on demand, so the tooltip is complete when Swing first asks for it.
		if (shortcutText == null) {
			getShortcutText();
		}
		return super.getToolTipText();
	}
	
	/**
	 * @see solvato.Identifiable#refresh()
	 */
	public void refresh() {
		
	}

	/**
	 * @see solvato.Identifiable#release()
	 */
	public void release() {
	}
	
}
