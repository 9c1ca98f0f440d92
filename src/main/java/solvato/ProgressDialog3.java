package solvato;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A dialog that shows the progress of a worker and the steps it has completed.
 * The worker fires "pgt" (progress value), "pp" (index of a completed step) and "pt" (text);
 * the dialog shows itself when the worker starts and closes when it is done.
 */
public class ProgressDialog3 extends JDialog {

    JProgressBar progressBar;
    List steps = new ArrayList();
    JPanel stepsPanel;

    public ProgressDialog3(Frame owner, String title, String[] stepNames, SwingWorker worker) {
        super(owner, title, false);
        stepsPanel = new JPanel();
        stepsPanel.setLayout(new BoxLayout(stepsPanel, BoxLayout.Y_AXIS));
        stepsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < stepNames.length; i++) {
            ProgressStep step = new ProgressStep(stepNames[i]);
            steps.add(step);
            stepsPanel.add(step);
        }
        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        getContentPane().add(stepsPanel, BorderLayout.CENTER);
        getContentPane().add(progressBar, BorderLayout.SOUTH);
        pack();
        worker.addPropertyChangeListener(new ProgressPropertyListener(this));
    }
}
