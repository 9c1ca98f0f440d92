package solvato;

import com.solvato.main.view.MainWindow2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The tool switch's Setup button: opens the setup dialog. */
final class SetupButtonListener implements ActionListener {

    public final void actionPerformed(ActionEvent event) {
        MainWindow2.getInstance().startDemoWindow();
    }
}
