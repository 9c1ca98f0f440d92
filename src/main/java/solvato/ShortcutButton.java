/*
 * A skinnable button tied to an action key. Its tooltip can append the key binding that
 * ActionRegistry holds for that key, written as modifiers+key. The shortcut text is computed
 * lazily, cached, and recomputed whenever SystemPreferences asks for a shortcut refresh. The same
 * action key names the button's selected state in SystemPreferences: refresh reads it and release
 * writes it back. The colour fields start from SkinManager's toggle colours and are only stored
 * and returned here.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

public class ShortcutButton extends BaseButton implements Identifiable {
	
	private String shortcutText;
    /**
     * Protected and not assigned in this class; the shortcut lookup, refresh and release all
     * depend on its value.
     */
    protected String actionKey;
    protected SystemPreferences preferences;

    private boolean showShortcut = true;
    
	private Color textNormalColor = SkinManager.toggleOnBackground;
    private Color textSelectedColor = SkinManager.toggleOnForeground;
    private Color backNormalColor = SkinManager.toggleForeground;
    private Color backSelectedColor = SkinManager.toggleBackground;
    private Color borderColor = SkinManager.toggleFocusColor;
    
    public ShortcutButton() {
        preferences = SystemPreferences.getInstance();
    }
	
    public ShortcutButton(String s) {
        super(s);
        preferences = SystemPreferences.getInstance();
    }

	/**
	 * For a Ctrl+S binding, the modifier text "Ctrl" and the key text "S" give "Ctrl+S"; with no
	 * modifiers the result starts with "+". If no binding is found, the cached text, possibly
	 * null, is returned unchanged.
	 */
	public final String getShortcutText() {
        if (shortcutText == null || SystemPreferences.isRefreshShortcuts()) {
			KeyStroke keystroke;
			if ((keystroke = ActionRegistry.getInstance().getKeyStroke(actionKey)) != null) {
				String s = KeyEvent.getKeyText(keystroke.getKeyCode());
				String s1 = KeyEvent.getKeyModifiersText(keystroke.getModifiers());
				shortcutText = s1 + "+" + s;
				setToolTipText(super.getToolTipText());
			}
		}
        return shortcutText;
    }
    	
	  /**
	   * When showing is on, the shortcut appears in parentheses after the plain text, as "Save
	   * (Ctrl+S)". If no binding exists, only the plain text is returned.
	   */
	  @Override
	  public String getToolTipText() {
	    	if (showShortcut) {
		    	if (shortcutText == null)
		    			getShortcutText();
		    	if (shortcutText == null)
		    			return super.getToolTipText();
		    	return super.getToolTipText() + " (" + shortcutText + ")";
		    
	    	} else
	    		return super.getToolTipText();
		  
	    }
	  
	  
	  public final Color getColorBackSelected() {
			return backSelectedColor;
	   }

	   public final void setColorBackSelected(Color nColor) {
			backSelectedColor = nColor;
	   }
	  
	   public final Color getColorTextNormal() {
			return textNormalColor;
	   }

	   public final void setColorTextNormal(Color nColor) {
		   textNormalColor = nColor;
	   }
	   
	  public final Color getColorBackNormal() 
	  {
			return backNormalColor;
	 }
	 
	 public final void setColorBackNormal(Color nColor) {
			backNormalColor = nColor;
	 }

	   public final Color getColorBorder() {
			return borderColor;
	   }

	   public final void setColorBorder(Color nColor) {
			borderColor = nColor;
	   }

	   public final Color getColorTextSelected() {
			return textSelectedColor;
	   }

	   public final void setColorTextSelected(Color nColor) {
			textSelectedColor = nColor;
	   }
	   
	   
	   public final void disableShortcutText(boolean b) {
		   showShortcut = false;
	   }

	   /**
	    * Call refresh to load the stored selection and release to persist the current one.
	    */
	   public void refresh() {
		   setSelected(preferences.isButtonSelected(actionKey));
	   }

	   public void release() {
		   preferences.setButtonSelected(actionKey, isSelected());
	   }

	   @Override
	   public void processMouseEvent(MouseEvent mouseevent) {
		   super.processMouseEvent(mouseevent);
	   }
}
