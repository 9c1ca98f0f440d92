package solvato;

import com.solvato.main.view.MainPanel;
import com.solvato.model.audio.NativePlayer;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

/**
 * The tool switch below the decks: shows the mixer, the file archive or the master effects
 * in the main panel, and opens the file archive's tools menu and the setup dialog.
 */
public final class PanelFactory extends JPanel {

    private static PanelFactory instance;

    /** the main panel whose tools are switched */
    private MainPanel mainPanel;
    private JToggleButton mixerButton;
    private JToggleButton fileArchiveButton;
    private JToggleButton masterEffectsButton;
    /** opens the tools menu (ToolSwitchPopupMenu) */
    private JToggleButton menuButton;

    /** the component the tools menu is shown on */
    FileArchivePanel popupInvoker;
    /** top centre of the menu button in the coordinates of popupInvoker */
    Point popupAnchor = new Point();
    /** where the last shift + right click happened */
    Point clickPoint;
    /** the area that links to the partner website */
    Rectangle linkArea = new Rectangle();
    /** the area that shows a hand cursor */
    Rectangle hotArea = linkArea;

    /**
     * Creates the tool switch of the given main panel.
     */
    public static PanelFactory createToolSwitch(MainPanel mainPanel) {
        instance = new PanelFactory(mainPanel);
        return instance;
    }

    public static PanelFactory getInstance() {
        return instance;
    }

    private PanelFactory(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
        this.popupInvoker = FileArchivePanel.getInstance();
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

        ButtonGroup group = new ButtonGroup();
        mixerButton = createButton("toolswitchpanel,b_mixer", group);
        fileArchiveButton = createButton("toolswitchpanel,b_filearchive", group);
        if (NativePlayer.isFeatureAvailable(9)) {
            masterEffectsButton = createButton("toolswitchpanel,b_master_effects", group);
        }
        menuButton = new JToggleButton();
        menuButton.setFocusable(false);
        MessageProvider.getInstance().updateJButton(menuButton, "toolswitchpanel,b_menu");
        menuButton.addItemListener(new MenuPopupListener(this));
        add(menuButton);
        JButton setupButton = new JButton();
        setupButton.setFocusable(false);
        MessageProvider.getInstance().updateJButton(setupButton, "toolswitchpanel,b_setup");
        setupButton.addActionListener(new SetupButtonListener());
        add(setupButton);

        addMouseListener(new PopupMouseAdapter(this));
        addMouseListener(new WebsiteLinkAdapter(this));
        addMouseMotionListener(new HandCursorMouseListener(this));
    }

    private JToggleButton createButton(String xpath, ButtonGroup group) {
        JToggleButton button = new JToggleButton();
        button.setFocusable(false);
        MessageProvider.getInstance().updateJButton(button, xpath);
        group.add(button);
        add(button);
        button.addItemListener(new SelectionListener(this));
        return button;
    }

    @Override
    public final void doLayout() {
        super.doLayout();
        // the right end of the bar links to the partner website
        linkArea.setBounds(getWidth() - 150, 0, 150, getHeight());
        Point anchor = SwingUtilities.convertPoint(menuButton, menuButton.getWidth() / 2, 0, popupInvoker);
        popupAnchor.setLocation(anchor);
    }

    /**
     * Shows the tool whose button got selected.
     */
    final void updateSelection() {
        if (mixerButton.isSelected()) {
            mainPanel.showMixer();
        } else if (fileArchiveButton.isSelected()) {
            mainPanel.showFileArchive();
        } else if (masterEffectsButton != null && masterEffectsButton.isSelected()) {
            mainPanel.showMasterEffects();
        }
    }

    /** Marks the mixer as the shown tool. */
    public final void selectMixer() {
        mixerButton.setSelected(true);
        menuButton.setEnabled(false);
    }

    /** Marks the file archive as the shown tool. */
    public final void selectFileArchive() {
        fileArchiveButton.setSelected(true);
        menuButton.setEnabled(true);
    }

    /** Marks the master effects as the shown tool. */
    public final void selectMasterEffects() {
        if (masterEffectsButton != null) {
            masterEffectsButton.setSelected(true);
        }
        menuButton.setEnabled(false);
    }

    /** Shows the file archive, e.g. with new search results. */
    public final void refresh() {
        mainPanel.showFileArchive();
    }

    /** Shows the file archive and gives its table the focus. */
    public final void activate() {
        mainPanel.showFileArchive();
        SwingUtilities.invokeLater(new FileArchiveFocusTask(this));
    }

    /** Shows the master effects. */
    public final void showPanel() {
        mainPanel.showMasterEffects();
    }

    /** Shows the next tool: mixer, file archive, master effects. */
    public final void update() {
        if (mixerButton.isSelected()) {
            mainPanel.showFileArchive();
        } else if (fileArchiveButton.isSelected() && masterEffectsButton != null) {
            mainPanel.showMasterEffects();
        } else {
            mainPanel.showMixer();
        }
    }

    /** @return the button that opens the tools menu */
    public final JToggleButton getToggleButton() {
        return menuButton;
    }
}
