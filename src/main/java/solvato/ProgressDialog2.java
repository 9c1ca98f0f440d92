package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A general progress dialog that monitors a worker.
 */
public abstract class ProgressDialog2 extends ArchiveDialogBase implements
	PropertyChangeListener {

	/*
	 * The worker to watch.
	 */
	private SwingWorker worker;
	
	/*
	 * The parent frame.
	 */
	private JFrame frame;
	
	/*
	 * The progress bar.
	 */
	protected JProgressBar progressBar;
	
	/*
	 * The delay when workers start to show the progress dialog.
	 */
	private static int showDelay = 300;
	
	/*
	 * The timer that shows the dialog after a delay.
	 */
	private Timer timer;

	/*
	 * The flag for checking if task has been done.
	 */
	boolean done = false;

	/*
	 * Tasks performed when done.
	 */
	private Runnable[] onDone;

	/**
	 * Creates a new progress dialog.
	 * @param  worker  the worker to monitor
	 */
	public ProgressDialog2(final SwingWorker worker) {
		this.worker = worker;
	}
	
	/**
	 * Creates a new progress dialog.
	 * @param  worker  the worker to monitor
	 * @param  frame   the parent frame
	 */
	public ProgressDialog2(final SwingWorker worker,
			final JFrame frame) {
		super(frame);
		this.worker = worker;
		this.frame = frame;
	}
	
	/**
	 * Initializes the dialog UI.
	 */
	protected abstract void initUi();
	
	/**
	 * Calls subclasses for initializing the dialog
	 * and places the dialog relative to the parent frame.
	 */
	protected final void setupAndShow() {
		// initUi runs first because it must create progressBar, which is used at the end of this
		// method.
		initUi();
		addWindowListener(new DialogCloseListener(this));
		setLocationRelativeTo(this.frame);
		// Must happen before the worker runs, or its early property events are missed.
		this.worker.addPropertyChangeListener(this);
		this.progressBar.setIndeterminate(true);
	}
	
	/**
	 * Starts the worker progress monitoring
	 * and starts the <tt>showDialog</tt> timer.
	 * @return the worker
	 */
	public final SwingWorker start() {
		this.worker.execute();
		// One-shot timer: ShowWindowListener fires once after showDelay, 300 ms.
		this.timer = new Timer(showDelay,
				new ShowWindowListener(this));
		this.timer.setInitialDelay(showDelay);
		this.timer.setRepeats(false);
		this.timer.start();
		return this.worker;
	}
	
	/**
	 * Update progress information.
	 * Additionally checks if the task is done.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		// Shows e.g. "7 / 20 items" for value 7 and maximum 20, so progress_max needs to arrive
		// first for the text to be right.
		if ("progress_value".equals(evt.getPropertyName())) {
			final int progress = ((Integer) evt.getNewValue()).intValue();
			this.progressBar.setValue(progress);
			this.progressBar.setString(progress + " / " + this.progressBar.getMaximum() +
					" items");
		} else if ("precalc_done".equals(evt.getPropertyName())) {
			this.progressBar.setIndeterminate(false);
		} else if ("progress_max".equals(evt.getPropertyName())) {
			final int max = ((Integer) evt.getNewValue()).intValue();
			this.progressBar.setMaximum(max);
		} else if ("task_done".equals(evt.getPropertyName())) {
			finish();
		}
		// Checked apart from the chain above, so a worker reaching DONE also finishes the dialog
		// without a task_done event.
		if (evt.getPropertyName().equals("state")) {
			final SwingWorker.StateValue state = (SwingWorker.StateValue)evt.getNewValue();
			if (state.equals(SwingWorker.StateValue.DONE)) {
				finish();
			}
		}
	}

	/**
	 * Finish task. Run all tasks that have to be performed on done.
	 */
    private void finish() {
    	// done is set before the callbacks run, so they already see the task as finished.
    	this.done = true;
        if (this.onDone != null) {
        	for (Runnable foo : this.onDone) {
        		foo.run();
        	}
        }
        dispose();
    }
	
	protected final void close() {
		dispose();
	}

    /**
     * Shows the dialog at once, without the delay timer, then runs the worker; the callbacks run
     * when it finishes.
     */
    public final void showAndRunOnDone(final Runnable... onDone) {
        this.onDone = onDone;
        setVisible(true);
        this.worker.execute();    	
    }
}
