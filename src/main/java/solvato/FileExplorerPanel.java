package solvato;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Browses the folders of the computer: the tree shows the folders, the list the files
 * of the selected folder; a double-clicked file is loaded into a deck.
 */
public final class FileExplorerPanel extends JPanel {

    private ExpandableTree tree;
    private DefaultListModel files;
    private JList fileList;

    public FileExplorerPanel() {
        setLayout(new BorderLayout());

        JComboBox source = new JComboBox(new String[] {"EXPLORER", "FILEARCHIVE"});
        source.addItemListener(new SourceSelectionListener(this));
        add(source, BorderLayout.NORTH);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ItemType.DRIVER_LABEL);
        File[] drives = File.listRoots();
        for (int i = 0; i < drives.length; i++) {
            root.add(new DefaultMutableTreeNode(new AlwaysDirectoryFile(drives[i].getPath()), true));
        }
        tree = new ExpandableTree() {
            @Override
            public String convertValueToText(Object value, boolean selected, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                Object item = ((DefaultMutableTreeNode) value).getUserObject();
                if (item instanceof File && ((File) item).getName().length() > 0) {
                    return ((File) item).getName();
                }
                return String.valueOf(item);
            }
        };
        tree.setModel(new DefaultTreeModel(root, true));
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.addTreeWillExpandListener(new TreeExpandListener(this));
        tree.addTreeExpansionListener(new TreeRefreshListener(this));
        tree.addTreeSelectionListener(new TreeSelectionHandler(this));

        files = new DefaultListModel();
        fileList = new JList(files);
        fileList.addMouseListener(new ClickForwardAdapter(this));

        add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(fileList)),
                BorderLayout.CENTER);
    }

    /**
     * Reads the subfolders of the folder that is about to be expanded (once).
     */
    static void handleTreeWillExpand(TreeExpansionEvent event) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
        if (node.getChildCount() > 0 || !(node.getUserObject() instanceof File)) {
            return;
        }
        File[] children = ((File) node.getUserObject()).listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory() && !children[i].isHidden()) {
                node.add(new DefaultMutableTreeNode(children[i], true));
            }
        }
        ((DefaultTreeModel) ((JTree) event.getSource()).getModel()).nodeStructureChanged(node);
    }

    /**
     * Lays the tree out again after a folder was expanded.
     */
    final void refreshTree() {
        tree.revalidate();
        tree.repaint();
    }

    /**
     * Lists the files of the selected folder.
     */
    final void onSelectionChanged() {
        files.clear();
        if (tree.getSelectionPath() == null) {
            return;
        }
        Object item = ((DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent()).getUserObject();
        if (!(item instanceof File)) {
            return;
        }
        File[] children = ((File) item).listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (int i = 0; i < children.length; i++) {
            if (children[i].isFile() && !children[i].isHidden()) {
                files.addElement(children[i]);
            }
        }
    }

    /**
     * Loads a double-clicked file into the first deck that is not playing.
     */
    final void handleMouseClick(MouseEvent event) {
        if (event.getClickCount() < 2 || fileList.getSelectedValue() == null) {
            return;
        }
        SoundPlayerPanel deck = DualSoundPlayer.getInstance().getPlayer1();
        if (deck.isPlaying()) {
            deck = DualSoundPlayer.getInstance().getPlayer2();
        }
        deck.startLoadWorker(new TrackEntry((File) fileList.getSelectedValue()));
    }
}
