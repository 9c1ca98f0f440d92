package solvato;

/**
 * Interface for all components that are interested in changes of the type of a
 * button.
 */
public interface ButtonModeListener3 {

    /**
     * Notifies this when the type of a button changes.
     * 
     * @param mode
     *            the new type of the button.
     */
    void buttonModeChanged(int mode);
}
