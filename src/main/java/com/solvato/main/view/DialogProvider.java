package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import solvato.MessageProvider;
import solvato.SystemLog;

/**
 * Builds the debug dialog: the program's log and error log, read-only.
 */
public final class DialogProvider {

    private DialogProvider() {
    }

    public static JDialog getDialog(Frame owner) {
        JDialog dialog = new JDialog(owner, MessageProvider.getSharedFactory().createMessageNew("debug/debugdialog/title"));
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("umlog.txt", new JScrollPane(createTextArea(new File(SystemPreferences.getUMUserDirectory(), "umlog.txt"))));
        tabs.addTab("umerr.txt", new JScrollPane(createTextArea(new File(SystemLog.getErrorLogPath()))));
        dialog.getContentPane().add(tabs, BorderLayout.CENTER);
        dialog.setSize(640, 480);
        dialog.setLocationRelativeTo(owner);
        return dialog;
    }

    private static JTextArea createTextArea(File file) {
        JTextArea area = new JTextArea();
        area.setEditable(false);
        if (file.isFile()) {
            try {
                FileReader reader = new FileReader(file);
                area.read(reader, file);
                reader.close();
            } catch (IOException e) {
                area.setText(e.toString());
            }
        }
        return area;
    }
}
