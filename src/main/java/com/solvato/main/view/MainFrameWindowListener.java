package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

/**
 * This class handles actions for main frame.
 */

public final class MainFrameWindowListener extends ComponentAdapter
        implements WindowListener, WindowStateListener {

    /**
     * Instance of main frame.
     */
    private MainWindow2 frame;

    /**
     * This is the constructor that creates a new MainFrameWindowListener object.
     *
     * @param ownerFrame instance of main frame
     */
    public MainFrameWindowListener(MainWindow2 ownerFrame) {
        this.frame = ownerFrame;
    }

    /**
     * An event which indicates that a window has been opened.
     *
     * @param e the event to be processed
     */
    public final void windowOpened(WindowEvent e) {
    }

    /**
     * An event which indicates that the user or window manager
     * has requested that the window be closed.
     *
     * @param e the event to be processed
     */
    public final void windowClosing(WindowEvent e) {

        // Preferences are checked in the order ask, tray, minimode, and the first one set wins.
        // The application quits directly only when none is set.
        if (SystemPreferences.getInstance().isAskOnFrameClosing()) {

            FrameClosingDialog dialog = new FrameClosingDialog();
            dialog.setVisible(true);

        } else if (SystemPreferences.getInstance().isTrayOnFrameClosing()) {

            frame.enableFullscreenHelper();

        } else if (SystemPreferences.getInstance().isMinimodeOnFrameClosing()) {

            MainWindow2.showMainWindow();

        } else {

            frame.quit(false);
        }
    }

    /**
     * An event which indicates that a window has been closed.
     *
     * @param e the event to be processed
     */
    public final void windowClosed(WindowEvent e) {
    }

    /**
     * An event which indicates that a window has been iconified.
     *
     * @param e the event to be processed
     */
    public final void windowIconified(WindowEvent e) {
    }

    /**
     * An event which indicates that a window has been deiconified.
     *
     * @param e the event to be processed
     */
    public final void windowDeiconified(WindowEvent e) {

        // On macOS, when the display mode matches the skin, the menu bar is hidden again after the
        // window is restored.
        if (OS.isMacintosh() && frame.isDisplayModeMatchingSkin()) {
            frame.setMenuBarVisible(false);
        }
    }

    /**
     * An event which indicates that a window has been activated.
     *
     * @param e the event to be processed
     */
    public final void windowActivated(WindowEvent e) {
    }

    /**
     * An event which indicates that a window has been deactivated.
     *
     * @param e the event to be processed
     */
    public final void windowDeactivated(WindowEvent e) {
    }

    /**
     * Invoked when a window state is changed.
     *
     * @param e WindowEvent
     */
    public final void windowStateChanged(WindowEvent e) {

        int newState = e.getNewState();
    }

    @Override
    public final void componentResized(ComponentEvent e) {

        // The frame may shrink below the skin size but never grow past it. With a skin of 800 by
        // 600, resizing to 900 by 500 snaps back to 800 by 600. Width is tested first, and one
        // setSize covers both dimensions.
        if (frame.getWidth() > frame.skinSize.width) {
            frame.setSize(frame.skinSize);
        } else if (frame.getHeight() > frame.skinSize.height) {
            frame.setSize(frame.skinSize);
        }
    }
}
