/*
 * Declares a final Track subtype that adds no fields or methods.
 */
package solvato;

public final class DefaultTrack extends Track
{
}
