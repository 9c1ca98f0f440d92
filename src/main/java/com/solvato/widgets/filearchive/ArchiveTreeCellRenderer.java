package com.solvato.widgets.filearchive;

import com.solvato.main.view.FocusOrderPolicy;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Locale;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;

import solvato.AntialiasedTreeCellRenderer;
import solvato.ArchiveItem;
import solvato.MessageProvider;
import solvato.TimestampedItem;

/** Renders the node/leaf elements that navigate folders (sets, directories,...) and
 *  subgroups. */
public final class ArchiveTreeCellRenderer extends AntialiasedTreeCellRenderer implements PreferenceChangeListener
{
	private boolean uppercase;
	private Locale locale;
	private FileArchiveTree tree;

	/** Constructor. */
	public ArchiveTreeCellRenderer(FileArchiveTree object)
	{
		// Set before loadPreferences, which repaints the tree only when it is not null.
		this.tree = object;

		SystemPreferences.getInstance().addPreferencesChangeListener(this);
		this.loadPreferences();

		// No icons for the tree nodes.
		setClosedIcon(null);
		setOpenIcon(null);
		setLeafIcon(null);
		setBackgroundSelectionColor(SkinManager.focusSelectionBackground);

		MessageProvider.getInstance().createMessage("filearchive,tree,header");
	}

	/** Sets the colours from the skin. */
	@Override
	public final void updateUI()
	{
		super.updateUI();

		// Applies to non-selected cells only.
		setTextNonSelectionColor(SkinManager.tableForeground);
		// Applies to selected cells only.
		setTextSelectionColor(SkinManager.focusSelectionForeground);

		setBackgroundNonSelectionColor(SkinManager.tableBackground);
		setBackgroundSelectionColor(SkinManager.focusSelectionBackground);
	}

	/** Sets the colours for the selection, depending on whether the tree has the focus,
	 *  and the look of archive and session nodes. */
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// The value must be a DefaultMutableTreeNode, or this cast throws ClassCastException.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		JLabel label;

        // hasFocus is passed as false so the default renderer never draws its focus border. Focus
        // is shown only through the selection colours below.
        label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, false);

		// These colours are set before the node settings, which may still replace the foreground
		// with a node colour or the highlight red.
		if (selected)
		{
			// The focus colours are used only while the tree owns the focus. isCreated is checked
			// before getInstance is called.
			if (FocusOrderPolicy.isCreated() && FocusOrderPolicy.getInstance().isFocusOwner(tree))
			{
				setBackgroundSelectionColor(SkinManager.focusSelectionBackground);
				setForeground(SkinManager.focusSelectionForeground);
			}
			else
			{
				setBackgroundSelectionColor(SkinManager.selectionBackground);
				setForeground(SkinManager.selectionForeground);
			}
		}

		if (node.getUserObject() instanceof ArchiveItem)
		{
			label = setIndividualNodeSettings(expanded, tree, node, label);
		}
		else if (node.getUserObject() instanceof TimestampedItem)
		{
			label = setIndividualSessionNodeSettings(node, label);
		}

		return label;
	}

	/** Reloads the preferences when the uppercase setting of the file archive changes. */
	public final void preferenceChange(PreferenceChangeEvent event)
	{
		String key = event.getKey();

		// Other keys are ignored. The locale is reloaded only together with this key.
		if(key.equals("fa.use_uppercase_font"))
		{
			this.loadPreferences();
		}
	}

	/** Change specified archive node to match specified drawing. */
	private JLabel setIndividualNodeSettings(boolean expanded, JTree tree, DefaultMutableTreeNode node, JLabel label)
	{
		ArchiveItem archiveItem = (ArchiveItem) node.getUserObject();

		setBorder(null);

		if (node.isRoot())
		{
			label.setOpaque(false);
			label.setText(ArchiveItem.rootLabel);
		}
		else
		{
			// Items with the id "0" or "1" get their own colour or the special groups colour.
			if (archiveItem.getId().equals("0") || archiveItem.getId().equals("1"))
			{
				Color nodeColor = archiveItem.getColor();

				// Use the custom colour of this node, if there is one.
				if (nodeColor != null)
				{
					setForeground(nodeColor);
				}
				else
				{
					setForeground(SkinManager.specialGroupsColor);
				}
			}
			else
			{
				// One renderer instance draws every cell, so ordinary nodes set the defaults again
				// to clear colours and fonts left by the previous cell.
				setBackgroundNonSelectionColor(SkinManager.tableBackground);
				setFont(SkinManager.getInstance().labelFont);
				setTextNonSelectionColor(SkinManager.tableForeground);
				setTextSelectionColor(SkinManager.focusSelectionForeground);

				Color nodeColor = archiveItem.getColor();

				// Use the custom colour of this node, if there is one.
				if (nodeColor != null)
				{
					setForeground(nodeColor);
				}
			}

			// This cast requires the tree to be a FileArchiveTree.
			FileArchiveTree tree1 = (FileArchiveTree) tree;

			// Highlight the selected node of the tree.
			DefaultMutableTreeNode highlight = tree1.getSelectedNode();
	
			if (highlight != null)
			{
				// Set after the node colour, so the red highlight wins over a custom colour.
				if (highlight.equals(node))
				{
					setForeground(SkinManager.red);
				}
			}

			// Selected nodes are drawn transparent, all others opaque.
			if (selected) label.setOpaque(false);
			else label.setOpaque(true);

			// The tooltip gets the text before the leading space and the uppercasing are applied.
			label.setToolTipText(this.getText());
			label.setHorizontalAlignment(SwingConstants.LEFT);
			label.setText(" " + this.getText());
		}

		// Also applies to the root label, using the locale loaded from the preferences.
		if (this.uppercase)
		{
			label.setText(label.getText().toUpperCase(this.locale));
		}

		return label;
	}

	/** Change specified session node to match specified drawing. */
	private JLabel setIndividualSessionNodeSettings(DefaultMutableTreeNode node,
	                                                           JLabel label)
	{
		// Only the text changes. Foreground and opacity stay as the selection code above left
		// them.
		TimestampedItem nodeObject = (TimestampedItem) node.getUserObject();
		label.setText(nodeObject.getName());

		return label;
	}

	/** Adds the skin's rendering hints, then paints the component. */
	protected final void paintComponent(Graphics g)
	{
		Graphics2D g2d = (Graphics2D) g;
		// The hints are added, not replaced, so hints already set on the Graphics remain.
		g2d.addRenderingHints(SkinManager.getInstance().renderingHints);

		super.paintComponent(g2d);
	}

	/** Load the preferences and repaint the tree. */
	private void loadPreferences()
	{
		this.uppercase = SystemPreferences.getInstance().fa_useUpperCaseFontInTable();

		this.locale = SystemPreferences.getInstance().getLocale();

		// Skips the repaint when the renderer was built without a tree.
		if(this.tree != null) this.tree.repaint();
	}
}
