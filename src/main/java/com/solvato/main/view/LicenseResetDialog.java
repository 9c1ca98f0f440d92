package com.solvato.main.view;

import javax.swing.JOptionPane;

import solvato.MessageDialog;
import solvato.MessageProvider;

/**
 * Asks whether the licence in use is to be reset (back to the demo key) or kept, when the licence tool left its
 * marker: answer 1 resets, 2 keeps, anything else quits.
 */
final class LicenseResetDialog {

    private static LicenseResetDialog instance = null;
    private MainWindow owner;
    private int answer = -1;

    static synchronized LicenseResetDialog getInstance(MainWindow owner) {
        if (instance == null) {
            instance = new LicenseResetDialog(owner);
        }
        return instance;
    }

    private LicenseResetDialog(MainWindow owner) {
        this.owner = owner;
    }

    void showDialog(boolean visible) {
        MessageProvider messages = MessageProvider.getSharedFactory();
        String path = "activation/jdialog[@id='licence_reset']";
        Object[] options = {
            messages.createMessageNew(path + "/jbutton[@id='reset']/text"),
            messages.createMessageNew(path + "/jbutton[@id='keep']/text")};
        int choice = MessageDialog.showOptionDialog(owner, messages.createMessageNew(path + "/message"),
                messages.createMessageNew(path + "/title"), JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        answer = choice == 0 ? 1 : choice == 1 ? 2 : -1;
    }

    int getAnswer() {
        return answer;
    }
}
