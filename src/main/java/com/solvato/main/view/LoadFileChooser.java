/*
 * A shared file chooser for loading, with an accessory panel holding two checkboxes: include
 * subdirectories, and create groups for directories. The checkboxes start from the stored
 * preferences. Their states are written back to preferences only when a selection is actually
 * returned, so a cancelled chooser leaves the saved settings unchanged.
 */
package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import javax.swing.JFrame;

import solvato.FileChooserBase2;
import solvato.LabeledButton;

public final class LoadFileChooser extends FileChooserBase2
{
    /**
     * Created on first request and then reused.
     */
    private static LoadFileChooser instance;
    private LabeledButton includeSubDirsBox;
    private LabeledButton createGroupsBox;

    /**
     * Calls reset on every request, not only on creation, so each caller gets a chooser in its
     * reset state.
     */
    public static LoadFileChooser getInstance()
    {
        if (instance == null)
            instance = new LoadFileChooser();
        instance.reset();
        return instance;
    }

    @Override
    protected final void buildAccessory()
    {
        setDialogType(0);
        // Only a single file or directory can be selected.
        setMultiSelectionEnabled(false);
        // One column. Only rows 0 and 1 receive the checkboxes.
        double[][] size = {{info.clearthought.layout.TableLayout.FILL}, {info.clearthought.layout.TableLayout.PREFERRED, info.clearthought.layout.TableLayout.PREFERRED, 10, info.clearthought.layout.TableLayout.PREFERRED, info.clearthought.layout.TableLayout.PREFERRED}};
        info.clearthought.layout.TableLayout tl = new info.clearthought.layout.TableLayout(size);
        javax.swing.JPanel accessoryPanel = new javax.swing.JPanel(tl);

        includeSubDirsBox = new LabeledButton(messages.createMessageNew("general/filechooser[@id='load_directory']/jcheckbox[@id='load_dir_recursive']/label"));
        includeSubDirsBox.setSelected(SystemPreferences.getInstance().isFCIncludeSubDirs());

        accessoryPanel.add(includeSubDirsBox, "0,0");
        createGroupsBox = new LabeledButton(messages.createMessageNew("general/filechooser[@id='load_directory']/jcheckbox[@id='create_groups']/label"));
        createGroupsBox.setSelected(SystemPreferences.getInstance().isFCCreateGroupsForDirs());

        accessoryPanel.add(createGroupsBox, "0,1");
        setAccessory(accessoryPanel);
    }

    /**
     * The checkbox exists only after buildAccessory has run.
     */
    public final boolean isCreateGroupsSelected()
    {
        return createGroupsBox.isSelected();
    }

    public final boolean isIncludeSubDirsSelected()
    {
        return includeSubDirsBox.isSelected();
    }

    @Override
    public final java.io.File[] chooseFiles(JFrame parent) {
        java.io.File[] files = super.chooseFiles(parent);
        // A null result, for example after cancelling, skips saving the checkbox states.
        if (files != null) {
            SystemPreferences.getInstance().setFCIncludeSubDirs(
                    this.includeSubDirsBox.isSelected());
            SystemPreferences.getInstance().setFCCreateGroupsForDirs(
                    this.createGroupsBox.isSelected());
        }
        return files;
    }
}
