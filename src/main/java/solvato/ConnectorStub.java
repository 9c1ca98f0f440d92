/*
 * Keeps no state; its constructor ignores the category and owner passed in.
 */
package solvato;

public final class ConnectorStub {
    public ConnectorStub(Category category, ConnectorOwner connectorOwner) {

	}
}
