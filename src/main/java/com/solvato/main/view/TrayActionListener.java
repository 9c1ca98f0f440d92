/*
 * Handles tray menu commands by action command string: quit, show the main window, switch to mini
 * mode, or start the next auto mix. Unknown commands do nothing.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.AutoMixController;

final class TrayActionListener implements ActionListener {

    private TrayController owner;

    TrayActionListener(TrayController aTrayController) {
        owner = aTrayController;
    }

    public final void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        if ("quit".equals(command)) {

            // The tray icon is removed only when quit returns true, so a quit that does not go
            // ahead keeps the icon in the tray.
            boolean quit = MainWindow2.getInstance().quit(false);

            if (quit) {
                owner.tray.remove(owner.trayIcon);
            }
        } else if ("show_solvato".equals(command)) {

            // Showing the main window removes the tray icon, then makes the window visible and
            // brings it to the front.
            owner.tray.remove(owner.trayIcon);
            MainWindow2.getInstance().setVisible(true);
            MainWindow2.getInstance().toFront();

        } else if ("switch_to_minimode".equals(command)) {

            MainWindow2.getInstance();
            MainWindow2.showMainWindow();
            owner.tray.remove(owner.trayIcon);

        } else if ("next_track".equals(command)) {

            // The next-track command starts an auto mix with true as its argument.
            AutoMixController.getInstance().startAutoMix(true);
        }
    }
}
