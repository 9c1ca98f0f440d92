package solvato;

/**
 * Something that submits its input when its submit button is pressed.
 */
interface SubmitTarget {

    void submit();
}
