/*
 * Builds the file archive's side panel as a lazily created singleton: a header row with a title
 * label and a lock toggle, the archive tree inside a CardPanel, and a menu button at the bottom.
 * Colors and fonts come from SkinManager, and updateUI reapplies the skin colors when the look
 * changes. The toggles, the menu button and the view combo get small listener objects, each given
 * this panel.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;
import com.solvato.main.view.skinning.SkinManager;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXPanel;

import solvato.AntialiasedComboBox;
import solvato.AntialiasedLabel;
import solvato.CardPanel;
import solvato.MessageProvider;
import solvato.NaviToggleButton;

public final class FileArchivePanel2 extends JXPanel {
    private static FileArchivePanel2 instance;
    FileArchiveTree tree;

    // ---------------------------------------------------------
    // Attributes
    // ---------------------------------------------------------
    FileArchivePanel owner;

    private AntialiasedLabel headerLabel;
    private JComponent headerPanel;

    /*
     * Toolbar
     */
    JButton menuButton;

    private AntialiasedComboBox viewCombo;
    private CardPanel treeView;
    // ---------------------------------------------------------
    // Preferences
    // ---------------------------------------------------------
    SystemPreferences preferences = SystemPreferences.getInstance();

    /**
     * Synchronized so two threads cannot both create an instance; the owner is used only on the
     * first call, and later calls return the existing panel and ignore their argument.
     */
    public static synchronized FileArchivePanel2 getInstance(FileArchivePanel owner) {
        if (instance == null) {
            instance = new FileArchivePanel2(owner);
        }
        return instance;
    }

    private FileArchivePanel2(FileArchivePanel o) {
        owner = o;
        // The tree is created first because the CardPanel below wraps it.
        tree = new FileArchiveTree(owner);

        // ---------------------------------------------------------
        // Layout: header, tree, spacer, menu button
        // ---------------------------------------------------------
        double[][] treeSize = { // Columns
                { TableLayout.FILL }, // Rows
                { 17, TableLayout.FILL, 1, 22 } };

        // One filling column; the rows are 17 pixels for the header, the rest for the tree, a
        // 1-pixel spacer and 22 pixels for the menu button. The constraints "0,0", "0,1" and "0,3"
        // below pick these rows as column,row.
        this.setLayout(new TableLayout(treeSize));

        this.setOpaque(true);
        this.setBackground(SkinManager.toggleBackground);
        this.setBorder(BorderFactory.createEmptyBorder(3, 0, 0, 2));

        double[][] head2Size = { // Columns
                { 34, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED }, // Rows
                { 18 } };

        // Header grid with a 34-pixel left gap, the label filling column 1 and two preferred-size
        // columns; the label sits in "1,0" and the lock toggle in "3,0".
        TableLayout head2Layout = new TableLayout(head2Size);
        JPanel head2 = new JPanel(head2Layout);
        head2.setOpaque(true);

        headerLabel = new AntialiasedLabel();
        // The label text is looked up by this message path.
        MessageProvider.getInstance().updateJLabelNew(headerLabel, "filearchive/tree/jlabel[@id='header']");

        head2.setBackground(SkinManager.tableHeaderBackground);
        headerLabel.setOpaque(false);
        headerLabel.setFont(SkinManager.getInstance().tinyBoldFont);
        headerLabel.setForeground(SkinManager.tableHeaderForeground);
        headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        head2.add(headerLabel, "1,0");

        JCheckBox groupToggle = new JCheckBox();
        groupToggle.setFocusable(false);
        groupToggle.setOpaque(false);
        groupToggle.setBorderPainted(false);
        groupToggle.setFocusPainted(false);
        groupToggle.addItemListener(new GroupToggleListener(this));
        groupToggle.setSelected(preferences.fa_isShowGroupAndSubgroups());

        NaviToggleButton toggle = new NaviToggleButton();
        toggle.setSkinPath("filearchive/togglebutton[@id='lock_tree']");
        toggle.setFocusable(false);
        toggle.setOpaque(false);
        toggle.setBorderPainted(false);
        toggle.setFocusPainted(false);
        toggle.setRolloverEnabled(false);
        toggle.setToolTipText(MessageProvider.getInstance().createMessageNew("filearchive/tree/jcheckbox[@id='lock']/tt"));

        toggle.addItemListener(new DnDToggleListener(this));
        // The listener is attached before the stored state is applied, so a stored true fires it
        // once, while a stored false does not because the toggle starts unselected.
        toggle.setSelected(SystemPreferences.getInstance().fa_isDisableDnDInFATree());
        head2.add(toggle, "3,0");
        headerPanel = head2;

        // Create toolbar
        menuButton = new JButton();
        menuButton.setIcon(new ImageIcon(this.getClass().getResource("/res/pics/main/b_fa_menu_en.png")));
        menuButton.setHorizontalAlignment(SwingConstants.CENTER);
        menuButton.setBackground(SkinManager.toggleBackground);
        menuButton.setForeground(SkinManager.toggleForeground);
        menuButton.setMargin(new Insets(1, 2, 1, 2));
        menuButton.setFocusPainted(false);
        menuButton.setBorderPainted(false);
        menuButton.setFont(SkinManager.getInstance().tinyBoldFont);
        // The listener receives this command string with the action event.
        menuButton.setActionCommand("b_menu");
        menuButton.addActionListener(new PopupCommandListener(this));

        viewCombo = new AntialiasedComboBox();
        viewCombo.setFont(SkinManager.getInstance().tinyBoldFont);
        viewCombo.addItem("FILEARCHIVE");
        viewCombo.addItem("EXPLORER");
        viewCombo.setBackground(SkinManager.headlineBackground);
        viewCombo.setForeground(SkinManager.headlineForeground);
        viewCombo.addItemListener(new ViewModeListener(this));
        this.add(headerPanel, "0,0");
        // The second setBorder replaces the empty border with a line border in the toggle color.
        treeView = new CardPanel(tree);
        treeView.setBorder(BorderFactory.createEmptyBorder());
        treeView.setBorder(BorderFactory.createLineBorder(SkinManager.toggleBackground));
        // Matches the header background, which updateUI also copies.
        treeView.setBackground(headerPanel.getBackground());
        this.add(treeView, "0,1");
        this.add(menuButton, "0,3");
    }

    /**
     * The JPanel constructor calls updateUI before these fields are assigned, so every field is
     * null-checked.
     */
    @Override
	public final void updateUI() {
        // Header setzen
        if (headerPanel != null) {
            headerPanel.setBackground(SkinManager.tableHeaderBackground);
            headerPanel.setForeground(SkinManager.tableHeaderForeground);
        }

        if (treeView != null) {
            // headerPanel is assigned before treeView in the constructor, so it is non-null
            // whenever treeView is.
            treeView.setBackground(headerPanel.getBackground());
        }
        if (headerLabel != null) {
            headerLabel.setForeground(SkinManager.tableHeaderForeground);
        }
        if (viewCombo != null) {
            viewCombo.setBackground(SkinManager.tableHeaderBackground);
            viewCombo.setForeground(SkinManager.tableHeaderForeground);
        }

        // Menu button
        if (menuButton != null) {
            menuButton.setBackground(SkinManager.toggleBackground);
            menuButton.setForeground(SkinManager.toggleForeground);
        }
    }

    public final FileArchiveTree getTree() {
        return tree;
    }
}
