package solvato;

/**
 * Something a button can refresh.
 */
interface Refreshable {

    void refresh();
}
