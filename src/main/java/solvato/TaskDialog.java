package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Progress window of a worker of the file archive or a deck: a message, a progress bar and a
 * cancel button.
 */
public final class TaskDialog extends ProgressDialog2 {

    private SwingWorker task;
    private String message;

    public TaskDialog(SwingWorker task, String title, String message) {
        this(task, MainWindow2.getInstance(), title, message);
    }

    public TaskDialog(SwingWorker task, JFrame owner, String title, String message) {
        super(task, owner);
        this.task = task;
        this.message = message;
        setTitle(title);
        setupAndShow();
    }

    @Override
    protected final void initUi() {
        JPanel panel = new JPanel(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 10, TableLayout.PREFERRED, 10, TableLayout.PREFERRED } }));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel.add(new AntialiasedLabel(message), "0,0");
        progressBar = new JProgressBar();
        progressBar.setStringPainted(false);
        panel.add(progressBar, "0,2");
        ShortcutButton2 cancelButton = new ShortcutButton2();
        SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new TargetActionListener(this));
        panel.add(cancelButton, "0,4");
        add(panel);
        pack();
    }

    /** stops the worker and closes the window */
    final void cancelAnalysing() {
        task.cancel(true);
        close();
    }
}
