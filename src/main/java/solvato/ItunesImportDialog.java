package solvato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.util.OS;

/**
 * Modal dialog that lists iTunes playlists and lets the user pick tracks to import. Setters must
 * be called before showDialog, since it reads the labels when building the components.
 */
public final class ItunesImportDialog {
	/** This is our flag for running on MacOS. */
	private static boolean onMacOs = (System.getProperty("mrj.version") != null);

	JDialog dialog;

	int result;

	/** All playlists are stored within this combo box. */
	JComboBox playlistCombo;

	/** This is our playlist display table model. */
	AbstractTableModel tableModel;

	/**
	 * This is the scroll area which displays our selected playlist.
	 */
	private JScrollPane scrollPane;

	/** This is our table for displaying the selected playlist. */
	SelectionTable table;

	JTextField searchField;

	private JLabel clearLabel;

	ImageIcon clearIcon;

	JLabel statusLabel;

	/** This is the original value for the track count status label. */
	int numTracks;

	private JButton addButton;
	JButton cancelButton;

	boolean ready;

	/** This is the controlling object with the library information. */
	SelectionState library;

	ITunesLibraryParser controller;

	SearchFilter context;

	private JPanel tablePanel;

	BasePanel progressPanel;

	/** This is the text label for the add button. */
	private String addLabel = "Add...";

	/** This is the text label for the cancel button. */
	private String cancelLabel = "Cancel";

	/** The dialog title. */
	private String title = "Add iTunes songs...";

	/** This message will be shown in the status bar. */
	String trackCountFormat = "$length of $numTracks items";

	String searchHint = "Search";

	/** This is the message displayed if there was no iTunes on the system. */
	String noItunesMessage = "Unfortunatly there was no iTunes found on your system.";

	/** This is the message displayed from an invalid iTunes library file. */
	String invalidLibraryMessage = "Unfortunatly the format of the iTunes library file could not be recognized.";

	/** This is our class wide logger. */
	private Logger logger = Logger.getLogger(this.getClass().getName());

	/** This boolean indicates, that we should also show empty playlists. */
	boolean showEmptyPlaylists = true;

	/**
	 * Creates the library state and its parser.
	 */
	public ItunesImportDialog() {
		this.library = new SelectionState();
		ControlIds.getInstance();
		this.controller = new ITunesLibraryParser(this.library, ControlIds
				.getCurrent());
	}

	/**
	 * Sets the dialog title.
	 * 
	 * @param title
	 *            The dialog title.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/** Sets the search hint text. */
	public final void setSearchHint(String searchHint) {
		this.searchHint = searchHint;
	}

	/** Sets the invalid library message. */
	public final void setInvalidLibraryMessage(String invalidLibraryMessage) {
		this.invalidLibraryMessage = invalidLibraryMessage;
	}

	/**
	 * This returns the selected and so the imported files.
	 * 
	 * @return A list of files selected within the playlist table.
	 */
	public final ArrayList getSelectedFiles() {
		// Returns null, not an empty list, when nothing is selected.
		int[] selectedRows;
		if ((selectedRows = this.table.getSelectedRows()) == null
				|| selectedRows.length == 0) {
			return null;
		}
		ArrayList result = new ArrayList(selectedRows.length);
		String path = null;
		TrackInfo2 o = null;
		URI location = null;
		File file = null;

		int[] iArray = selectedRows;
		for (int i = 0; i < iArray.length; i++) {
			int selectedRow = iArray[i];
			try {
				// Selected rows index the filtered index array, which points into the full item
				// list.
				path = ((TrackInfo2) this.library.getItems().get(
						this.library.getIndices()[selectedRow])).getLocalPath();

				o = ((TrackInfo2) this.library.getItems().get(
						this.library.getIndices()[selectedRow]));
				// A track whose location is not a valid URI is logged and skipped, even when it
				// has a local path.
				location = new URI(o.getLocation());
				file = new File(location.getPath());
				System.out.println("file = " + file);
				System.out.println("path = " + path);

				// Tracks without a local path are left out, so the list can be shorter than the
				// selection.
				if (path != null) {
					result.add(new File(path));
				}
			} catch (URISyntaxException e) {
				logger.log(Level.INFO, "", e);
			}
		}

		return result;
	}

	/** Sets the add label. */
	public final void setAddLabel(String addLabel) {
		this.addLabel = addLabel;
	}

	/** Sets the track count format. */
	public final void setTrackCountFormat(String trackCountFormat) {
		this.trackCountFormat = trackCountFormat;
	}

	/**
	 * This method imports the iTunes library from the passed library file.
	 * 
	 * @param libraryFile
	 *            The library file itself.
	 */
	public final void importFile(File libraryFile) {
		this.controller.setLibraryFile(libraryFile);
	}

	/** This method sets the label for the cancel button. */
	public final void setCancelLabel(String cancelLabel) {
		this.cancelLabel = cancelLabel;
	}

	/**
	 * This method shows the dialog.
	 * 
	 * @return The user selection.
	 * @param parent
	 *            The parent window.
	 */
	public final int showDialog(Frame parent) {
		// First we build our entire dialog.
		this.dialog = new JDialog(parent, this.title, true);
		// Reset to -1 so a value from an earlier showing is not returned.
		this.result = -1;

		// We add our loading progress panel where we wait for the other
		// components to loaded.
		this.progressPanel = new BorderLayoutPanel(this);
		this.progressPanel.setBusy(true);
		SwingWorker worker = this.progressPanel.startBuildWorker();

		try {
			// Blocks until the build worker finishes; a failure is only logged and the dialog is
			// built anyway.
			worker.get();
			this.progressPanel.setBusy(true);

		} catch (InterruptedException e) {
			this.logger.log(Level.WARNING, "", e);
		} catch (ExecutionException e) {
			this.logger.log(Level.WARNING, "", e);
		}
		this.dialog.add(this.progressPanel);

		// Now we create all watched components and add them as listeners.
		this.playlistCombo = new JComboBox();
		this.playlistCombo.addActionListener(new PlaylistSelectionListener(this));
		this.table = new SelectionTable(this.library);
		this.tableModel = this.table.createTableModel();

		this.scrollPane = new JScrollPane(this.table);
		this.scrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		// On MacOS the corner image fills the gap beside the always shown vertical scroll bar.
		if (onMacOs) {
			ImageIcon cornerIcon = new ImageIcon(this.getClass()
					.getResource("/res/pics/Corner.png"));
			JLabel cornerLabel = new JLabel(cornerIcon);
			this.scrollPane.setCorner("UPPER_RIGHT_CORNER", cornerLabel);
		}
		this.ready = true;

		// The hint is shown as gray text in the field itself; the listener handles focus and
		// edits.
		this.searchField = new JTextField(this.searchHint, 10);
		this.searchField.setForeground(Color.GRAY);
		SearchFieldListener searchFieldListener = new SearchFieldListener(this);
		this.searchField.getDocument().addDocumentListener(searchFieldListener);
		this.searchField.addFocusListener(searchFieldListener);

		this.clearIcon = new ImageIcon(this.getClass()
				.getResource("/res/pics/Clear.png"));
		this.clearLabel = new JLabel(this.clearIcon);
		this.clearLabel.addMouseListener(new ClearFilterListener(this));

		// Setup the status bar.
		this.statusLabel = new JLabel();
		this.statusLabel.setFont(this.statusLabel.getFont().deriveFont(10f));
		this.statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);

		// Buttons.
		this.addButton = new JButton(this.addLabel);
		this.cancelButton = new JButton(this.cancelLabel);
		SourceSwitchListener sourceSwitchListener = new SourceSwitchListener(
				this);
		this.addButton.addActionListener(sourceSwitchListener);
		this.cancelButton.addActionListener(sourceSwitchListener);

		// Layout the top line.
		JPanel topLine;
		(topLine = new JPanel()).setLayout(new FlowLayout(FlowLayout.CENTER));
		topLine.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		topLine.add(this.playlistCombo);

		// Layout the bottom line.
		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new GridBagLayout());
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		bottomPanel.add(Box.createHorizontalStrut(10));

		gridBagConstraints.anchor = GridBagConstraints.EAST;
		bottomPanel.add(this.searchField);
		bottomPanel.add(Box.createHorizontalStrut(2));
		bottomPanel.add(this.clearLabel);
		bottomPanel.add(Box.createHorizontalStrut(8));
		bottomPanel.add(this.statusLabel);

		// Layout the table panel.
		this.tablePanel = new JPanel();
		this.tablePanel.setLayout(new BorderLayout());
		this.tablePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		this.tablePanel.add(this.scrollPane, BorderLayout.CENTER);
		this.tablePanel.add(bottomPanel, BorderLayout.SOUTH);

		JPanel buttonPanel;
		(buttonPanel = new JPanel())
				.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Button order follows the platform: cancel first on MacOS, add first elsewhere.
		if (OS.isMacOSX()) {
			// On MacOS the cancel button comes first.
			buttonPanel.add(this.cancelButton);
			buttonPanel.add(this.addButton);
		} else {
			// On other OS the add button comes first.
			buttonPanel.add(this.addButton);
			buttonPanel.add(this.cancelButton);
		}

		// Setup the progress panel.
		this.progressPanel.add(topLine, BorderLayout.NORTH);
		this.progressPanel.add(this.tablePanel, BorderLayout.CENTER);
		this.progressPanel.add(buttonPanel, BorderLayout.SOUTH);

		this.dialog.addWindowListener(new WindowCloseHandler(this));
		// Loading starts only after the combo box and table exist, because loading fills them.
		this.reloadLibrary();
		this.dialog.setSize(400, 400);
		this.dialog.setLocationRelativeTo(parent);
		// setVisible blocks here until the modal dialog is hidden, so the result returned next is
		// final.
		this.dialog.setVisible(true);
		return this.result;
	}

	/**
	 * This method is used for the actual loading of the library file itself.
	 */
	private synchronized void reloadLibrary() {
		// The library is loaded only once per parser; later showings reuse it.
		if (!this.controller.isLoaded()) {
			SwingWorker loadingWorker = new LoadingWorker(this);
			// The panel is disabled and shown busy while the worker loads.
			this.progressPanel.setEnabled(false);
			this.progressPanel.setBusy(true);
			loadingWorker.execute();
		}
	}

	/** Sets the no iTunes library available message. */
	public final void setNoItunesMessage(String noItunesMessage) {
		this.noItunesMessage = noItunesMessage;
	}

	/** Hides the dialog. */
	static void closeWithResult(ItunesImportDialog importDialog) {
		// The dialog is hidden, not disposed, which ends the modal wait in showDialog.
		importDialog.dialog.hide();
	}

	/**
	 * Fills the playlist combo box with the playlists and their track counts,
	 * skipping empty playlists unless they should be shown.
	 */
	static void onLibraryLoaded(ItunesImportDialog importDialog) {
		for (Object element : importDialog.library.getSelection()) {
			PlaylistEntry playlist = (PlaylistEntry) element;
			// Each entry reads like " Music (12)", with a leading space and the track count.
			String item = " " + playlist.getName() + " ("
					+ playlist.getTrackIds().size() + ")";
			// Playlists without tracks are skipped only when showEmptyPlaylists is false.
			if (!importDialog.showEmptyPlaylists
					&& playlist.getTrackIds().size() <= 0) {
				continue;
			}
			importDialog.playlistCombo.addItem(item);
		}
	}

	/** Refreshes the table and the track count in the status label. */
	static void refreshTable(ItunesImportDialog importDialog) {
		importDialog.tableModel.fireTableDataChanged();
		// Example: with "$length of $numTracks items", 5 shown of 120 gives "5 of 120 items".
		String status = importDialog.trackCountFormat.replace("$length",
				importDialog.library.getIndices().length + "").replace(
				"$numTracks", importDialog.numTracks + "");
		importDialog.statusLabel.setText(status);
	}
}
