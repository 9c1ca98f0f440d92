package solvato;

/**
 * The owner of the connectors of a category.
 */
interface ConnectorOwner {
}
