package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

import solvato.AntialiasedLabel;
import solvato.FileChooserBase2;
import solvato.LabeledButton;

/**
 * This FileChooser lets the user choose a directory, optionally including
 * its subdirectories.
 */
public final class LoadDirectoryChooser extends FileChooserBase2
{
	/**
	 * Overwritten by every getInstance call.
	 */
	private static LoadDirectoryChooser instance;

	/** Enables recursive search in subdirectories. */
	private LabeledButton includeSubDirsBox;

	/**
	 * Creates and initializes a new instance and stores it.
	 * @return The new instance.
	 */
	public static LoadDirectoryChooser getInstance()
	{
		// Each call builds a fresh chooser instead of reusing the stored one.
		instance = new LoadDirectoryChooser();

		instance.initialize();

		return instance;
	}

	/**
	 * Initializes the FileChooser.
	 */
	@Override
	protected void initChooser()
	{
		super.initChooser();

		setDialogType(JFileChooser.OPEN_DIALOG);
		setMultiSelectionEnabled(false);
		setNavigationFieldVisible(true);

		// One full-width column; rows are the checkbox, a 10-pixel gap, then two rows sized to
		// their content.
		double[][] blockSizes =
		{
			{
				TableLayout.FILL
			},
			{
				TableLayout.PREFERRED,
				10,
				TableLayout.PREFERRED,
				TableLayout.PREFERRED
			}
		};
		TableLayout layout = new TableLayout(blockSizes);
		JPanel accessory = new JPanel(layout);
		accessory.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));

		includeSubDirsBox = new LabeledButton(messages.createMessageNew(
			"general/filechooser[@id='load_directory']/jcheckbox[@id='load_dir_recursive']/label"));
		// Starts from the choice stored after the last confirmed selection.
		includeSubDirsBox.setSelected(SystemPreferences.getInstance().isFCIncludeSubDirs());
		accessory.add(includeSubDirsBox, "0,0");

		new AntialiasedLabel(messages.createMessageNew(
			"general/filechooser[@id='load_directory']/jlabel[@id='last_directories']/text"));

		setAccessory(accessory);
	}

	/**
	 * Returns the Recursive option.
	 * @return {@code true} if the Recursive option is selected,
	 *            {@code false} otherwise.
	 */
	public boolean isIncludeSubDirs()
	{
		// Reads the live checkbox, so this works only after initChooser has run.
		return includeSubDirsBox.isSelected();
	}

	@Override
	public File[] chooseFiles(JFrame frame)
	{
		File[] files = super.chooseFiles(frame);

		// store variable (if a selection was made). 
		if (files != null)
		{
			// Persisted only when a selection was made; cancelling keeps the stored preference.
			SystemPreferences.getInstance().setFCIncludeSubDirs(includeSubDirsBox.isSelected());
		}

		return files;
	}
}
