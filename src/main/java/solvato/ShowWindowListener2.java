/*
 * On any action, fetches the dialog from DialogProvider for the MainWindow2 instance and makes it
 * visible.
 */
package solvato;

import com.solvato.main.view.DialogProvider;
import com.solvato.main.view.MainWindow2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWindowListener2 implements ActionListener
{
	ShowWindowListener2(PanelFactory f) {
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		DialogProvider.getDialog(MainWindow2.getInstance()).setVisible(true);
	}
}
