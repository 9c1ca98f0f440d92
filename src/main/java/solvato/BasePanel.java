package solvato;

import java.awt.Cursor;

import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A panel that builds its content in a background worker; the worker fires "task_done" when the content stands.
 */
public abstract class BasePanel extends JPanel {

    /** Builds the panel's content. */
    protected abstract void buildUi();

    /**
     * Starts building the content.
     *
     * @return the worker, to listen for "task_done"
     */
    public SwingWorker startBuildWorker() {
        SwingWorker worker = new SwingWorker() {
            @Override
            protected Object doInBackground() {
                buildUi();
                firePropertyChange("task_done", false, true);
                return null;
            }

            @Override
            protected void done() {
                refreshView();
            }
        };
        worker.execute();
        return worker;
    }

    /** Shows the wait cursor over the panel while it is busy. */
    public void setBusy(boolean busy) {
        setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
    }

    /** Lays the content out again and repaints it. */
    public void refreshView() {
        revalidate();
        repaint();
    }
}
