/*
 * Program entry point. It keeps the command-line arguments, copies the previous user and error
 * logs to .bak files, loads lib/config.ini, and then initializes the main window.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.io.File;

import solvato.SystemLog;

public class Start
{
    public static String[] args;

    public static void main(String[] args)
    {
        // Kept in a public static field so other code can read the arguments after main returns.
        Start.args = args;
        // Runs before anything else, so the previous session's logs are copied before new output
        // is written.
        backupLog();
        com.solvato.util.MemoryMonitor.loadConfig(new java.io.File("lib/config.ini"));
        MainWindow.getInstance().initialize();
    }

    private static void backupLog()
    {
        String logPath = SystemPreferences.getUMUserDirectory().concat(File.separator).concat("umlog.txt");
        try
        {
            SystemLog.copyFile(new File(logPath), new File(logPath + ".bak"));
        }
        catch (java.io.IOException ioEx)
        {
        }
        // The error log is handled the same way as the user log.
        logPath = SystemPreferences.getUMUserDirectory().concat(File.separator).concat("umerr.txt");
        try
        {
            SystemLog.copyFile(new File(logPath), new File(logPath + ".bak"));
        }
        catch (java.io.IOException ioEx)
        {
        }
    }
}
