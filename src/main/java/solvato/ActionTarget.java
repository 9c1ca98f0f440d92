package solvato;

/**
 * Something that performs an action when one of its buttons is pressed.
 */
interface ActionTarget {

    void perform();
}
