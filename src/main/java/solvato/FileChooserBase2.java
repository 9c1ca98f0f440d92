package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Base of the choosers that load folders into the program, with an accessory of options.
 */
public abstract class FileChooserBase2 extends JFileChooser {

    protected MessageProvider messages = MessageProvider.getSharedFactory();
    private boolean initialized = false;

    protected FileChooserBase2() {
        super(SystemPreferences.getInstance().getLastDirectory());
    }

    /** Sets the chooser up. */
    public void initialize() {
        initChooser();
        initialized = true;
    }

    /** Folders only, then the accessory. */
    protected void initChooser() {
        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        buildAccessory();
    }

    /** Builds the accessory of options. */
    protected void buildAccessory() {
    }

    /** Clears the last choice and opens in the last folder. */
    public void reset() {
        if (!initialized) {
            initialize();
        }
        setSelectedFile(null);
        setCurrentDirectory(SystemPreferences.getInstance().getLastDirectory());
    }

    /** Shows or hides the field for typing a path. */
    public void setNavigationFieldVisible(boolean visible) {
        setFieldsVisible(this, visible);
    }

    private static void setFieldsVisible(Container container, boolean visible) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JTextField) {
                components[i].setVisible(visible);
            } else if (components[i] instanceof Container) {
                setFieldsVisible((Container) components[i], visible);
            }
        }
    }

    /** Shows the chooser; the chosen folders, or null. */
    public File[] chooseFiles(JFrame parent) {
        if (showOpenDialog(parent) != APPROVE_OPTION) {
            return null;
        }
        File[] files = isMultiSelectionEnabled() ? getSelectedFiles() : new File[] {getSelectedFile()};
        if (files.length > 0 && files[0] != null) {
            SystemPreferences.getInstance().setLastLoadDirectory(files[0]);
        }
        return files;
    }
}
