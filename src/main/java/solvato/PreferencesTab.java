package solvato;

public abstract class PreferencesTab extends BasePanel {
    protected PreferencesTab() {
        MessageProvider.getSharedFactory();
    }

    public abstract void start();

    public abstract void stop();

    public abstract void update();
}
