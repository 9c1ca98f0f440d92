/*
 * Shows a progress dialog for a cancellable add-files task and keeps it in step with the task's
 * property changes. The constructor registers the panel as the task's listener, loads the
 * localized texts from the message factory, and builds the window and its TableLayout grid. A
 * "state_update" event carries a FileIndexEntry whose index drives the counter text and the
 * progress bar. A "progress_max" event sets the bar maximum, starts a one-second Swing timer and
 * shows the window, and a done event stops the timer and disposes the window. The static helpers
 * take the panel as an argument and work on its package-visible fields.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.Swing_HC;

import com.solvato.main.view.MainWindow2;
import com.solvato.util.RmsWindow;

import info.clearthought.layout.TableLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

import solvato.AntialiasedLabel;
import solvato.ArchiveDialogBase;
import solvato.CancellableWorker;

public final class AddFilesPanel extends JXPanel implements PropertyChangeListener
{
    /**
     * Dialog that hosts this panel; it is disposed once the task reports done.
     */
    private ArchiveDialogBase window;
    private JXLabel           parentLabel;
    private JXLabel           nameLabel;
    JProgressBar              progressBar;
    /**
     * Created on the first "progress_max" event and reused afterwards; it stays null until then,
     * which is why the done branch checks for null.
     */
    private Timer             timer;
    
    /**
     * Millisecond timestamp reset on each "progress_max" event; updateTimeLabels measures elapsed
     * time from it.
     */
    long                      startTime      = 0;
    /**
     * Shared by every panel; formats a millisecond span, wrapped in a Date, as minutes and
     * seconds.
     */
    static SimpleDateFormat   timeFormat     = new SimpleDateFormat ( "mm:ss" );
    JXLabel                   executionTimeLabel;
    JXLabel                   remainingTimeLabel;
    /**
     * The localized title replaces this value in the constructor; the {noOfFiles} placeholder is
     * substituted wherever the title is shown.
     */
    private String            dialogTitle = "Adding {noOfFiles} Files...";
    CancellableWorker         task;
    private SwingFactory_HC   swingFactory   = SwingFactory_HC.getInstance();
    /**
     * Localized text for the file counter; its {progress} placeholder receives "index/level" on
     * each state update.
     */
    private String            progressTemplate;
    private JXLabel           progressLabel;
    String                    executionTimeText;
    String                    remainingTimeText;
    private JXLabel           titleLabel;
    /**
     * Receives one remaining-time sample for each tick that has progress; its getRms value is what
     * the remaining label shows.
     */
    RmsWindow                 remainingEstimator = new RmsWindow ( 10 );


    /**
     * Builds everything synchronously: it registers the listener, loads the texts, lays out the
     * controls and displays the window, which "progress_max" later makes visible again.
     */
    public AddFilesPanel ( final CancellableWorker task )
    {
        this.task = task;
        this.task.addPropertyChangeListener ( this );

        String dialogXpathBase = "filearchive/dialogs/dialog[\u0040id=\'add_files_to_fa\']/";
        dialogTitle = this.swingFactory.createMessageNew ( dialogXpathBase + "title" );
        progressTemplate = this.swingFactory.createMessageNew ( dialogXpathBase + "jlabel[\u0040id=\'current_file\']/text" );
        executionTimeText = this.swingFactory.createMessageNew ( dialogXpathBase + "message[\u0040id=\'execution_time\']" );
        remainingTimeText = this.swingFactory.createMessageNew ( dialogXpathBase + "message[\u0040id=\'remaining_duration\']" );

        // The window is created before the layout because the title label takes its text from
        // window.getTitle().
        this.window = new AddFilesWindow ( this, MainWindow2.getInstance() );
        this.window.setTitle ( this.dialogTitle.replace ( "{noOfFiles}", "" ) );
        // Closing from the frame decoration does nothing on its own; the CloseWindowAdapter
        // handles the close request.
        this.window.setDefaultCloseOperation ( JDialog.DO_NOTHING_ON_CLOSE );
        this.window.addWindowListener ( new CloseWindowAdapter ( this ) );
        this.window.setSize ( 500, 400 );

        // Create view
        double size[][] =
                        { { 10, TableLayout.PREFERRED, TableLayout.FILL, 10 },
                          { 50, TableLayout.PREFERRED, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, 10 } };

        // Columns are 10-pixel margins around a caption column of preferred width and a filling
        // value column. Rows are a 50-pixel title row, the directory row, the file row, a spacer,
        // the progress bar, the time panel, a filler, the buttons and a bottom margin.
        TableLayout layout = new TableLayout ( size );
        layout.setHGap ( 5 );
        layout.setVGap ( 5 );
        this.setLayout ( layout );

        this.titleLabel = new JXLabel ( this.window.getTitle() );
        // "1,0,2,0,l,c" spans columns 1 to 2 of row 0, aligned left horizontally and centred
        // vertically.
        this.add ( titleLabel, "1,0,2,0,l,c" );
        AntialiasedLabel dirLabel = new AntialiasedLabel();
        this.swingFactory.updateJLabelNew ( dirLabel, dialogXpathBase + "jlabel[\u0040id=\'current_dir\']" );
        this.add ( dirLabel, "1,1" );
        this.parentLabel = new JXLabel();
        this.add ( parentLabel, "2,1" );
        this.progressLabel = new JXLabel();
        this.add ( progressLabel, "1,2" );
        this.nameLabel = new JXLabel();
        this.add ( this.nameLabel, "2,2" );
        this.progressBar = new JProgressBar();
        this.progressBar.setStringPainted ( true );
        // Spans both middle columns; its maximum is set only when "progress_max" arrives.
        this.add ( progressBar, "1,4,2,4" );

        JXPanel timePanel = new JXPanel();
        // Filling columns on both sides centre the two time labels, with 10 pixels between them.
        double[][] timePanelSize = { { TableLayout.FILL, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED } };
        timePanel.setLayout ( new TableLayout ( timePanelSize ) );
        this.executionTimeLabel = new JXLabel ( this.executionTimeText );
        timePanel.add ( this.executionTimeLabel, "1,0" );
        this.remainingTimeLabel = new JXLabel ( this.remainingTimeText );
        timePanel.add ( this.remainingTimeLabel, "3,0" );
        this.add ( timePanel, "1,5,2,5" );

        JXPanel buttonPanel = new JXPanel();
        JXButton buttonCancel = new JXButton();
        this.swingFactory.updateJButtonNew ( buttonCancel, "general/jbutton[\u0040id=\'cancel\']" );
        buttonCancel.addActionListener ( new CloseActionListener ( this ) );
        buttonPanel.add ( buttonCancel );
        // "0,7,3,7" spans all four columns, including the margins.
        this.add ( buttonPanel, "0,7,3,7" );

        this.window.add ( this );

        this.window.display();
        // Passing null centres the window on the screen; this happens after display.
        this.window.setLocationRelativeTo ( null );
    }


    /**
     * property change handling method
     */
    public final void propertyChange ( PropertyChangeEvent event )
    {
        if ( event.getPropertyName().equals ( "state_update" ) )
        {
            // The new value of a "state_update" event must be a FileIndexEntry, or the cast fails.
            FileIndexEntry context = (FileIndexEntry) event.getNewValue();
            this.parentLabel.setText ( context.file.getParent() );
            // For example, index 3 with level 12 gives "3/12", which replaces {progress}.
            String progress = context.index + "/" + this.task.getLevel();
            this.progressLabel.setText ( this.progressTemplate.replace ( "{progress}", progress ) );
            this.nameLabel.setText ( context.file.getName() );
            // The bar shares the counter's index, so its fraction matches the counter once the
            // maximum equals the level.
            this.progressBar.setValue ( context.index );
        }
        else if ( ! Swing_HC.isTaskStarted ( event ) )
        {
            // Events for which Swing_HC.isTaskStarted is true are ignored. On done, the timer, if
            // one was created, stops before the window is disposed.
            if ( Swing_HC.isTaskDone ( event ) )
            {
                if ( this.timer != null ) this.timer.stop();
                this.window.dispose();
            }
            else if ( event.getPropertyName().equals ( "progress_max" ) )
            {
                // The maximum is read from the task's level at this moment.
                this.progressBar.setMaximum ( this.task.getLevel() );

                this.window.setTitle ( this.dialogTitle.replace ( "{noOfFiles}", "" ) );
                this.titleLabel.setText ( this.window.getTitle() );

                // Reused across repeated "progress_max" events. restart resets it, and the zero
                // initial delay makes the first tick fire at once.
                if ( this.timer == null )
                {
                    this.timer = new Timer ( 1000, new ProgressTimerAction ( this ) );
                    this.timer.setInitialDelay ( 0 );
                    this.timer.setRepeats ( true );
                }
                // Elapsed time counts from the latest "progress_max", not from construction.
                this.startTime = System.currentTimeMillis();
                this.timer.restart();
                this.window.setVisible ( true );
            }
        }
    } // propertyChange()     


    /**
     * Only flags the task; the window stays open until the task reports done.
     */
    static void cancelTask ( final AddFilesPanel panel )
    {
        panel.task.setCancelled ( true );
    }


    // updates the elapsed time and the smoothed estimate of the remaining time
    static void updateTimeLabels ( final AddFilesPanel panel )
    {
        // Worked example: elapsed 9000 ms, value 3, maximum 12. 9000/3 is 3000, times 12 is 36000,
        // minus 9000 gives 27000 ms, shown as about 00:27 before smoothing. elapsed / value is
        // long division, so the time per item is truncated to whole milliseconds.
        long elapsed = System.currentTimeMillis() - panel.startTime;
        panel.executionTimeLabel.setText ( panel.executionTimeText + " " + timeFormat.format ( new Date ( elapsed ) ) );
        int value = panel.progressBar.getValue();
        // No estimate is made until at least one item is done, which avoids dividing by zero;
        // until then the remaining label keeps its plain text.
        if ( value > 0 )
        {
            double remaining = elapsed / value * panel.progressBar.getMaximum() - elapsed;
            panel.remainingEstimator.addSample ( remaining );
            panel.remainingTimeLabel.setText ( panel.remainingTimeText + " ~" + timeFormat.format ( new Date ( (long) panel.remainingEstimator.getRms() ) ) );
        }
    }
}
