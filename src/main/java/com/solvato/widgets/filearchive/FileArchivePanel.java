/*
 * Builds and drives a single shared Swing panel that shows a tree of archive groups beside a table
 * of the selected group's files, with a search toolbar under the table and, when the UM25
 * preference is set, a wait list as a third column. The constructor creates the groups panel and
 * file table first, lays them out, and only then initialises the tree and table. Most actions read
 * the tree's selected group, change the FileArchive store, mirror that change in the
 * ArchiveTreeModel, and refresh the table through loadGroupFiles, which runs a GroupLoader. Longer
 * jobs run in workers whose listeners or TaskDialogs handle completion.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.DirectoryChooser;
import com.solvato.main.view.ImportFileChooser;
import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.SessionSaveFileChooser;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXMultiSplitPane;
import org.jdesktop.swingx.MultiSplitLayout;
import org.jdesktop.swingx.table.TableColumnExt;

import solvato.AbstractTrackTable;
import solvato.ArchiveItem;
import solvato.BpmCalculatorWorker;
import solvato.CardPanel;
import solvato.MessageDialog;
import solvato.DualSoundPlayer;
import solvato.EditableGroup;
import solvato.ExportFileChooser;
import solvato.FileInfoDialog;
import solvato.FileSyncWorker;
import solvato.Id3TagReader;
import solvato.MediaFile;
import solvato.MessageProvider;
import solvato.OpenCdDialog;
import solvato.PlayListTable3;
import solvato.PlaylistChooserDialog;
import solvato.PlaylistController;
import solvato.PlaylistModel;
import solvato.ProgressDialog;
import solvato.ReplayGainWorker;
import solvato.SessionManager;
import solvato.SoundPlayerPanel;
import solvato.TaskDialog;
import solvato.TimestampedItem;
import solvato.Track;
import solvato.TrackEntry;
import solvato.WaitListPanel;
import solvato.TitledTreeNode;

/**
 * Panel of the file archive: group tree, file table with search toolbar and, in UM25 mode, a wait
 * list on the right.
 */
public final class FileArchivePanel extends JPanel {
    
    // singleton instance
    private static FileArchivePanel instance;
    
    /**
     * Only one of splitPane and multiSplitPane is ever created, chosen by isUM25 in the
     * constructor; updateUI and saveState choose between them by asking this same preference
     * again.
     */
    private SystemPreferences preferences = SystemPreferences.getInstance();
    /**
     * Comes from FileArchivePanel2.getInstance(this) and is the source of groupTree, so the two
     * are set together in initGroupsPanel.
     */
    private FileArchivePanel2 groupsPanel;
    /**
     * Store of groups and files; the add, remove, move and search actions below change it first
     * and then bring the tree model in line.
     */
    FileArchive groupStore;

    /**
     * Package-private so the static isPopupRequest can read the selection through the panel it is
     * given.
     */
    FileArchiveTree groupTree;
    /**
     * Holds the MessageProvider instance; keys passed to createMessageNew are slash paths, while
     * createMessage elsewhere takes comma-separated keys.
     */
    SwingFactory_HC messages;
    /**
     * Created once in initFileTable and shared with the CardPanel, the drop target and every
     * GroupLoader started by loadGroupFiles.
     */
    FileArchiveTable fileTable;

    /**
     * Assigned in createTablePanel, so getToolbar returns null until the constructor has built the
     * table panel.
     */
    private SearchPanel toolbar;
    
    // File table scroll pane
    private CardPanel fileScrollPane;
    /**
     * Named after the runtime class; warnings from clearing the search and from the CSV export go
     * here.
     */
    Logger log;

    /**
     * Exists only when isUM25 is false; in that mode its divider location is restored on
     * construction and stored by saveState.
     */
    private JSplitPane splitPane;
    
    /**
     * Exists only when isUM25 is true; it holds the groups, table and wait list side by side.
     */
    private JXMultiSplitPane multiSplitPane;
    /**
     * Named "waitlist" so that the wait list panel added with that constraint lands in this leaf.
     */
    private MultiSplitLayout.Leaf waitlistLeaf;
    /**
     * Named "fa_table"; the table panel is added under the same string.
     */
    private MultiSplitLayout.Leaf tableLeaf;
    /**
     * Row split that is the model of multiSplitPane; its children run left to right.
     */
    private MultiSplitLayout.Split rowSplit;
    /**
     * Divider between the table leaf and the wait list leaf.
     */
    private MultiSplitLayout.Divider rowDivider;
    
    /**
     * Stays null until the end of the constructor; updateUI checks it because JPanel's own
     * constructor calls updateUI before fileScrollPane and the split panes exist.
     */
    private SkinLoader skin;
    
    /**
     * Creates the panel on first call and returns the same object afterwards; synchronized so two
     * threads racing on the first call cannot build two panels.
     */
    public static synchronized FileArchivePanel getInstance() {
        if (instance == null) {
            instance = new FileArchivePanel();
        }
        return instance;
    }

    /**
     * Constructor.
     */
    private FileArchivePanel() {

        // Both singletons are fetched before any child component is built, since FileArchivePanel2
        // and FileArchiveTable receive this panel and may read them.
        groupStore = FileArchive.getInstance();
        messages = MessageProvider.getInstance();
        log = Logger.getLogger(getClass().getName());

        // Setup basic panel
        setOpaque(false);
        // The chosen split pane is added to CENTER and so fills the whole panel.
        setLayout(new BorderLayout());

        // Setup inner panel
        Boolean um25 = SystemPreferences.getInstance().isUM25();
        // Both branches build the groups panel and file table before any layout work, because
        // createTablePanel wraps fileTable and both panes take groupsPanel directly.
        if (um25) {
            this.initGroupsPanel();
            this.initFileTable();
            this.setOpaque(true);
            
            this.multiSplitPane = new JXMultiSplitPane();
            this.multiSplitPane.setDividerSize(3);
            this.multiSplitPane.setBorder(BorderFactory.createEmptyBorder());
            this.multiSplitPane.setBackground(SkinManager.tableHeaderBackground);
            this.multiSplitPane.setContinuousLayout(true);
            
            MultiSplitLayout mylayout = this.multiSplitPane.getMultiSplitLayout();
            mylayout.setLayoutMode(2);
            // Row layout places the children of this split horizontally, in the order given to
            // setChildren.
            this.rowSplit = new MultiSplitLayout.Split();
            rowSplit.setRowLayout(true);
            
            // add the area to the "left" area
            MultiSplitLayout.Leaf leftLeaf = new MultiSplitLayout.Leaf();
            leftLeaf.setName("fa_groups");
            leftLeaf.setParent(rowSplit);
            // Weights share out extra width: with 0.15, 0.7 and 0.15, growing the pane by 200
            // pixels gives about 30 to the groups, 140 to the table and 30 to the wait list.
            leftLeaf.setWeight(0.15D);
            
            // add the divider for the "right" part
            MultiSplitLayout.Divider splitDivider = new MultiSplitLayout.Divider();
            // Dividers must sit between leaves; the children array alternates leaf, divider, leaf,
            // divider, leaf.
            splitDivider.setParent(rowSplit);
            
            // add the file table area to the "right" part
            this.tableLeaf = new MultiSplitLayout.Leaf();
            this.tableLeaf.setName("fa_table");
            this.tableLeaf.setParent(rowSplit);
            this.tableLeaf.setWeight(0.7D);
                
            
            // add a divider for the "row" part
            this.rowDivider = new MultiSplitLayout.Divider();
            this.rowDivider.setParent(rowSplit);
                
            // add the waitlist area to the "row" part
            this.waitlistLeaf = new MultiSplitLayout.Leaf();
            this.waitlistLeaf.setName("waitlist");
            this.waitlistLeaf.setParent(rowSplit);
            this.waitlistLeaf.setWeight(0.15D);
            
            // This order sets the on-screen order: groups on the left, file table in the middle,
            // wait list on the right.
            rowSplit.setChildren(new MultiSplitLayout.Node[]{leftLeaf, splitDivider, tableLeaf, rowDivider, waitlistLeaf});
            // The model must be set before adding components, as each add call looks up its leaf
            // by the name it is given.
            this.multiSplitPane.setModel(rowSplit);
            
    
            // The constraint strings here must match the leaf names exactly, or the component has
            // no leaf to occupy.
            this.multiSplitPane.add(this.groupsPanel, "fa_groups");
            JPanel tableScroller = this.createTablePanel();
            this.multiSplitPane.add(tableScroller, "fa_table");
            this.multiSplitPane.add(WaitListPanel.createPanel(), "waitlist");
            
            this.add(this.multiSplitPane, BorderLayout.CENTER);
        } else {
            this.initGroupsPanel();
            this.initFileTable();
            this.setOpaque(true);
            
            // Two-pane layout with the groups on the left and the table on the right; one-touch
            // buttons let the user collapse either side.
            this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            this.splitPane.setDividerSize(3);
            this.splitPane.setBorder(BorderFactory.createEmptyBorder());
            this.splitPane.setBackground(SkinManager.tableHeaderBackground);
            this.splitPane.setContinuousLayout(true);
            this.splitPane.setOneTouchExpandable(true);
            this.splitPane.setLeftComponent(this.groupsPanel);
            JPanel tableScroller = this.createTablePanel();
            this.splitPane.setRightComponent(tableScroller);
            
            this.add(this.splitPane, BorderLayout.CENTER);
        }

        // Runs for both layouts, after the tree and table have been placed in their containers.
        this.groupTree.initTree();
        this.fileTable.initLayout();

        // Divider location
        if (!this.preferences.isUM25()) {
            int dividerLoc = SystemPreferences.getInstance().fa_getDividerLocation();
            this.splitPane.setDividerLocation(dividerLoc);
        }
        
        // Set last so that the skin branch of updateUI runs only once every component it touches
        // exists.
        this.skin = SkinLoader.getInstance();

        // This call applies the skin colours, now that skin is no longer null.
        updateUI();
    }

    private void initGroupsPanel() {

        // The groups panel is fetched through its own getInstance with this panel passed in, and
        // the tree is taken from it rather than built here.
        this.groupsPanel = FileArchivePanel2.getInstance(this);
        this.groupTree = this.groupsPanel.getTree();
    }

    private void initFileTable() {

        // The table gets this panel so it can call back into it.
        this.fileTable = new FileArchiveTable(this);
    }

    /**
     * Get currently selected group
     */
    public ArchiveItem getSelectedGroup() {
        // Returns whatever the tree reports; callers in this class treat null as no selection.
        return this.groupTree.getSelectedGroup();
    }

    /**
     * False for null, true for any TimestampedItem, and otherwise true only for id "2"; a
     * non-timestamped item must have a non-null id, as getId().equals is called on it.
     */
    public static boolean isSpecialGroup(ArchiveItem item) {
        if (item == null) {
            return false;
        } else if (item instanceof TimestampedItem) {
            return true;
        } else {
            // session group
            return item.getId().equals("2");
        }
    }

    /**
     * Create panel containing the file table with the search toolbar below it
     */
    private JPanel createTablePanel() {

        // Two rows in one column: the table takes all remaining height and the toolbar a fixed 22
        // pixels at the bottom.
        JPanel fillThis = new JPanel();

        // TableLayout.FILL in the row list gives the first row whatever height is left after the
        // 22-pixel toolbar row.
        double size[][] = {{TableLayout.FILL}, // Columns
            {TableLayout.FILL, 22.0} // Rows
        };

        fillThis.setLayout(new TableLayout(size));

        // Constraint "0,1" means column 0, row 1, so the search toolbar sits under the table.
        this.toolbar = new SearchPanel(this);
        fillThis.add(this.toolbar, "0,1");

        // Create Scrollpane for FileTable
        this.fileScrollPane = new CardPanel(this.fileTable);
        this.fileScrollPane.setBorder(BorderFactory.createLineBorder(SkinManager.toggleBackground, 2));
        // Files dropped onto the table area are handled by a FileDropTarget that knows both the
        // table and this panel.
        this.fileScrollPane.setDropTarget(new FileDropTarget(this.fileTable, this));
        this.fileScrollPane.addMouseListener(new TableMouseAdapter(this));
        this.fileScrollPane.getViewport().setBackground(SkinManager.tableBackground);
        // Constraint "0,0" puts the table in the first, filling row.
        fillThis.add(this.fileScrollPane, "0,0");

        return fillThis;
    }

    public SearchPanel getToolbar() {
        return this.toolbar;
    }

    public FileArchive getGroupStore() {
        return this.groupStore;
    }

    public FileArchiveTree getGroupTree() {
        return this.groupTree;
    }

    public FileArchiveTable getFileTable() {
        return this.fileTable;
    }

    /**
     * Overwriting JPanel.updateUI()
     *
     */
    @Override
    public void updateUI() {
        // The base class runs first; the skin colours are applied only after construction, when
        // skin is set.
        super.updateUI();
        if (skin != null) {
            this.fileScrollPane.getViewport().setBackground(SkinManager.tableBackground);
            
            // The same preference that chose the layout in the constructor decides which pane gets
            // the header background.
            if(preferences.isUM25()) {
                this.multiSplitPane.setBackground(SkinManager.tableHeaderBackground);
            }
            else {
                this.splitPane.setBackground(SkinManager.tableHeaderBackground);
            }
            
            this.groupsPanel.setBackground(SkinManager.toggleBackground);

            // A new line border is built each time, so a skin change also changes the border
            // colour.
            this.fileScrollPane.setBorder(BorderFactory.createLineBorder(SkinManager.toggleBackground, 2));
        }
    }

    /**
     * Runs a search and shows the resulting group in the tree.
     *
     * @param searchTerm
     * @return true if the search found a result group
     */
    public boolean showSearchResults(TrackMetadata searchTerm, boolean showBrokenFiles) {

        // Check if we have to save searchGroup
        if (this.preferences.fa_isSaveOnlyLastSearchQuery()) {
            // With only the last query kept, the old search results are removed before the new
            // search adds its group.
            this.clearSearchGroup(); // always max of one search group
        }

        // A null result means nothing matched and leads to the no-results dialog below.
        ArchiveItem searchGroup = this.groupStore.search(searchTerm, showBrokenFiles);

        if (searchGroup != null) {

            // Enqueue as last group
            TitledTreeNode searchGroupNode = new TitledTreeNode(searchGroup);
            TitledTreeNode root = (TitledTreeNode) ((ArchiveTreeModel) this.groupTree.getModel()).getRoot();
            @SuppressWarnings("unchecked")
            Enumeration en = root.children();
            // Only top-level nodes are checked; the new search group is appended as the last child
            // of the one whose group id is "1".
            while (en.hasMoreElements()) {
                DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) en.nextElement();
                ArchiveItem currentGroup = (ArchiveItem) tmpNode.getUserObject();
                String currentId = currentGroup.getId();

                // parent group of the search results
                if (currentId.equals("1")) {
                    // enqueue as last group   
                    FileArchiveTree tree = this.groupTree;
                    ArchiveTreeModel model = (ArchiveTreeModel) tree.getModel();

                    // Inserting at the current child count appends: with three existing search
                    // groups the new node goes at index 3.
                    model.insertNodeInto(searchGroupNode, tmpNode, tmpNode.getChildCount());
                    break;
                }
            }

            // The path is built from the node's own chain of parents up to the root.
            TreePath tp = new TreePath(searchGroupNode.getPath());

            // Expanding and then selecting makes the new search group visible and the current
            // selection.
            this.groupTree.expandPath(tp);
            this.groupTree.setSelectionPath(tp);

            return true;
        } else {
            // The heading and message come from the message files; the dialog tells the user
            // nothing was found.
            String head = this.messages.createMessageNew("filearchive/search/label");

            String msg = this.messages.createMessageNew("filearchive/search/no_results");

            // No results found
            MessageDialog.showOptionDialogWithType(MainWindow2.getInstance(), msg, head, -1, 1);
            return false;
        }
    }

    /**
     * Opens an OpenCdDialog with no owner window and shows it.
     */
    public static void showFilterDialog() {

        OpenCdDialog dialog = new OpenCdDialog(null);
        dialog.setVisible(true);
    }

    /**
     * Runs the import on a new plain thread, not a worker, so the caller returns at once; the cd
     * flag is passed through unchanged.
     */
    private void loadFiles(File file, boolean cd) {
        Thread thread = new Thread(new FileImportRunnable(this, file, cd));
        thread.start();
    }

    /**
     * Let the user choose the files to load and start the import hereafter.
     */
    public void importFiles() {

        // Show file open dialog, returns array of selected
        DirectoryChooser dirChooser = DirectoryChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
        // Only files can be chosen here; folders are added through addFiles and importDirectory.
        dirChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // A null array means the chooser was cancelled, and nothing else happens.
        File[] files = dirChooser.chooseFiles();

        if (files != null) {

            // The wait cursor covers only the setup of the worker below, and is reset right after
            // execute is called.
            MainWindow2.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The files go into the selected group or, with nothing selected, the store's default
            // group; importDirectory falls back to the root instead.
            ArchiveItem targetPlaylist = (this.groupTree.getSelectedGroup() != null) ? this.getSelectedGroup() : this.groupStore.getDefaultGroup();

            // create a new worker
            AddFilesWorker2 worker2 = new AddFilesWorker2(targetPlaylist, files);

            // The listener is added before execute so it is in place for every event the worker
            // fires.
            worker2.addPropertyChangeListener(new TaskDoneListener2(this));
            // The panel is given the worker and no reference to it is kept here.
            new AddFilesPanel(worker2);
            worker2.execute();

            MainWindow2.getInstance().setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Let the user choose folders and add each of them, as a group, below the selected group.
     */
    public void addFiles() {
        // Runs the directory task later on the event thread, after the current event has been
        // handled.
        SwingUtilities.invokeLater(new AddDirectoryTask(this));
    }

    /**
     * Add the folder as a group (and its subfolders as subgroups) below the selected group.
     */
    public void importDirectory(File folder, boolean includeSubfolders) {
        // With nothing selected the folder becomes a group under the root of the store.
        ArchiveItem parentGroup = (this.groupTree.getSelectedGroup() == null) ? this.groupStore.getRoot() : this.groupTree.getSelectedGroup();

        AddFilesWorker worker = new AddFilesWorker(this, parentGroup, folder, includeSubfolders);
        // The listener is given the parent group so it knows which group received the new folder.
        worker.addPropertyChangeListener(new TaskDoneListener(this, parentGroup));
        new AddFilesPanel(worker);
        worker.execute();
    }

    /**
     * Add a group below the given parent group, or below the root group if no parent is given.
     */
    public void addGroup(ArchiveItem parentGroup, ArchiveItem group) {
        // Changes only the store; the three-argument overload also inserts a node into the tree.
        if (parentGroup == null) {
            this.groupStore.addChild(this.groupStore.getRoot(), group);
        } else {
            this.groupStore.addChild(parentGroup, group);
        }
        log.info("New group added");
    }

    /**
     * Let the user choose files and add each of them to the selected group, or load it directly.
     */
    public void openFiles() {
        // Multi-selection lets the user pick several files, each handled in turn by the loop
        // below.
        ImportFileChooser chooser = ImportFileChooser.getInstance(SystemPreferences.getInstance().getLastDirectory());
        chooser.setMultiSelectionEnabled(true);
        File[] files = chooser.chooseFiles(MainWindow2.getInstance());

        if (files != null) {
            for (File file : files) {
                // The chooser's import mode decides for each file whether it is added to a group
                // or handed to loadFiles.
                if (chooser.isImportMode()) {
                    boolean cd = chooser.isCdMode();
                    MainWindow2.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                    if (file != null) {
                        // Each file gets its own worker, listener and AddFilesPanel, all targeting
                        // the selected group or the root.
                        ArchiveItem targetGroup = (this.groupTree.getSelectedGroup() == null) ? this.groupStore.getRoot() : this.groupTree.getSelectedGroup();

                        AddFilesWorker worker = new AddFilesWorker(this, targetGroup, file, cd);
                        worker.addPropertyChangeListener(new TaskDoneListener(this, targetGroup));
                        new AddFilesPanel(worker);
                        worker.execute();
                    }

                    MainWindow2.getInstance().setCursor(Cursor.getDefaultCursor());
                } else {
                    // Outside import mode each file gets its own import thread.
                    this.loadFiles(file, chooser.isCdMode());
                }
            }
        }
    }

    /**
     * Find the node below the given node whose group has the same id as the given group.
     */
    public DefaultMutableTreeNode findNode(DefaultMutableTreeNode parentNode, ArchiveItem group) {
        // Children are searched depth first, and each child's subtree is checked before the child
        // itself.
        @SuppressWarnings("unchecked")
        Enumeration en = parentNode.children();
        while (en.hasMoreElements()) {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) en.nextElement();

            // search depth first
            DefaultMutableTreeNode found = this.findNode(childNode, group);
            if (found != null) {
                return found;
            }

            ArchiveItem childGroup = (ArchiveItem) childNode.getUserObject();
            // A null group or a node with no group never matches, so a null group makes the whole
            // search return null.
            if (childGroup != null && group != null && childGroup.getId().equals(group.getId())) {
                return childNode;
            }
        }
        return null;
    }

    /**
     * Reload the files of the given group into the file table.
     */
    public void reloadGroup(ArchiveItem group) {
        // Reloads with both the reload and save flags set and no follow-up runnables.
        this.loadGroupFiles(group, true, true, new Runnable[0]);
    }

    /**
     * Create a new group
     */
    public void createGroup() {
        ArchiveItem newGroup = null;
        String title = MessageProvider.getInstance().createMessage("filearchive,dialogs,fa_new_group,title");

        String message = MessageProvider.getInstance().createMessage("filearchive,dialogs,fa_new_group,message");

        // The dialog starts with an empty name; cancelling returns null.
        String groupName = (String) MessageDialog.showInputDialog(MainWindow2.getInstance(), message, title, -1, null, null, "");

        if (groupName != null) {
            // On cancel newGroup stays null, and the three-argument addGroup then returns without
            // doing anything.
            newGroup = new ArchiveItem(groupName);
        }

        ArchiveItem selectedGroup = this.groupTree.getSelectedGroup();
        // The selected group is passed as the parent, which matches the node that addGroup inserts
        // under.
        this.addGroup(selectedGroup, newGroup, true);
    }

    /**
     * Add a group below the given parent group, or below the root group if no parent is given, and
     * insert its node into the tree.
     */
    public void addGroup(ArchiveItem parentGroup, ArchiveItem group, boolean expand) {
        // A null group, such as a cancelled name dialog in createGroup, leaves both store and tree
        // unchanged.
        if (group == null) {
            return;
        }

        DefaultMutableTreeNode root;
        if (parentGroup == null) {
            this.groupStore.addChild(this.groupStore.getRoot(), group);
            // With no parent the node goes directly under the tree's root.
            root = (DefaultMutableTreeNode) ((ArchiveTreeModel) this.groupTree.getModel()).getRoot();
        } else {
            this.groupStore.addChild(parentGroup, group);
            // With a parent given, the node is inserted under the tree's last selected node, so
            // callers must pass the selected group as the parent.
            root = (DefaultMutableTreeNode) this.groupTree.getLastSelectedPathComponent();
        }

        TitledTreeNode newgroup = new TitledTreeNode(group);
        ((ArchiveTreeModel) this.groupTree.getModel()).insertNodeInto(newgroup, root, root.getChildCount());

        // Expanding and selecting the new node brings it into view and makes it the current group.
        if (expand) {
            TreePath tp = new TreePath(newgroup.getPath());
            this.groupTree.expandPath(tp);
            this.groupTree.setSelectionPath(tp);
        }

        log.info("New group added");
    }

    // -----------------------------------------------------------
    /**
     * Start analysis of the selected group
     */
    public void analyzeFiles(boolean showProgressDialog) {
        // Without a selected group there is nothing to analyse.
        ArchiveItem group = this.groupTree.getSelectedGroup();

        if (group == null) {
            return;
        }

        String title = this.messages.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/title");
        String msg = this.messages.createMessageNew("general/dialogs/dialog[@id='analyzing_files']/message");

        // The worker gets this panel, the selected group and the flag true.
        FolderListWorker analyzeTask = new FolderListWorker(this, group, true);

        // The done listener is given both the panel and the worker so it can read the result when
        // the worker finishes.
        analyzeTask.addPropertyChangeListener(new ArchiveWorkerDoneListener(this, analyzeTask));

        // The worker is handed to the TaskDialog, which shows the title and message; this method
        // does not call execute on it itself.
        TaskDialog loaderDialog = new TaskDialog(analyzeTask, MainWindow2.getInstance(), title, msg);
        loaderDialog.start();
    }

    // -----------------------------------------------------------
    public void runBatchJob() {
        // Tracks are collected from the whole store, not from the selected group; a null list ends
        // the job.
        ArrayList tracks = this.groupStore.collectTracks(false, false);

        if (tracks == null) {
            return;
        }

        // The BPM worker runs on every collected track with no progress dialog or listener.
        BpmCalculatorWorker bpmCalcWorker = new BpmCalculatorWorker(tracks);
        bpmCalcWorker.execute();
    }

    // -----------------------------------------------------------
    /**
     * Start beat count analysis (BPM) of the selected group
     */
    public void calculateBpm(boolean showProgressDialog) {
        // Without a selected group nothing is calculated.
        ArchiveItem group = this.groupTree.getSelectedGroup();

        if (group == null) {
            return;
        }

        String title = this.messages.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/title");
        String msg = this.messages.createMessageNew("general/dialogs/dialog[@id='bpm_calculator_dialog']/message");

        // Run task and display progressbar
        LoadTracksWorker loadTracksWorker = new LoadTracksWorker(this, group, true);

        loadTracksWorker.addPropertyChangeListener(new WorkerDoneListener(this, loadTracksWorker));

        TaskDialog loaderDialog = new TaskDialog(loadTracksWorker, MainWindow2.getInstance(), title, msg);
        loaderDialog.start();
    }

    /**
     * Reloads the group store, refreshes the file table and both deck playlists.
     */
    public void refreshAll() {
        // The store is reloaded first so the table load and both deck playlists read the reloaded
        // data.
        this.groupStore.reload();

        Runnable[] nothings = new Runnable[0];
        // Loads the selected group into the file table with no follow-up runnables.
        this.refreshSelected(false, false, nothings);
        // Both decks' playlist controllers refresh, since they may show tracks whose data the
        // reload changed.
        DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController().refreshData();
        DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistController().refreshData();
    }

    // -----------------------------------------------------------
    /**
     * Reset complete file archive and statistic data. This will remove all groups.
     */
    public void resetGroups() {

        SwingFactory_HC m = MessageProvider.getInstance();
        String title = m.createMessageNew("general/dialogs/fa_reset_confirmation/title");

        String msg = m.createMessageNew("general/dialogs/fa_reset_confirmation/message");

        // yes/no question, 0 is the "yes" answer
        int res = MessageDialog.showTypedDialog(MainWindow2.getInstance(), msg, title, 0);
        // Any answer other than 0 leaves everything untouched.
        if (res != 0) {
            return;
        }

        // The deck playlists are cleared and reloaded before the store is emptied.
        DualSoundPlayer dualPlayer = MainWindow2.getInstance().getSkinnedArea();
        PlaylistModel model1 = dualPlayer.getPlayer1().getPlaylistPanel().getPlaylistView();
        PlaylistModel model2 = dualPlayer.getPlayer2().getPlaylistPanel().getPlaylistView();

        model1.clear();
        model2.clear();
        model1.reloadTracks();
        model2.reloadTracks();

        // After clear the store is empty, and the tree is rebuilt from its new root below.
        this.groupStore.clear();

        // clear group tree
        ArchiveTreeModel model = new ArchiveTreeModel(this.groupStore.getRootItem());
        this.groupTree.setModel(model);
        // The old selection would refer to nodes of the replaced model, so it is cleared.
        this.groupTree.clearSelection();
    }

    // -----------------------------------------------------------
    /**
     * Remove search group node and storage.
     */
    public void clearSearchGroup() {

        // find search group node
        DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) this.groupTree.getModel().getRoot();
        @SuppressWarnings("unchecked")
        Enumeration e = rootNode.children();

        // If no top-level group has id "1", node and item keep the last child visited; with no
        // top-level children both stay null and the removal is skipped.
        DefaultMutableTreeNode node = null;
        ArchiveItem item = null;

        while (e.hasMoreElements()) {

            node = (DefaultMutableTreeNode) e.nextElement();
            item = (ArchiveItem) node.getUserObject();

            if (item.getId().equals("1")) {
                break;
            }
        }

        // Child nodes and stored files are removed only when the found item is fixed.
        if ((item != null) && item.isFixed()) {

            // Remove from tree
            while (node.getChildCount() > 0) {
                FileArchiveTree tree = this.groupTree;
                ArchiveTreeModel model = (ArchiveTreeModel) tree.getModel();
                model.removeNodeFromParent((MutableTreeNode) node.getFirstChild());
            }

            // Remove from group store
            FileArchive gStore = this.groupStore;
            // The search group's files are taken out of the store as well as out of the tree.
            ArchiveItem searchGroup = gStore.getSearchGroup();
            gStore.removeFiles(searchGroup);
        }

        // Remove search storage
        boolean result = this.groupStore.clearSearch();

        Runnable[] nothings = new Runnable[0];
        // The table is reloaded so it no longer shows removed search results.
        this.refreshSelected(false, false, nothings);

        if (!result) {
            this.log.warning("Couldn't clear search group...");
        }
    }

    // -----------------------------------------------------------
    /**
     * Export the file archive to a chosen file
     */
    public void exportFileArchive() {

        // Get filename
        ExportFileChooser dirChooser = ExportFileChooser.getInstance(SystemPreferences.getInstance().getLastSaveDirectory());
        // Only files can be chosen; the chooser starts in the last save directory.
        dirChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Null means the user cancelled, and no export runs.
        File selectedFile = dirChooser.chooseDefaultFile();

        if (selectedFile != null) {
            // Run task and display progressbar
            ExportFileArchiveTask exportTask = new ExportFileArchiveTask(selectedFile);
            String title = this.messages.createMessageNew("filearchive/dialogs/dialog[@id='export_filearchive']/title");
            String msg = this.messages.createMessageNew("filearchive/dialogs/dialog[@id='export_filearchive']/message");

            TaskDialog exportDialog = new TaskDialog(exportTask, MainWindow2.getInstance(), title, msg);
            exportDialog.start();
        }
    }

    /**
     * Import files from file archive into deck.
     */
    public void loadIntoDeck(int deck) {

        // Get selected file
        Track selectedTrack = this.fileTable.getSelectedTrack();
        // With no selected track in the table nothing is loaded.
        if (selectedTrack == null) {
            return;
        }

        // Create target song
        TrackEntry song = TrackEntry.fromTrack(selectedTrack);

        // Load item
        SoundPlayerPanel player = MainWindow2.getInstance().getSkinnedArea().getPlayer(deck);
        AbstractTrackTable playlist = player.getPlaylistPanel().getPlaylistController();

        playlist.addTrackAt(song, player.getNextRowIndex());
        // Loading starts right away for the new entry, with no extra listeners; the playlist view
        // is refreshed afterwards.
        player.startLoadWorker(song, new PropertyChangeListener[0]);
        playlist.refreshData();
    }

    /**
     * Move a group into another group. Groups can be dropped onto other groups to move into them.
     */
    public void moveGroup(DefaultMutableTreeNode sourceNode, DefaultMutableTreeNode targetNode) {
        // Both nodes must hold ArchiveItem user objects.
        ArchiveItem targetGroup = (ArchiveItem) targetNode.getUserObject();
        ArchiveItem sourceGroup = (ArchiveItem) sourceNode.getUserObject();

        // Set new parent group
        sourceGroup.setParentItem(targetGroup);

        // Update groupStore
        this.groupStore.save(sourceGroup);

        // Update tree
        ((ArchiveTreeModel) this.groupTree.getModel()).removeNodeFromParent(sourceNode);
        ((ArchiveTreeModel) this.groupTree.getModel()).insertNodeInto(sourceNode, targetNode, targetNode.getChildCount());

        // The moved group is selected at its new place, built from the model's path to the root.
        TreePath selectedPath = new TreePath(((ArchiveTreeModel) groupTree.getModel()).getPathToRoot(sourceNode));
        groupTree.setSelectionPath(selectedPath);
    }

    // -----------------------------------------------------------
    /**
     * Runs a worker on the tracks collected from the group store.
     */
    public void createPlaylist() {
        // Collects tracks with the second flag set and runs a ReplayGain worker on them; a null
        // list ends the method.
        ArrayList tracks = this.groupStore.collectTracks(false, true);

        if (tracks == null) {
            return;
        }

        ReplayGainWorker rgWorker = new ReplayGainWorker(tracks);
        rgWorker.execute();
    }

    /**
     * Get file pool files that are currently selected.
     */
    public ArrayList getSelectedFiles() {
        // Returns the table's current selection as a list.
        return this.fileTable.getSelectedTrackList();
    }

    public void startScan() {

        // Reads ID3 tags for every collected track; the listener gets this panel.
        ArrayList tracks = this.groupStore.collectTracks(false, false);

        if (tracks == null) {
            return;
        }

        Id3TagReader worker = new Id3TagReader(tracks);
        worker.addPropertyChangeListener(new TaskDoneChangeListener(this));
        worker.execute();
    }

    /**
     * Show file detailed file information
     */
    public void showFileDetails() {

        // All selected tracks are passed to one dialog, which is centred on the main window before
        // it is shown.
        Track[] files = this.fileTable.getSelectedTracks();
        FileInfoDialog fileInfoDialog = FileInfoDialog.create(files);
        fileInfoDialog.getDialog().setLocationRelativeTo(MainWindow2.getInstance());
        fileInfoDialog.setVisible(true);
    }

    /**
     * Reload id3tags for all files in the selected group
     */
    public void reloadId3Tags(boolean showProgressDialog) {
        // With no selected group nothing is reloaded.
        ArchiveItem group = this.groupTree.getSelectedGroup();
        if (group == null) {
            return;
        }

        // Run task and display progressbar
        String title = this.messages.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/title");
        String msg = this.messages.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/message");

        // The FileListWorker reloads tags for the group, and its done listener receives both the
        // panel and the worker.
        FileListWorker reloadTagsTask = new FileListWorker(this, group, true);

        reloadTagsTask.addPropertyChangeListener(new SearchWorkerDoneListener(this, reloadTagsTask));

        TaskDialog loaderDialog = new TaskDialog(reloadTagsTask, MainWindow2.getInstance(), title, msg);
        loaderDialog.start();
    }

    /**
     * Reloads the selected group with both the reload and save flags set.
     */
    public void refreshSelectedGroup() {
        ArchiveItem selectedGroup = this.groupTree.getSelectedGroup();
        this.reloadGroup(selectedGroup);
    }

    public void removeAllFiles() {
        // The group's name replaces "$1" in the confirmation text.
        ArchiveItem selectedGroup = this.groupTree.getSelectedGroup();

        // Display confirmation dialog
        String head = this.messages.createMessage("general,dialogs,fa_remove_all_files_confirmation,title");
        String msg = this.messages.createMessage("general,dialogs,fa_remove_all_files_confirmation,message");
        int res = MessageDialog.showTypedDialog(MainWindow2.getInstance(), msg.replace("$1", selectedGroup.getName()), head, 0);

        // Any answer other than 0 cancels.
        if (res != 0) {
            return;
        }

        // session group
        if (selectedGroup.getId().equals("2")) {
            // For the session group, with id "2", the sessions are cleared through the
            // SessionManager instead of removing files from the store.
            SessionManager.getInstance().clearSessions();
        } else {
            this.groupStore.removeFiles(selectedGroup);
        }

        // Update GUI
        Runnable[] nothings = new Runnable[0];
        // The table is reloaded so it shows the emptied group.
        this.refreshSelected(false, false, nothings);
    }

    public void removeGroup() {
        // Reads the last selected node; its group decides every branch below.
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this.groupTree.getLastSelectedPathComponent();
        ArchiveItem selectedGroup = (ArchiveItem) selectedNode.getUserObject();

        // The session group itself is never removed
        if (isSpecialGroup(selectedGroup)) {
            // A special group is never removed when there are no sessions or when it is the
            // sessions group itself, matched by id.
            TimestampedItem sessions = SessionManager.getInstance().getSessions();

            if (sessions == null) {
                return;
            } else if (sessions.getId().equals(selectedGroup.getId())) {
                return;
            }
        }

        // Ask before removing fixed, protected or special groups
        if (selectedGroup.isFixed() || !this.groupStore.canRemove(selectedGroup, false) || isSpecialGroup(selectedGroup)) {
            SwingFactory_HC m = MessageProvider.getInstance();
            String head = m.createMessageNew("general/dialogs/fa_remove_group_confirmation/title");
            String msg = m.createMessageNew("general/dialogs/fa_remove_group_confirmation/message");

            int res = MessageDialog.showTypedDialog(MainWindow2.getInstance(), msg.replace("$1", selectedGroup.getName()), head, 0);
            if (res != 0) {
                return;
            }
        }

        // Remove node from tree, select next/previous node
        TreePath selectedPath;
        // The new selection is picked while the node is still attached: an only child gives its
        // parent, a last child its previous sibling, and otherwise the next sibling, so removing B
        // from A, B, C selects C and removing C selects B.
        if ((selectedNode.getPreviousSibling() == null) && (selectedNode.getNextSibling() == null)) {
            TreePath tmpPath = new TreePath(selectedNode.getPath());
            selectedPath = tmpPath.getParentPath();
        } else if (selectedNode.getNextSibling() == null) {
            selectedPath = new TreePath(selectedNode.getPreviousSibling().getPath());
        } else {
            selectedPath = new TreePath(selectedNode.getNextSibling().getPath());
        }
        this.groupTree.expandPath(selectedPath);
        this.groupTree.setSelectionPath(selectedPath);

        ((ArchiveTreeModel) this.groupTree.getModel()).removeNodeFromParent(selectedNode);

        // Remove sub groups
        if (selectedGroup instanceof TimestampedItem) {
            SessionManager.getInstance();
            TimestampedItem group = (TimestampedItem) selectedGroup;
            FileArchive.getInstance().removeById(group.getId());
            return;
        }

        // Other groups are removed from the store after their node has left the tree.
        this.groupStore.removeGroup(selectedGroup);
    }

    /**
     * Reload complete tree starting from the root node of the group tree.
     */
    public void reloadGroups() {
        // Reloads the whole tree, starting at the store's root group.
        ArchiveItem rootGroup = this.groupStore.getRoot();
        this.showGroupProgress(rootGroup);
    }

    /**
     * Load the given group in a worker while a progress dialog is shown. The tree's expansion state
     * and selection are handed to the listener.
     */
    private void showGroupProgress(ArchiveItem group) {

        // Get expansion state of tree
        String expansionState = JTree_HC.getExpansionState(this.groupTree);
        ArchiveItem group2 = this.groupTree.getSelectedGroup();

        FileSyncWorker loader = new FileSyncWorker(group);
        ProgressDialog dialog = new ProgressDialog(MainWindow2.getInstance());

        // The listener is added before execute, and the progress dialog is shown last.
        loader.addPropertyChangeListener(new GroupLoadListener(this, dialog, loader, group, expansionState, group2));
        loader.execute();
        dialog.setVisible(true);
    }

    /**
     * Reload the selected group.
     */
    public void editGroup() {

        // With nothing selected there is nothing to reload.
        ArchiveItem selectedGroup = this.groupTree.getSelectedGroup();
        if (selectedGroup == null) {
            return;
        }

        this.showGroupProgress(selectedGroup);
    }

    public void renameGroup() {

        ArchiveItem selectedGroup = this.groupTree.getSelectedGroup();
        // The selected ArchiveItem is used through its EditableGroup type for reading and setting
        // the name.
        EditableGroup group = selectedGroup;
        String head = MessageProvider.getInstance().createMessage("filearchive,dialogs,fa_rename_group,title");
        String tmessage = MessageProvider.getInstance().createMessage("filearchive,dialogs,fa_rename_group,message");

        // The dialog starts with the current name; null means cancel, which keeps the name.
        String name = (String) MessageDialog.showInputDialog(MainWindow2.getInstance(), tmessage, head, -1, null, null, group.getName());
        if (name != null) {
            group.setName(name);
        }

        // Update view
        MutableTreeNode selectedNode = (MutableTreeNode) this.groupTree.getLastSelectedPathComponent();

        // The same group is set again and nodeChanged makes the tree repaint the node with the new
        // name.
        selectedNode.setUserObject(selectedGroup);
        ((ArchiveTreeModel) this.groupTree.getModel()).nodeChanged(selectedNode);
    }

    public void resetHits() {
        SwingFactory_HC m = MessageProvider.getInstance();
        String head = m.createMessageNew("general/dialogs/fa_reset_hits_confirmation/title");
        String msg = m.createMessageNew("general/dialogs/fa_reset_hits_confirmation/message");

        // Any answer other than 0 leaves the counts unchanged.
        int res = MessageDialog.showTypedDialog(MainWindow2.getInstance(), msg, head, 0);
        if (res != 0) {
            return;
        }

        // Selection paths are saved before the tree view refreshes, and the first of them is
        // selected again afterwards.
        TreePath[] paths = this.groupTree.getSelectionPaths();

        // Both decks' playlist selections are cleared before the counts are reset.
        DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().clearSelection();
        DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().clearSelection();
        this.groupStore.resetHits();

        //
        // refresh model data and view
        //
        this.groupTree.refreshView();
        this.groupTree.setSelectionPath(paths[0]);

        // update gui
        Runnable[] nothings = new Runnable[0];
        // refreshSelected loads the table without the save flags, then refreshSelectedGroup
        // reloads it with both flags set.
        this.refreshSelected(false, false, nothings);
        refreshSelectedGroup();
    }

    // -----------------------------------------------------------
    /**
     * Export the files of the selected session group to a comma separated file.
     */
    public void exportFileList() {

        ArchiveItem group = this.groupTree.getSelectedGroup();

        SessionManager.getInstance();
        // The selected group must be a TimestampedItem, as its id is read through that cast to
        // find the session.
        TimestampedItem session = SessionManager.findSession(((TimestampedItem) group).getId(), true, true);
        ArrayList files = session.getChildren();

        // A session with no child list writes nothing.
        if (files == null) {
            return;
        }

        // Ask for the target file
        SessionSaveFileChooser chooser = SessionSaveFileChooser.getSessionInstance();
        // Null means the chooser was cancelled.
        File file = chooser.chooseDefaultFile();

        if (file != null) {

            // Creation dates use the short date and time style of the default locale.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

            // Write list entries line by line to file
            FileWriter fileWriter = null;
            // The chosen file is stored as the last save directory before writing starts.
            SystemPreferences.getInstance().setLastSaveDirectory(file); // save session as last directory

            try {
                fileWriter = new FileWriter(file);

                // Create header
                List cols = this.fileTable.getColumns();
                String buf = "";

                for (int i = 0; i < cols.size(); i++) {

                    TableColumnExt column = (TableColumnExt) cols.get(i);

                    // The column with model index 0 is left out of the header and, below, out of
                    // every row.
                    if (column.getModelIndex() == 0) {
                        continue;
                    }

                    buf += column.getHeaderValue();
                    // A comma follows each header value except when the column is last in the
                    // list.
                    if (i + 1 < cols.size()) {
                        buf += ",";
                    }
                }

                buf += "\n";
                fileWriter.write(buf);

                // Position counts only written rows: when the second file has no track, the third
                // file is written with position 2.
                int pos = 1;
                for (Iterator it = files.iterator(); it.hasNext();) {

                    MediaFile mediaFile = (MediaFile) it.next();
                    Track tag = mediaFile.getTrack();

                    if (tag == null) {
                        continue;
                    }

                    buf = "";
                    for (int i = 0; i < cols.size(); i++) {

                        TableColumnExt column = (TableColumnExt) cols.get(i);

                        if (column.getModelIndex() == 0) {
                            continue;
                        }

                        // Each case appends its value and a comma, chosen by the column's model
                        // index rather than its place in the view.
                        switch (column.getModelIndex()) {
                            case 1:
                                buf += String.valueOf(pos);
                                buf += ",";
                                break;

                            case 2:
                                // Column 2 holds the file's creation date, formatted with the
                                // style chosen above.
                                buf += dateFormat.format(mediaFile.getCreationDate());
                                buf += ",";
                                break;

                            case 3:
                                // Artist, title, path and comment go through csvField, which
                                // quotes values holding commas, quotes or line breaks.
                                buf += csvField(tag.getArtist());
                                buf += ",";
                                break;

                            case 4:
                                buf += csvField(tag.getTitle());
                                buf += ",";
                                break;

                            case 5:
                                buf += csvField(tag.getPath());
                                buf += ",";
                                break;

                            case 6:
                                buf += tag.getBpm();
                                buf += ",";
                                break;

                            case 7:
                                buf += tag.getDurationText();
                                buf += ",";
                                break;

                            case 8:
                                buf += tag.getRatingText();
                                buf += ",";
                                break;

                            case 9:
                                buf += tag.getPlayCount();
                                buf += ",";
                                break;

                            case 10:
                                buf += tag.getGenre();
                                buf += ",";
                                break;

                            case 11:
                                buf += tag.getAlbum();
                                buf += ",";
                                break;

                            case 12:
                                buf += tag.getYear();
                                buf += ",";
                                break;

                            case 13:
                                buf += csvField(tag.getComment());
                                buf += ",";
                                break;

                            case 14:
                                buf += tag.getTrackNumberText();
                                buf += ",";
                                break;

                            case 15:
                                buf += tag.getBitrate();
                                buf += ",";
                                break;

                            // Any other model index adds nothing to the row.
                            default:
                                break;
                        }
                    }

                    // Remove last comma
                    buf = buf.substring(0, buf.length() - 1);
                    buf += "\n";
                    fileWriter.write(buf);

                    pos++;
                }
            } catch (IOException ex) {
                // A write error is logged and the export stops, leaving whatever was already
                // written.
                this.log.log(Level.WARNING, "", ex);
            } finally {
                // The writer is closed in the finally block, also after a write error; a failing
                // close is only logged.
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException ex) {
                        this.log.log(Level.WARNING, "", ex);
                    }
                }
            }
        }
    }

    public void selectAllFiles() {
        // Selects every row of the file table.
        this.fileTable.selectAll();
    }

    private static String csvField(Object value) {
        // String.valueOf turns null into the text "null".
        String s = String.valueOf(value);
        // Plain values are returned as they are; any comma, line feed, carriage return or double
        // quote triggers quoting.
        if (s.indexOf(',') < 0 && s.indexOf('\n') < 0 && s.indexOf('\r') < 0 && s.indexOf('"') < 0) {
            return s;
        }
        // Inner quotes are doubled and the whole value is wrapped: the text a"b,c becomes
        // "a""b,c".
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    public void saveState() {

        // Divider location
        if (!this.preferences.isUM25()) {
            // Only the two-pane layout stores a divider location; the constructor reads it back.
            int dividerLocation = this.splitPane.getDividerLocation();
            this.preferences.fa_setDividerLocation(dividerLocation);
        }
        // The tree stores its own state in both layouts.
        this.groupTree.storeState();
    }

    public void chooseGroupColor() {

        // Get current selected group node
        ArchiveItem selectedGroup = this.groupTree.getSelectedGroup();
        if (selectedGroup == null) {
            return;
        }

        // Choose color from colour chooser
        String title = this.messages.createMessageNew("filearchive/dialogs/dialog[@id='set_group_fgcolor']/title");
        // The chooser opens on the group's current colour and returns null if cancelled.
        Color newColor = JColorChooser.showDialog(this, title, selectedGroup.getColor());

        if (newColor == null) {
            return; // user canceled
        }

        // Update model so that archive gets updated when node changes
        selectedGroup.setColor(newColor);

        // Force update of tree display
        MutableTreeNode selectedNode = (MutableTreeNode) this.groupTree.getLastSelectedPathComponent();

        if (selectedNode == null) {
            return;
        }

        // Setting the same group and calling nodeChanged makes the tree repaint the node in its
        // new colour.
        selectedNode.setUserObject(selectedGroup);
        ((ArchiveTreeModel) this.groupTree.getModel()).nodeChanged(selectedNode);
    }

    /**
     * Loads the files of the selected group into the file table. The two flags are not used.
     */
    public void refreshSelected(boolean saveChanges, boolean addTableFilter, final Runnable... itemsToLoad) {
        // Always passes false for both reload and save and forwards the runnables unchanged.
        this.loadGroupFiles(this.groupTree.getSelectedGroup(), false, false, itemsToLoad);
    }

    // -----------------------------------------------------------
    /**
     * Load the files of the given group into the file table in a worker.
     */
    public void loadGroupFiles(ArchiveItem group, boolean reloadGroupFiles, boolean saveChanges, final Runnable... itemsToLoad) {

        // Run GroupLoader worker
        GroupLoader loadThread = new GroupLoader(this.fileTable, group, saveChanges, reloadGroupFiles, itemsToLoad);
        loadThread.execute();

        // The table is marked as loading right after the loader has been started.
        this.fileTable.setLoading(true);
    }

    public void updateDeckFiles(int decknum) {
        // Stays -1 when the deck has no player, so the empty-deck check below can pass only for a
        // real player.
        int length = -1;
        SoundPlayerPanel player = MainWindow2.getInstance().getSkinnedArea().getPlayer(decknum);

        if (player != null) {
            length = player.getPlaylistPanel().getPlaylistController().getRowCount();
        }

        Track[] tags = this.fileTable.getSelectedTracks();
        
        // Each selected track is appended to the deck's playlist in selection order.
        for(Track tag : tags) {
            if(player != null) {
                player.getPlaylistPanel().getPlaylistController().addItem(tag);
            }
        }
        
        if (player != null) {
            player.getPlaylistPanel().getPlaylistController().refreshData();

            // Start loading immediately...
            if (length == 0) {
                TrackEntry selectedSong = player.getPlaylistPanel().getPlaylistController().getTrackAt(0);
                player.startLoadWorker(selectedSong, new PropertyChangeListener[0]);
            }

            // The last added row ends up selected in the deck's playlist.
            player.getPlaylistPanel().getPlaylistController().selectLastRow();
        }
    }

    public void selectAllTracksInDeck() {
        DualSoundPlayer.getInstance();
        PlayListTable3 playlist2 = null;

        // get length of playlist (in deck)
        int length = playlist2.getRowCount();

        // get selected files from file table
        ArrayList list = this.fileTable.getSelectedTrackList();

        // add files into deck
        for (Iterator it = list.iterator(); it.hasNext();) {
            Track tag = (Track) it.next();
            playlist2.addItem(tag);
        }

        DualSoundPlayer.getInstance();
        playlist2.refreshData();

        // start loading...
        if (length < 2) {
            PlaylistController loader = null;
            if (playlist2.getRowCount() == 1) {
                loader.loadTrack(0);
                return;
            }
            if (playlist2.getRowCount() > 1) {
                loader.loadTrack(0);
                loader.loadTrack(1);
            }
        }
    }

    public void editGroupSettings() {

        // Store selection
        ArchiveItem group = this.groupTree.getSelectedGroup();

        // The group selected when the editor is created is passed to its listener, which receives
        // both the editor and that group.
        PlaylistChooserDialog editor = new PlaylistChooserDialog();
        editor.addPropertyChangeListener(new RefreshListener2(this, editor, group));
    }

    static boolean isPopupRequest(FileArchivePanel aThis, MouseEvent me) {
        boolean updated = false;
        // A popup shows on the platform's popup trigger, or on a right click with the meta key
        // held on a Macintosh.
        if (me.isPopupTrigger() || (SwingUtilities.isRightMouseButton(me) && me.isMetaDown() && OS.isMacintosh())) {
            // Display popup
            updated = true;
            FileArchivePopupMenu menu = FileArchivePopupMenu.getInstance(aThis);
            // Menu state follows the selection: no group disables the items, a special group uses
            // the selection update, and any other group the normal update.
            ArchiveItem group = aThis.groupTree.getSelectedGroup();
            if (group == null) {
                menu.disableMenuItems();
            } else if (FileArchivePanel.isSpecialGroup(group)) {
                menu.updateMenuForSelection();
            } else {
                // Update menu depending on selected item
                menu.updateMenuState();
            }
            menu.show(me.getComponent(), me.getX(), me.getY());
        }
        // True only when the popup was shown.
        return updated;
    }
}
