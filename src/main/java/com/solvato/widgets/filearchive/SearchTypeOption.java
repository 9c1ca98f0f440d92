package com.solvato.widgets.filearchive;

/**
 * Type of search
 *
 */
public final class SearchTypeOption
{
    /** the text label of the search option */
    private String label = "";
    /** the index of the search option */
    private int index = 0;

    /**
     * Creates a search option with the given label and index
     */
    public SearchTypeOption(SearchPanel model, String label, int index)
    {
        // The label is what the combo box displays, through toString.
        this.label = label;
        this.index = index;
    }

    /**
     * @return The index of the search type
     */
    public int getIndex()
    {
        return index;
    }

    /** @return the label of the search type */
    public String toString()
    {
        return label;
    }
}
