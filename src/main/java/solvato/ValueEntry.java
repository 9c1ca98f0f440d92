package solvato;

/**
 * An entry of a SortedEntryList, sorted by its value.
 */
interface ValueEntry {

    double getSortValue();
}
