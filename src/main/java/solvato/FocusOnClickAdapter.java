/*
 * On a mouse click, selects the given labeled button and then asks for keyboard focus on the
 * paired component, but only when that component is a text field or a text area.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

final class FocusOnClickAdapter extends MouseAdapter {
    private LabeledButton selectionTarget;
    private JComponent focusComponent;

    FocusOnClickAdapter(FileInfoDialog dialog, final LabeledButton selectionTarget, final JComponent focusComponent) {
        this.selectionTarget = selectionTarget;
        this.focusComponent = focusComponent;
    }

    public final void mouseClicked(final MouseEvent e) {
        selectionTarget.setSelected(true);
        if (focusComponent instanceof JTextField) {
        	((JTextField)focusComponent).requestFocus();
        	return;
        }

        // Components of any other type are left with the button selected but get no focus request.
        if (focusComponent instanceof JTextArea) {
            ((JTextArea)focusComponent).requestFocus();
        }
    }
}
