package solvato;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node of the file archive's views (genres, artists, years) holding an ArchiveGroup.
 */
public class ObjectHolder extends DefaultMutableTreeNode {

    public ObjectHolder(Object userObject) {
        super(userObject);
    }
}
