/*
 * Preferences tab for editing keyboard shortcuts: a single collapsible pane holds the key-mapping
 * table and buttons to learn a key, clear a shortcut, reset to defaults, import and export. The
 * button listeners receive this tab and call back into the static helpers here, which work on the
 * table's shortcut model and the shared key-mapping manager. applyChanges commits the model,
 * copies the file table's preview keystroke into the system preferences and refreshes the shortcut
 * display; discardChanges only deselects the learn toggle. Native player features 4 and 10 decide
 * the title suffix and whether the buttons are enabled.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Mapping von Hotkeys für Controls
 */
public final class KeyMappingPanel extends PreferencesTab {
	/**
	 * Null until buildUi has run, which is why applyChanges checks it before committing.
	 */
	KeyMappingTable table;
	KeyAdapter keyListener;

	/**
	 * Toggle whose selection is cleared on both apply and discard.
	 */
	ShortcutButton learnButton;
    private MessageProvider messages;

	private ShortcutButton2 noShortcutButton;

	public KeyMappingPanel() {
		Logger.getLogger(getClass().getName());
		startBuildWorker();
	}

    /**
     * Lays out one column: the table on top, a row with the learn and no-shortcut buttons, then a
     * row with reset, import and export. Any Throwable is printed and swallowed, so a failure
     * part-way leaves the tab only partly built.
     */
    @Override
    protected final void buildUi() {
		try {
			KeyMappingPanel tab = this;
            this.messages = MessageProvider.getSharedFactory();
            tab.setLayout(new BorderLayout());
			PaneContainer panes = new PaneContainer();
			ThemedCollapsiblePane pane = new ThemedCollapsiblePane(panes);
			pane.setTitle(this.messages.createMessageNew("setup/keymap/l_keymapping"));
			// Without feature 4 only the pane title gets an upper-cased edition suffix; the table
			// is still built.
			if (!NativePlayer.isFeatureAvailable(4)) {
				pane.setTitle(pane.getTitle() + " (" + "SolvaTo Professional".toUpperCase() + ")");
			}

			ThemedCollapsiblePane content = pane;

			// TableLayout size -1.0 fills the remaining space and -2.0 uses the preferred size, so
			// the table takes all spare height while both button rows keep their natural height;
			// constraints such as "0,1" name column then row.
			content.setLayout(new TableLayout(new double[][]{{-1.0D}, {-1.0D, -2.0D, -2.0D}}));
			tab.table = new KeyMappingTable();
			CardPanel cp = new CardPanel(tab.table);
			content.add(cp, "0,0");
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridLayout(1, 2));
            tab.keyListener = new KeyCaptureAdapter(tab);
            tab.learnButton = new ShortcutButton();
            tab.messages.updateJButtonNew(tab.learnButton, "setup/keymap/jbutton[@id='learn']");
            tab.learnButton.addItemListener(new KeyListenerToggleListener(tab));
			// Without feature 10 each of the five buttons gets the edition suffix and is disabled,
			// while its listener stays attached.
			if (!NativePlayer.isFeatureAvailable(10)) {
				tab.learnButton.setText(tab.learnButton.getText() + " (" + "SolvaTo Professional" + ")");
				tab.learnButton.setEnabled(false);
			}

			buttonPanel.add(tab.learnButton);
            tab.noShortcutButton = new ShortcutButton2("No Shortcut");
            tab.messages.updateJButtonNew(tab.noShortcutButton, "setup/keymap/jbutton[@id='no_shortcut']");
			if (!NativePlayer.isFeatureAvailable(10)) {
				tab.noShortcutButton.setText(tab.noShortcutButton.getText() + " (" + "SolvaTo Professional" + ")");
				tab.noShortcutButton.setEnabled(false);
			}

			tab.noShortcutButton.addActionListener(new NoShortcutListener(tab));
			buttonPanel.add(tab.noShortcutButton);
			content.add(buttonPanel, "0,1");
			JPanel actionPanel = new JPanel();
			actionPanel.setLayout(new GridLayout(1, 3));
            ShortcutButton2 resetButton = new ShortcutButton2();
            tab.messages.updateJButtonNew(resetButton, "setup/keymap/jbutton[@id='reset']");
			resetButton.addActionListener(new ButtonActionListener(tab));
			if (!NativePlayer.isFeatureAvailable(10)) {

				resetButton.setText(resetButton.getText() + " (" + "SolvaTo Professional" + ")");
				resetButton.setEnabled(false);
			}

			actionPanel.add(resetButton);
            ShortcutButton2 importButton = new ShortcutButton2();
            tab.messages.updateJButtonNew(importButton, "setup/keymap/jbutton[@id='import']");
			importButton.addActionListener(new OwnerActionListener(tab));
			if (!NativePlayer.isFeatureAvailable(10)) {

				importButton.setText(importButton.getText() + " (" + "SolvaTo Professional" + ")");
				importButton.setEnabled(false);
			}

			actionPanel.add(importButton);
            ShortcutButton2 exportButton = new ShortcutButton2();
            tab.messages.updateJButtonNew(exportButton, "setup/keymap/jbutton[@id='export']");
			exportButton.addActionListener(new ActionForwarder2(tab));
			if (!NativePlayer.isFeatureAvailable(10)) {

				exportButton.setText(exportButton.getText() + " (" + "SolvaTo Professional" + ")");
				exportButton.setEnabled(false);
			}

			actionPanel.add(exportButton);
			content.add(actionPanel, "0,2");
            pane.setCollapsed(false);
            panes.add(pane);
            tab.add(panes, "Center");
        } catch (Throwable e) {
            e.printStackTrace();
        }

	}

	/**
	 * Commits the table's pending shortcuts, then finds which keystroke the file archive table
	 * binds to "previewTrack" in its WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map (condition 1)
	 * and stores it in the preferences.
	 */
	@Override
	public final void applyChanges() {
		if (this.learnButton != null) {
			this.learnButton.setSelected(false);
		}

		if (this.table != null) {
			this.table.getShortcutModel().commit();
		}

        FileArchiveTable fileTable = FileArchivePanel.getInstance().getFileTable();
        SystemPreferences preferences = SystemPreferences.getInstance();
		String actionName = "previewTrack";
        Object previewStroke = null;
		InputMap inputMap = fileTable.getInputMap(1);
		if (inputMap != null) {
			KeyStroke[] strokes = inputMap.allKeys();
			int length = strokes.length;

			for (int i = 0; i < length; i++) {
				KeyStroke stroke = strokes[i];
                String action;
				// Stops at the first keystroke bound to that action, so when several are bound
				// only one is stored.
				if ((action = (String) inputMap.get(stroke)).equals(actionName)) {
					previewStroke = stroke;
					break;
				}
			}
		}

		// previewStroke stays null when there is no input map or no binding, and that null is what
		// gets stored.
		preferences.fa_setPreviewPlayerKeyStroke((KeyStroke) previewStroke);
        // The shortcut refresh is switched on with true before the glass panel repaints its
        // shortcuts and back with false afterwards, so the repaint happens in between.
        SystemPreferences.refreshShortcuts (true);
        MainWindow2.getInstance().getGlassPanel().repaintShortcuts();
        SystemPreferences.refreshShortcuts (false);
    }

	/**
	 * Leaves uncommitted edits in the table model untouched; only the learn toggle is reset.
	 */
	@Override
	public final void discardChanges() {
		this.learnButton.setSelected(false);
	}

    @Override
    public final void initialize() {
    }

	/**
	 * Casts the table's model, so it works only after buildUi has created the table.
	 */
	final KeyTableModel getKeyTableModel() {
		return (KeyTableModel) this.table.getModel();
	}

	/**
	 * Writes null into the shortcut cell the table reports, then reselects the row that was
	 * selected before the model update.
	 */
	static void clearShortcut(KeyMappingPanel tab) {
		int row = tab.table.getShortcutRow();
		int column = tab.table.getShortcutColumn();
		int selectedRow = tab.table.getSelectedRow();
		tab.table.getShortcutModel().setValueAt(null, row, column);
		tab.table.setRowSelectionInterval(selectedRow, selectedRow);
	}

	/**
	 * Resets the shared manager to its defaults, then refreshes the table model so the table shows
	 * them.
	 */
	static void resetMapping(KeyMappingPanel tab) {
		KeyMappingManager.getInstance().resetToDefaults();
		tab.getKeyTableModel().refresh();
	}

	static void importMapping(KeyMappingPanel tab) {
		File file;
		// Loads only a chosen file that exists, refreshes both the shortcut model and the table,
		// and remembers the file as the last user key mapping.
		if ((file = OpenKeyMapDialog.showDialog().getSelectedFile()) != null && file.exists()) {
			KeyMappingManager.getInstance().load(file);
			tab.table.getShortcutModel().refresh();
			tab.table.reload();
			SystemPreferences.getInstance().setLastUserKeyMapping(file);
		}
	}

	static void exportMapping(KeyMappingPanel tab) {
		File file;
		// Writes the table model's mappings to the chosen file and remembers it; nothing happens
		// when the dialog returns no file.
		if ((file = KeymapExportDialog.getInstance().chooseDefaultFile()) != null) {
			KeyMappingManager.getInstance().save(tab.getKeyTableModel().getMappings(), file);
			SystemPreferences.getInstance().setLastUserKeyMapping(file);
		}
	}
}
