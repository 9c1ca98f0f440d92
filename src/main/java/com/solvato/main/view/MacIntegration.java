/*
 * Connects the application to the macOS application menu through the MRJ handler interfaces. It
 * sets the name shown in the About menu and routes About, Preferences and Quit to the main
 * windows. Only the quit, about and preferences handlers are registered, by the constructor. The
 * open-application and open-file methods do nothing.
 */
package com.solvato.main.view;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJOpenApplicationHandler;
import com.apple.mrj.MRJOpenDocumentHandler;
import com.apple.mrj.MRJPrefsHandler;
import com.apple.mrj.MRJQuitHandler;

import java.io.File;

public class MacIntegration implements MRJAboutHandler, MRJOpenApplicationHandler, MRJOpenDocumentHandler, MRJPrefsHandler, MRJQuitHandler
{
    private MainWindow2 solvaTo_gui;

    public MacIntegration(MainWindow2 solvaTo_gui)
    {
        this.solvaTo_gui = solvaTo_gui;
        // Sets the About menu name as a system property.
        System.getProperties().put(
                "com.apple.mrj.application.apple.menu.about.name",
                "SoundDeck");
        MRJApplicationUtils.registerQuitHandler(this);
        MRJApplicationUtils.registerAboutHandler(this);
        MRJApplicationUtils.registerPrefsHandler(this);
    }

    @Override
    public void handleAbout()
    {
        // About brings up the main frame of the MainWindow singleton.
        MainWindow.getInstance().showMainFrame(true);
    }

    @Override
    public void handleOpenApplication()
    {
    }

    @Override
    public void handleQuit()
    {
        // Quit goes to the window passed at construction, called with false.
        solvaTo_gui.quit(false);
    }

    @Override
    public void handlePrefs()
    {
        // Preferences opens the demo window.
        solvaTo_gui.startDemoWindow();
    }

    @Override
    public void handleOpenFile(File file)
    {
    }
}
