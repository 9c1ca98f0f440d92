package com.solvato.main.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

import javax.swing.JComponent;

import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTree;

import solvato.DualSoundPlayer;
import solvato.PlayListTable3;

/**
 * This class is a component focus order policy for SolvaTo.
 */

public final class FocusOrderPolicy extends FocusTraversalPolicy {

    /**
     * The component that holds or last held the focus.
     */
    Component focusedComponent;
    /**
     * Single instance of this focus order police. The FocusOrderPolicy is a singleton.
     */
    private static FocusOrderPolicy instance = null;

    /**
     * Returns, whether the FocusOrderPolicy has been created already.
     *
     * @return TRUE, if the FocusOrderPolicy has been created already, otherwise FALSE
     */
    public static boolean isCreated() {

        // Lets callers test for the policy without creating it, because creation reaches into the
        // player and archive singletons.
        if (instance != null) {

            return true;
        }

        return false;
    }

    /**
     * Created on first call. The constructor reads DualSoundPlayer and FileArchivePanel, so both
     * must already exist.
     */
    public static FocusOrderPolicy getInstance() {

        if (instance == null) {

            instance = new FocusOrderPolicy();
        }

        return instance;
    }
    /**
     * Ordered list of all components that have to maintain their focus.
     */
    private ArrayList components = new ArrayList(5);

    /**
     * Constructs a new <code>FocusOrderPolicy</code>. It binds all important components to a focus listener, so that the edited
     * component is tracked.
     */
    private FocusOrderPolicy() {

        // build focus cycle

        // decks
        addComponent((Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController());
        // Each tracked component gets its own listener bound to this policy.
        addComponent((Component) DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistController());

        // tree and list
        addComponent((Component) FileArchivePanel.getInstance().getGroupTree());
        addComponent((Component) FileArchivePanel.getInstance().getFileTable());

        // first component to focus at startup
        this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();
    }

    /**
     * Adds a component to the ordered set with an attached focus listener to track the focused component.
     *
     * @param component The component to add.
     */
    private void addComponent(Component component) {

        components.add(component);
        FocusTrackingListener focusTrackingListener = new FocusTrackingListener(this);
        component.addFocusListener(focusTrackingListener);
    }

    /**
     * @see java.awt.FocusTraversalPolicy#getComponentAfter(Container, Component)
     */
    @Override
    public final Component getComponentAfter(Container aContainer, Component aComponent) {

        // Forward cycle: player 1, player 2, archive tree (only if showing), file table, then back
        // to player 1. The main panel enters the cycle at player 1.
        if (aComponent instanceof FileArchiveTree) {

            // move focus to the file table
            this.focusedComponent = FileArchivePanel.getInstance().getFileTable();

        } else if (aComponent == FileArchivePanel.getInstance().getFileTable()) {

            // move focus from the file table to player 1
            this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();

        } else if (aComponent instanceof MainPanel) {

            // move focus to player 1
            this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();

        } else if (aComponent instanceof PlayListTable3) {

            // moves focus from player 1 to player 2, or from player 2 to the tree or player 1 depending on visibility
            PlayListTable3 table = (PlayListTable3) aComponent;

            // A player index other than 1 or 2 leaves the tracked component unchanged.
            if (table.getPlayerIndex() == 1) {

                // move to player 2
                this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistController();

            } else if (table.getPlayerIndex() == 2) {

                // When the archive tree is not showing, the cycle skips the tree and the table and
                // wraps straight to player 1.
                if (FileArchivePanel.getInstance().getGroupTree().isShowing()) {

                    this.focusedComponent = FileArchivePanel.getInstance().getGroupTree();

                } else {

                    this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();
                }
            }
        }

        // A component that matches no branch gets the previously tracked component back, so focus
        // stays where it was.
        return this.focusedComponent;
    }

    /**
     * @see java.awt.FocusTraversalPolicy#getComponentBefore(Container, Component)
     */
    @Override
    public final Component getComponentBefore(Container aContainer, Component aComponent) {

        // Backward cycle: archive tree, player 2, player 1, file table, then tree again. The main
        // panel enters at the tree.
        if (aComponent instanceof FileArchiveTree) {

            this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistController();

        } else if (aComponent == FileArchivePanel.getInstance().getFileTable()) {

            // move focus from the file table back to the tree
            this.focusedComponent = FileArchivePanel.getInstance().getGroupTree();

        } else if (aComponent instanceof MainPanel) {

            this.focusedComponent = FileArchivePanel.getInstance().getGroupTree();

        } else if (aComponent instanceof PlayListTable3) {

            PlayListTable3 table = (PlayListTable3) aComponent;

            if (table.getPlayerIndex() == 1) {

                // move to tracks table
                this.focusedComponent = FileArchivePanel.getInstance().getFileTable();

            } else if (table.getPlayerIndex() == 2) {

                // move to player 1
                this.focusedComponent = (Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();
            }
        }

        // As in the forward direction, an unmatched component returns the last tracked one.
        return this.focusedComponent;
    }

    /**
     * @see java.awt.FocusTraversalPolicy#getDefaultComponent(Container)
     */
    @Override
    public final Component getDefaultComponent(Container aContainer) {
        // Returns the last tracked component, which starts as player 1's playlist controller.
        return this.focusedComponent;
    }

    /**
     * @see java.awt.FocusTraversalPolicy#getLastComponent(Container)
     */
    @Override
    public final Component getLastComponent(Container aContainer) {
        // First and last are fixed and ignore the container. They match the two ends of the
        // forward cycle.
        return FileArchivePanel.getInstance().getFileTable();
    }

    /**
     * @see java.awt.FocusTraversalPolicy#getFirstComponent(Container)
     */
    @Override
    public final Component getFirstComponent(Container aContainer) {
        return (Component) DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistController();
    }

    /**
     * Returns true, if the component has the focus.
     *
     * @param component component to check
     * @return TRUE if the component has the focus, otherwise FALSE.
     */
    public final boolean isFocusOwner(JComponent component) {

        // A null component is never the owner. Otherwise a component counts as focused while it
        // holds real focus or was the last one tracked.
        if (component == null) {

            return false;

        } else {

            if (component.hasFocus() || component.equals(this.focusedComponent)) {

                return true;

            } else {

                return false;
            }
        }
    }

    /**
     * Sets the focus to the given component.
     *
     * @param component component to focus
     */
    public final void focusComponent(JComponent component) {

        // requestFocus does not promise the focus arrives, so the component is recorded at once to
        // keep isFocusOwner answering true for it.
        component.requestFocus();
        this.focusedComponent = component;

    }
}
