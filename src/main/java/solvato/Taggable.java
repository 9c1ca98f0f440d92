package solvato;

/**
 * Marker interface.
 */
public interface Taggable {}
