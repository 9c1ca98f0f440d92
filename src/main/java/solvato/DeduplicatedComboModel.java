/*
 * A Swing combo-box model over a string array that the constructor rewrites in place, turning each
 * entry shaped like "x[a]b-c" into "a b (c)" and numbering a repeated result. Reads then index
 * that rewritten array, and the selection is a plain field starting at its first entry.
 */
package solvato;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Reformats the device names of the underlying array and numbers duplicates
 */
public final class DeduplicatedComboModel implements ComboBoxModel {
    private String[] items;
    private Object selectedItem = null;
    private ArrayList displayItems;

    public DeduplicatedComboModel(String[] items) {
        this.items = items;
        displayItems = new ArrayList(items.length);

        // Group 2 is the bracketed text, group 3 the text after "]" up to the last "-", group 4
        // what follows.
        Pattern p = Pattern.compile("(.*)\\[(.*)\\](.*)-(.*)");

        for (int c = 0; c < items.length; c++) {
            Matcher m = p.matcher(items[c]);
            // Entries that don't match keep their text and are left out of displayItems.
            if (m.matches()) {
                String manu = m.group(2);
                String card = m.group(3);
                String index = m.group(4);
                String name = new StringBuffer(manu).append(" ").append(card).append(" (").append(index).append(")").toString();

                if (displayItems.contains(name)) {
                    int freq = Collections.frequency(displayItems, name);
                    // For example, a second "Foo Bar (0)" becomes "Foo Bar (0) 2".
                    name = new StringBuffer(name).append(" ").append(freq + 1).toString();
                }

                displayItems.add(name);
                items[c] = name;

            }

        }
        // An empty array throws ArrayIndexOutOfBoundsException here.
        selectedItem = items[0];
    }

    public final Object getSelectedItem() {
        return selectedItem;
    }

    public final void setSelectedItem(Object anItem) {
        selectedItem = anItem;
    }

    /**
     * No listeners are kept, so views never receive change events.
     */
    public final void addListDataListener(ListDataListener l) {
    }

    public final Object getElementAt(int index) {
        return items[index];
    }

    public final int getSize() {
        return items.length;
    }

    public final void removeListDataListener(ListDataListener l) {
    }
}
