package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.IntBuffer;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.main.view.MainWindow2;
import com.solvato.util.BufferUtils;

/**
 * Progress window of the file archive's long jobs: syncing groups, BPM calculation, iTunes import.
 */
public final class ProgressDialog extends JDialog implements PropertyChangeListener {

    private JProgressBar progressBar;
    private AntialiasedLabel trackLabel;
    /** 0 while the job runs, 1 once the user cancelled it; read by the engine (a direct buffer) */
    private IntBuffer cancelFlag = BufferUtils.createIntBuffer(1);
    private boolean cancelPressed = false;

    /** a window with a running bar */
    public ProgressDialog(Frame owner) {
        this(owner, 0);
    }

    /** a window counting the tracks of a job */
    public ProgressDialog(Frame owner, int trackCount) {
        super(owner);
        SwingFactory_HC factory = SwingFactory_HC.getInstance();
        setTitle(factory.createMessageNew("general/dialogs/dialog[@id='progress']/title"));
        JPanel panel = new JPanel(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 10, 22 } }));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        trackLabel = new AntialiasedLabel("");
        panel.add(trackLabel, "0,0");
        progressBar = new JProgressBar(0, Math.max(trackCount, 1));
        progressBar.setIndeterminate(trackCount <= 0);
        progressBar.setStringPainted(trackCount > 0);
        panel.add(progressBar, "0,2");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel();
        ShortcutButton2 cancelButton = new ShortcutButton2();
        factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new ActionDelegate(this));
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener(new CloseWindowListener(this));
        setSize(450, 140);
        setLocationRelativeTo(owner);
    }

    /** a window following the progress of the worker importing the given playlists */
    public ProgressDialog(List playlists, SwingWorker task) {
        this(MainWindow2.getInstance(), 100);
        trackLabel.setText(playlists == null ? "" : playlists.toString());
        task.addPropertyChangeListener(this);
        setVisible(true);
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if ("progress".equals(evt.getPropertyName())) {
            setProgress(((Integer) evt.getNewValue()).intValue());
        } else if ("task_done".equals(evt.getPropertyName())
                || ("state".equals(evt.getPropertyName()) && SwingWorker.StateValue.DONE.equals(evt.getNewValue()))) {
            dispose();
        }
    }

    public final void setCurrentTrack(Track track) {
        trackLabel.setText(track == null ? "" : track.getPath());
    }

    public final void setProgress(int value) {
        progressBar.setValue(value);
    }

    public final JProgressBar getProgressHandle() {
        return progressBar;
    }

    public final IntBuffer getCancelHandle() {
        return cancelFlag;
    }

    public final boolean isCancelPressed() {
        return cancelPressed;
    }

    /** the cancel button: stops the job */
    final void cancel() {
        cancelPressed = true;
        cancelFlag.put(0, 1);
    }

    /** the window is closed: stops the job */
    final void close() {
        cancel();
        dispose();
    }
}
