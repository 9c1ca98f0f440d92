/*
 * Steps the target's selection down when an action fires: by 5 for the "multifire_right_button"
 * command, and by 1 for any other command.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultifireActionListener implements ActionListener
{
    private SelectionTarget target;

    MultifireActionListener(SelectionTarget target)
    {
        this.target = target;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        if (e.getActionCommand().equals("multifire_right_button"))
        {
            this.target.selection.adjustValue(-5);
        }
        else
        {
            this.target.selection.adjustValue(-1);
        }
    }
}
