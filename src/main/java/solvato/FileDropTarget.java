package solvato;

/**
 * Marks the skinned sliders as targets the file drag and drop passes over.
 */
public interface FileDropTarget {
}
