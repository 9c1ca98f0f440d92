package com.solvato.main.view;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JProgressBar;

import com.bley.javax.swing.SwingProperties;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;
import com.solvato.util.MemoryMonitor;
import com.solvato.widgets.filearchive.FileArchive;

import solvato.MixerPanel;
import solvato.ModelManager;
import solvato.SystemLog;

/**
 * Opens the main window behind the licence check, which the engine stand-in always refuses:
 * the start's own steps before the check (Start.main, MainWindow.initialize), then what
 * MainWindow.checkActivation runs once a licence is accepted, in its order and through its classes.
 */
public final class BehindLicence {

    private static MainWindow2 window;

    private BehindLicence() {
    }

    public static synchronized MainWindow2 open() throws Exception {
        if (window != null) {
            return window;
        }
        MemoryMonitor.loadConfig(new File("lib/config.ini"));
        MainWindow splash = MainWindow.getInstance();
        // initialize() makes the splash's progress bar before the steps below report to it
        Field bar = MainWindow.class.getDeclaredField("progressBar");
        bar.setAccessible(true);
        bar.set(splash, new JProgressBar(0, 100));
        SystemLog.getInstance().initLogging();
        SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs();
        SkinManager.getInstance().installUiDefaults();
        SwingProperties.getInstance(SystemPreferences.getInstance().getUMDataDirectory());
        ConfigStringResolver.preparePaths();
        ConfigStringResolver.prepareFiles();
        ConfigStringResolver.prepareCache();
        // the licensed branch of checkActivation
        NativePlayer.initAudioEngine();
        NativePlayer.initMasterEq();
        SkinManager.getInstance().applyCurrentSkin();
        ModelManager.getInstance();
        FileArchive.getInstance();
        window = MainWindow2.getInstance();
        window.updateTitle();
        window.initFocusAndState();
        MixerPanel.getInstance().refresh();
        window.getSkinnedArea().updateUI();
        window.toFront();
        window.setVisible(true);
        return window;
    }

    public static void main(String[] args) throws Exception {
        open();
    }
}
