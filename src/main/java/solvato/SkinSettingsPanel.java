package solvato;

import com.bley.java.io.FileOperations_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.ColorScheme;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.JXPanel;

/**
 * Preferences tab for managing and applying skins
 * 
 *
 */
public final class SkinSettingsPanel extends PreferencesTab implements ActionListener {

	/**
	 * Message Source
	 */
	private MessageProvider messages;
	
	/**
	 * The currently selected skin
	 */
	private File skinFile;
	
	/**
	 * The preferences
	 */
	private SystemPreferences preferences;
	
	/**
	 * The PreviewLabel
	 */
	private JLabel previewLabel;
	
	/**
	 * The selected skin
	 */
	private SkinInfo selectedSkin;
	
	/**
	 * The Name Field
	 */
	private JTextField nameField;
	
	/**
	 * The Description Field
	 */
	private JTextField descriptionField;
	
	/**
	 * The resolution field
	 */
	private JTextField resolutionField;
	
	/**
	 * The Licence Field
	 */
	private JTextField licenceField;
	
	/**
	 * The Copyright Field
	 */
	private JTextField copyrightField;
	
	/**
	 * The Version Field
	 */
	private JTextField versionField;
	
	/**
	 * The Author field
	 */
	private JTextField authorField;
	
	/**
	 * Logger
	 */
	private Logger logger = Logger.getLogger(this.getClass().getName());
	
	/**
	 * The Apply button
	 */
	ShortcutButton2 applyButton;
	
	/**
	 * The ListReload button
	 */
	private ShortcutButton2 refreshButton;
	
	/**
	 * The SkinTable showing all available Skins
	 */
	SkinTable skinTable;
	
	/**
	 * Label showing the number of available skins
	 */
	private JLabel countLabel;
	
	/**
	 * The skin list
	 */
	private RefreshableList skinList;
	
	/**
	 * The remove button
	 */
	ShortcutButton2 removeButton;
	
	/**
	 * The style combobox
	 */
	private JComboBox styleCombo;
	
	/**
	 * Create a new instance
	 */
	public SkinSettingsPanel() {
		super();
		this.messages = MessageProvider.getSharedFactory();
		this.preferences = SystemPreferences.getInstance();
		// Listen to the background worker
		SwingWorker worker = this.startBuildWorker();
		// The listener is attached right after the worker starts, so property changes fired before
		// this line are not delivered to it.
		worker.addPropertyChangeListener(new TaskDoneEnabler(this));
	}

	/**
	 * Creates the content of the panel
	 */
	@Override
	protected final void buildUi() {
		// One filling cell, so the collapsible container takes the whole tab.
		double panel_size[][] = {{TableLayout.FILL},{TableLayout.FILL}};
		this.setLayout(new TableLayout(panel_size));
		PaneContainer pc = new PaneContainer();
		ThemedCollapsiblePane tcp = new ThemedCollapsiblePane(pc);
		tcp.setTitle(this.messages.createMessageNew("setup/skinning/l_available_skins/label"));
		{
			// Wrap available Skins within a local Pane
			double[][] size2 = {{TableLayout.PREFERRED, TableLayout.FILL},{TableLayout.FILL, TableLayout.PREFERRED}};
			// Two columns: the skin list on the left and the details on the right spanning both
			// rows. The button row sits under the list.
			tcp.setLayout(new TableLayout(size2));
			// Create the table
			this.skinTable = new SkinTable(this);
			this.skinTable.getSelectionModel().addListSelectionListener(new SelectionEnabler(this));
			// Add RefreshableList
			JXPanel p3 = new JXPanel();
			double size[][] =
			{{TableLayout.FILL}, 
					{TableLayout.FILL, TableLayout.PREFERRED}};
			p3.setLayout(new TableLayout(size));
			this.skinList = new RefreshableList(new TableListAdapter(this.skinTable));
			this.skinList.setListBackground(Color.white);
			p3.add(this.skinList.getComponent(), "0,0");
			// skinList and countLabel must exist before refreshSkinList runs below, since it
			// writes to both.
			this.countLabel = new JLabel("");
			p3.add(this.countLabel, "0,1");
			// Populate the table
			this.refreshSkinList();
			// Add the List to the local pane
			tcp.add(p3, "0,0");
		}
		// Create middle panel for selected skin properties
		{
			JPanel middlePanel = new JPanel();
			// The fixed 150 px column matches the preview width used in showSkin. Row 0 holds the
			// preview and row 1 the 30 px style combo. Each label/field pair then takes two rows
			// followed by a 10 px spacer, e.g. name at rows 2 and 3, spacer at row 4, description
			// at 5 and 6.
			double[][] size2 = {{150},{TableLayout.MINIMUM, 30, TableLayout.MINIMUM, 
				TableLayout.MINIMUM, 10 , TableLayout.MINIMUM, TableLayout.MINIMUM, 
				10 , TableLayout.MINIMUM, TableLayout.MINIMUM, 10 , TableLayout.MINIMUM, 
				TableLayout.MINIMUM, 10 , TableLayout.MINIMUM, TableLayout.MINIMUM, 
				10 , TableLayout.MINIMUM, TableLayout.MINIMUM, 10 , TableLayout.MINIMUM, 
				TableLayout.MINIMUM}};
			middlePanel.setLayout(new TableLayout(size2));
			// Add skin variation (style) combo
			this.styleCombo = new JComboBox();
			middlePanel.add(styleCombo, "0,1");
			// Preview Label
			this.previewLabel = new JLabel();
			middlePanel.add(previewLabel, "0,0");
			// Name Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='name']/text")), "0,2");
			this.nameField = SkinSettingsPanel.createReadOnlyField();
			middlePanel.add(this.nameField, "0,3");
			// Description Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='description']/text")), "0,5");
			this.descriptionField = SkinSettingsPanel.createReadOnlyField();
			middlePanel.add(this.descriptionField, "0,6");
			// Resolution Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='resolution']/text")), "0,8");
			this.resolutionField = SkinSettingsPanel.createReadOnlyField();
			middlePanel.add(this.resolutionField, "0,9");
			// Version Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='version']/text")), "0,11");
			this.versionField = SkinSettingsPanel.createReadOnlyField();
			middlePanel.add(this.versionField, "0,12");
			// Licence Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='licence']/text")), "0,14");
			this.licenceField = SkinSettingsPanel.createReadOnlyField();
			// Licence text is shown in a highlight colour
			this.licenceField.setForeground(SkinManager.redOrange);
			middlePanel.add(this.licenceField, "0,15");
			// Authors Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='author']/text")), "0,17");
			this.authorField = SkinSettingsPanel.createReadOnlyField();
			middlePanel.add(this.authorField, "0,18");
			// Copyright Label
			middlePanel.add(new SkinnedPanel(this.messages.createMessageNew("setup/skinning/jlabel[@id='copyright']/text")), "0,20");
			this.copyrightField = SkinSettingsPanel.createReadOnlyField();
			middlePanel.add(this.copyrightField, "0,21");
			
			// Add the panel to the local pane
			tcp.add(middlePanel, "1,0,1,1");
		}
	
		// Create buttons
		{
			JPanel buttonPanel = new JPanel();
			tcp.add(buttonPanel, "0,1");
			// Accept Button
			this.applyButton = new ShortcutButton2();
			this.messages.updateJButtonNew(this.applyButton,"setup/skinning/jbutton[@id='apply_skin']");
			// Starts disabled; no code in this class enables it.
			this.applyButton.setEnabled(false);
			this.applyButton.addActionListener(this);
			// The action commands set here must match the strings compared in actionPerformed.
			this.applyButton.setActionCommand("apply_skin");
			buttonPanel.add(this.applyButton);
			// Add Refresh button
			this.refreshButton = new ShortcutButton2();
			this.messages.updateJButtonNew(this.refreshButton , "setup/skinning/jbutton[@id='refresh_list']");
			this.refreshButton.addActionListener(this);
			this.refreshButton.setActionCommand("refresh_list");
			buttonPanel.add(this.refreshButton);
			// Create Add button
			JButton addButton = new ShortcutButton2("add skin...");
			this.messages.updateJButtonNew(addButton , "general/dialogs/jdialog[@id='add_skins']/jbutton[@id='add_skins']");
			addButton.addActionListener(this);
			addButton.setActionCommand("add_skin");
			buttonPanel.add(addButton);
			// Create remove button
			this.removeButton = new ShortcutButton2("remove skin...");
			this.messages.updateJButtonNew(this.removeButton, "general/dialogs/jdialog[@id='add_skins']/jbutton[@id='remove_skins']");
			this.removeButton.addActionListener(this);
			this.removeButton.setActionCommand("remove_skin");
			buttonPanel.add(this.removeButton);
		}
		// Collapse the local pane
		tcp.setCollapsed(true);
		// Add the local container
		pc.add(tcp);
		// Add the collapsible pane container
		this.add(pc, "0,0");
	}

	/**
	 * Creates a read only text field with a Context Popup Menu
	 * 
	 * @return ContextMenuTextField
	 **/
	private static JTextField createReadOnlyField() {
		// Text
		ContextMenuTextField field = new ContextMenuTextField();
		// Not editable, but the text stays selectable for the context menu.
		field.setEditable(false);
		return field;
	}
	
	/**
	 * Callback for an action.<br>
	 * Following actions are supported<br>
	 * - apply; applies the selected skin<br>
	 * - refresh; reloads the skin list<br>
	 * - add; adds new skins<br>
	 * - remove; removes skins<br>
	 *
	 * @param ev ActionEvent
	 */
	public final void actionPerformed(ActionEvent ev) {
		String command = ev.getActionCommand();
		// Dispatches on the action command string; unknown commands are ignored.
		if("apply_skin".equals(command)) {
			this.applySkin();
		}
		else if("refresh_list".equals(command)) {
			this.refreshSkinList();
		}
		else if("add_skin".equals(command)) {
			// The skin directory
			File path = new File(SystemPreferences.getInstance().getSkinDefaultDirectory());
			File[] files;
			// A null result means nothing was chosen, so nothing is copied or refreshed.
			if((files = SkinFileChooser.getSharedInstance().chooseFiles()) != null) {
				// Copy skins into users skin directory 
				for(File file : files) {
					// Each file keeps its name inside the default skin directory: a chosen file
					// named x lands at the directory path plus separator plus x.
					File copy = new File(path.getAbsolutePath().concat(File.separator).concat(file.getName()));
					FileOperations_HC.copyFile(file, copy);
				}
				// Refreshed once, after all copies are done.
				this.refreshSkinList();
			}
		}
		else if("remove_skin".equals(command)) {
			String message = this.messages.createMessageNew("general/dialogs/jdialog[@id='remove_skins_confirmation']/message");
			String title = this.messages.createMessageNew("general/dialogs/jdialog[@id='remove_skins_confirmation']/title");
			int confirm = MessageDialog.showConfirmDialog(MainWindow2.getInstance(), message, title, 0);
			if(confirm == 0) {
				// Deletion runs only when the dialog returns 0. The list is reloaded afterwards so
				// the table shows what remains.
				this.skinTable.deleteSelected();
				this.refreshSkinList();
			}
		}
	}
	
	/**
	 * Returns the SkinInfo currently selected within
	 * the SkinTable
	 * 
	 * @return SkinInfo
	 */
	public final SkinInfo getSkin() {
		return this.selectedSkin;
	}
	
	/**
	 * Returns the button with the skin apply action
	 * 
	 * @return ShortcutButton2
	 */
	public final ShortcutButton2 getApplyButton() {
		return this.applyButton;
	}
	
	/**
	 * Sets the currently selected skin
	 * 
	 * @param skin SkinInfo
	 */
	public final void setSkin2(SkinInfo skin) {
		this.selectedSkin = skin;
	}
	
	/**
	 * Refreshes the skin list from file system
	 */
	private void refreshSkinList() {
		// Marks the list busy for the duration of the reload.
		this.skinList.setRefreshing(true);
		this.skinTable.reload();
		int entries = this.skinTable.getRowCount();
		// Singular for 0 and 1: 0 gives "0 Skin available", 3 gives "3 Skins available".
		if(entries > 1) {
			this.countLabel.setText(entries + " Skins available");
		}
		else {
			this.countLabel.setText(entries + " Skin available");
		}
		this.skinList.setRefreshing(false);
	}
	
	/**
	 * Cancel skin.<br>
	 * The previous skin is loaded.
	 * 
	 */
	@Override
	public final void discardChanges() {
		// Restore the previously applied skin
		if(this.skinFile != null) {
			// Set skin
			this.preferences.setSkin(this.skinFile);
		}
		// skinFile is set only by applySkin, so preferences change here only if a skin was applied
		// in this panel. The panel is hidden either way.
		this.setVisible(false);
	}

	/**
	 * Confirms the current changes
	 * Nothing
	 */
	@Override
	public final void applyChanges() {
		// Nothing
	}

	/**
	 * Applies the selected skin and saves the skin
	 * as current skin in system preferences.
	 */
	final void applySkin() {
		// Remember the file of the selected skin
		this.skinFile = this.skinTable.getSelectedSkin().getFile();
		// skinFile is stored before the try, so it keeps the selection even if URL conversion
		// fails.
		try {
			// Get the selected colour scheme
			ColorScheme cs = (ColorScheme)this.styleCombo.getSelectedItem();
			// The combo holds the items set by showSkin and must contain ColorScheme objects.
			// Preferences are saved only after applySkin returns without throwing.
			SkinManager.getInstance().applySkin(this.skinFile.toURL(), cs.getSchemeId());
			// Persist this skin as the current one in system preferences
			SystemPreferences.getInstance().setSkin(this.skinFile);
		}
		catch (MalformedURLException e) {
			// A malformed URL is only logged; the skin is then neither applied nor saved.
			this.logger.log(Level.WARNING, "", e);
		}
	}
	
	/**
	 * Sets this panel's apply button the default button
	 * for the root pane.
	 *
	 */
	@Override
	public final void initialize() {
		// The root pane may not be available yet
		if(this.getRootPane() != null) {
			// getRootPane is null until the panel sits in a window, and in that case no default
			// button is set.
			this.getRootPane().setDefaultButton(this.applyButton);
		}
	}

	/**
	 * Assigns the given skin to the GUI
	 * 
	 * @param skin SkinInfo
	 */
	public final void showSkin(SkinInfo skin) {
		// Fills every field on each call and replaces the style combo model, so the previous style
		// selection is dropped.
		URL url = skin.getUrl();
		ImageIcon work = new ImageIcon(url);
		// Scale the preview to a width of 150 pixels
		ImageIcon scaled = new ImageIcon(work.getImage().getScaledInstance(150, -1, Image.SCALE_SMOOTH));
		// A height of -1 keeps the aspect ratio, e.g. a 600x400 image becomes 150x100.
		this.previewLabel.setIcon(scaled);
		// Name
		this.nameField.setText(skin.getName4());
		// Version
		this.versionField.setText(skin.getAuthor());
		// Licence
		this.licenceField.setText(skin.getComment());
		// Description
		this.descriptionField.setText(skin.getVersion());
		// Authors
		this.authorField.setText(skin.getHomepage());
		// Copyright
		this.copyrightField.setText(skin.getContact());
		// Resolution
		this.resolutionField.setText(skin.getType());
		// Items
		this.styleCombo.setModel(new DefaultComboBoxModel(skin.getItems()));
	}
	
}
