/*
 * Holds a list of items, a selection list and an array of indices as plain fields. The setters
 * store the passed references as they are, and the getters return them without copying, so callers
 * share the same objects.
 */
package solvato;

import java.util.ArrayList;

public final class SelectionState {

    public final ArrayList getItems() {
        return items;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final ArrayList getSelection() {
        return selection;
    }

    public final void setSelection(ArrayList selection) {
        this.selection = selection;
    }

    public final Integer[] getIndices() {
        return indices;
    }

    public final void setIndices(Integer[] indices) {
        this.indices = indices;
    }
    private ArrayList items;
    private ArrayList selection;
    private Integer[] indices;
}
