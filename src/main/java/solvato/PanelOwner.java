package solvato;

/**
 * The owner of a BackgroundPanel2.
 */
interface PanelOwner {
}
