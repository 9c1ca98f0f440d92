package com.solvato.main.view;

import java.io.File;

import solvato.FileChooserBase;

/**
 * Open dialog that starts in the last directory.
 */
public final class LastOpenFileChooser extends FileChooserBase {

    private static LastOpenFileChooser instance;

    private LastOpenFileChooser(File defaultDirectory) {
        super(defaultDirectory);
    }

    public static LastOpenFileChooser getInstance(File defaultDirectory) {
        if (instance == null) {
            instance = new LastOpenFileChooser(defaultDirectory);
        }
        return instance;
    }

    @Override
    protected final void initChooser() {
    }
}
