package com.solvato.widgets.filearchive;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

/** A text field cell editor with a border in the skin's colour. */
public final class TextCellEditor extends DefaultCellEditor
{
	/**
	 * 15000 ms is 15 seconds. StopEditingListener runs when the timer fires.
	 */
	Timer idleTimer = new Timer(15000, new StopEditingListener(this));

	public TextCellEditor(JTextField field)
	{
		super(field);
		// One-shot timer that fires after 15 seconds.
		idleTimer.setRepeats(false);
		// The initial delay is the same 15 seconds as the timer delay.
		idleTimer.setInitialDelay(15000);
		// Started at construction, so the timer runs before any cell is edited.
		idleTimer.start();
		field.addFocusListener(new FocusRestartListener(this));
		field.addKeyListener(new SearchKeyReleaseAdapter(this));
	}

	/** Change the focus border to match skin style. */
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		JTextField editor = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);

		// A 1-pixel border on all four sides is set each time editing starts, so a changed skin
		// colour shows on the next edit.
		editor.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, SkinManager.focusBorderColor));

		return editor;
	}
}
