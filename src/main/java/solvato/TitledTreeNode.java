/*
 * Tree node whose displayed text is its user object's toString; a null user object makes toString
 * throw.
 */
package solvato;

import javax.swing.tree.DefaultMutableTreeNode;

public class TitledTreeNode extends DefaultMutableTreeNode
{
    public TitledTreeNode(Object userObject)
    {
        super(userObject);
    }

    @Override
    public String toString()
    {
        return userObject.toString();
    }

}
