/*
 * Base for preference tabs, which must implement initialize, discardChanges and applyChanges.
 */
package solvato;

public abstract class PreferencesTab extends BasePanel {
    protected PreferencesTab() {
        MessageProvider.getSharedFactory();
    }

    public abstract void initialize();

    public abstract void discardChanges();

    public abstract void applyChanges();
}
