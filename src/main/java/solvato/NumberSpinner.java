/*
 * A spinner whose editor text field gets an extra key listener for the arrow keys, whose painting
 * can add antialiasing hints, and whose value can be read as either a Double or an Integer. The
 * listener is attached at construction and again after each model change.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;

/**
 * Adds appropriate keybindings to a JSpinner which obtain a Double value
 */
public final class NumberSpinner extends JSpinner {

	/**
	 * Adds the keyboard listener to the editor's text field.
	 */
	private void bindTextFieldKeys() {
		final JFormattedTextField textField;
		// Only a default editor exposes a text field to attach the listener to.
		if (getEditor() instanceof JSpinner.DefaultEditor) {
			textField = ((JSpinner.DefaultEditor) getEditor()).getTextField();
		} else {
			textField = null;
		}
		// Keyboard listeners (arrow keys)
		textField.addKeyListener(new SpinnerKeyListener(this, textField));
	}

	public NumberSpinner() {
		super();
		bindTextFieldKeys();
	}

	/**
	 * @see javax.swing.JSpinner#setModel(javax.swing.SpinnerModel)
	 */
	@Override
	public final void setModel(final SpinnerModel model) {
		super.setModel(model);
		// Rebinding after the model change gives the current editor's text field the key listener.
		bindTextFieldKeys();
	}

	/**
	 * Ensure antialiasing
	 */
	@Override
	protected final void paintComponent(final Graphics g) {
		final Graphics2D g2;
		if (UIManager.getBoolean("um.antialiased")) {
			(g2 = (Graphics2D) g).addRenderingHints(RenderingDefaults.renderingHints);
		} else {
			g2 = (Graphics2D) g;
		}
		super.paintComponent(g2);
	}

	/**
	 * Integers are widened, so 7 gives 7.0; a value that is neither Double nor Integer gives null.
	 */
	public final Double getDoubleValue() {
		final Object val;
		if ((val = getValue()) instanceof Double) {
			return (Double) val;
		} else
			if (val instanceof Integer) {
				try {
					return (double) ((Integer) val).intValue();
				} catch (final Exception e) {
					return null;
				}
			} else {
				return null;
			}
	}

	public final Integer getIntegerValue() {
		final Object val;
		if ((val = getValue()) instanceof Double) {
			try {
				// Truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
				return ((Double) val).intValue();
			} catch (final Exception e) {
				return null;
			}
		} else
			if (val instanceof Integer) {
				return (Integer) val;
			} else {
				return null;
			}

	}

}
