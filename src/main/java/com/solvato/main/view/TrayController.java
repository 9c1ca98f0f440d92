package com.solvato.main.view;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.net.URL;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.MessageProvider;

/**
 * The program's icon in the system tray with its menu (quit, show, minimode, next track); the main window hides
 * while the icon stands there.
 */
final class TrayController {

    private static final String[] COMMANDS = {"show_solvato", "switch_to_minimode", "next_track", "quit"};

    SystemTray tray;
    TrayIcon trayIcon;
    private Logger logger = Logger.getLogger(this.getClass().getName());

    TrayController() {
        if (!SystemTray.isSupported()) {
            return;
        }
        tray = SystemTray.getSystemTray();
        MessageProvider messages = MessageProvider.getSharedFactory();
        TrayActionListener listener = new TrayActionListener(this);
        PopupMenu menu = new PopupMenu();
        for (int i = 0; i < COMMANDS.length; i++) {
            MenuItem item = new MenuItem(messages.createMessageNew("tray/menuitem[@id='" + COMMANDS[i] + "']"));
            item.setActionCommand(COMMANDS[i]);
            item.addActionListener(listener);
            menu.add(item);
        }
        URL url = getClass().getResource("/res/pics/icon_frame.gif");
        trayIcon = new TrayIcon(Toolkit.getDefaultToolkit().createImage(url), "SolvaTo", menu);
        trayIcon.setImageAutoSize(true);
        trayIcon.setActionCommand("show_solvato");
        trayIcon.addActionListener(listener);
    }

    /** Puts the icon into the tray and hides the main window; without a tray the main window shows. */
    void setActive(boolean active) {
        if (tray == null) {
            logger.warning("This desktop has no system tray");
            MainWindow2.getInstance().setVisible(true);
            return;
        }
        setTrayVisible(active);
        MainWindow2.getInstance().setVisible(!active || !Arrays.asList(tray.getTrayIcons()).contains(trayIcon));
    }

    void setTrayVisible(boolean visible) {
        if (visible) {
            try {
                tray.add(trayIcon);
            } catch (AWTException e) {
                logger.log(Level.WARNING, "", e);
            }
        } else {
            tray.remove(trayIcon);
        }
    }
}
