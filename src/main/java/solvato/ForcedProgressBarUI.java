package solvato;

import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * The UI of a ForcedProgressBar.
 */
public class ForcedProgressBarUI extends BasicProgressBarUI {

    boolean forced;
}
