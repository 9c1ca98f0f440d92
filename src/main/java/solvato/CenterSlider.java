package solvato;

/**
 * A slider that can be reset to its center and that may run upwards or downwards.
 */
interface CenterSlider {

    void setValueCenter();

    /**
     * @return 1 if the values of the vertical slider grow downwards
     */
    int getDirection();
}
