package solvato;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * The scroll pane around the file archive's and the decks' tables and trees.
 */
public class CardPanel extends JScrollPane {

    public CardPanel(Component view) {
        super(view);
        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(false);
        getViewport().setOpaque(true);
    }
}
