/*
 * Tree node for the "Artists" archive group that always reports itself as a non-leaf, so a tree
 * draws it as expandable even before it has children.
 */
package solvato;

import com.solvato.widgets.filearchive.ArchiveGroup;

// ##########################################################################################################################
// Class ArtistsTreeNode: tree node for the "Artists" group.
@SuppressWarnings("serial")
public final class ArtistsTreeNode extends ObjectHolder
{
	// ------------------------------------------------------------------------------------------------------------------
	public ArtistsTreeNode()
	{
		super(new ArchiveGroup("Artists"));
		// Replaces the user object passed to super with a second group of the same name.
		this.setUserObject(new ArchiveGroup("Artists"));
	}

	@Override
	public final boolean isLeaf()
	{
		return false;
	}
}
