package solvato;

import javax.swing.JList;

/**
 * The list of the skins found in the skin folder.
 */
final class SkinList extends JList {
}
