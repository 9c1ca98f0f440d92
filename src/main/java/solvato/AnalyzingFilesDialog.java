/*
 * Dialog that reports how far a batch of files has been analysed. The constructor builds a header
 * label, folder and file labels, two progress bars and a cancel button. showCurrentFile names the
 * track being worked on, and updateProgress moves the total bar and disposes the dialog once the
 * count reaches the total. Completion is kept both in the finished field and in a one-slot
 * IntBuffer exposed through getCompletionFlag, and isDone reports true if either is set. A file
 * count of zero or less skips building the interface and closes the dialog at once.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.util.BufferUtils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.IntBuffer;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

// ##########################################################################################################################
// Class AnalyzingFilesDialog: shows the progress while files are analyzed.
@SuppressWarnings("serial")
public final class AnalyzingFilesDialog extends JDialog
{
    private JProgressBar                               fileProgressBar;
    private JProgressBar                               totalProgressBar;
    private int                                        totalFiles;
    private String                                     progressTemplate;
    private AntialiasedLabel                           fileLabel;
    private AntialiasedLabel                           folderLabel;
    
    private String                                     folderLabelPrefix;
    private String                                     fileLabelPrefix;
    
    /**
     * Single int slot, 0 while analysis runs and 1 after finishAndClose; other code can read or
     * set it through getCompletionFlag.
     */
    private IntBuffer									completionFlag = null;
    private boolean										finished = false;
    
	// ------------------------------------------------------------------------------------------------------------------
    public AnalyzingFilesDialog(JFrame owner, int files)
    {
		super(owner);
		// Absolute put on index 0 gives the fresh buffer a defined running state before anything
		// can query isDone.
		completionFlag = BufferUtils.createIntBuffer(1);
		completionFlag.put(0, 0);
		finished = false;
		totalFiles = files;
		
		// With no files the dialog is marked finished and disposed before any component is
		// created, so the label, bar and template fields stay null in this branch.
		if(totalFiles <= 0)
		{
			finishAndClose();
		}
		else
		{
		    AnalyzingFilesDialog dialog;
			(dialog = this).setTitle(SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='analyzing_files']/title"));
			JPanel mainPanel = new JPanel();
		    // TableLayout sizes: -1.0 fills the remaining space, -2.0 takes the preferred size,
		    // positive values are pixels. The rows are the header label, a 10 px gap, the folder
		    // label, the file label, two 22 px progress bars and a 10 px bottom gap.
		    double[][] size = { { -1.0 }, 
		    					{ -2.0, 10.0, -2.0, -2.0, 22.0, 22.0, 10.0 }
		    };
		    TableLayout layout;
		    (layout = new TableLayout(size)).setVGap(2);
			mainPanel.setLayout(layout);
			String text;
			String templateStart = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='analyzing_x_files']");
			// The "$1" placeholder in the template receives the file count, e.g. 25.
			text = templateStart.replace("$1", String.valueOf(totalFiles));
		    mainPanel.add(new AntialiasedLabel(text),"0,0");
		    
		    dialog.folderLabel = new AntialiasedLabel();
		    mainPanel.add(dialog.folderLabel,"0,2");

		    dialog.fileLabel = new AntialiasedLabel();
		    mainPanel.add(dialog.fileLabel, "0,3");
			JPanel tempPanel = mainPanel;
			// Orientation 0 (horizontal), range 0 to 100; the total bar below uses the same range
			// because updateProgress feeds it a percentage.
			dialog.fileProgressBar = new JProgressBar(0, 0, 100);
			dialog.fileProgressBar.setStringPainted(true);
			tempPanel.add(dialog.fileProgressBar,"0,4");
			tempPanel = mainPanel;
		    dialog.totalProgressBar = new JProgressBar(0, 0, 100);
		    dialog.totalProgressBar.setStringPainted(true);
			tempPanel.add(dialog.totalProgressBar, "0,5");

			tempPanel = mainPanel;
			tempPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			dialog.add(mainPanel);
		    
			JPanel buttonPanel = new JPanel();
	   		ShortcutButton2 cancelButton = new ShortcutButton2();
	   		SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
	   		cancelButton.addActionListener(new RunActionListener(this));
	   		buttonPanel.add(cancelButton);
			dialog.add(buttonPanel, BorderLayout.SOUTH);

			dialog.setSize(500, 180);
			// The templates must be loaded before updateProgress(0) below, which reads
			// progressTemplate.
			dialog.progressTemplate = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='x_files_analyzed']");
			dialog.fileLabelPrefix = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='analyzing_dir']");
			dialog.folderLabelPrefix = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='analyzing_files']/jlabel[@id='analyzing_file']");
			
			// Shows "0/N" at 0 % before the dialog is first displayed.
			dialog.updateProgress(0);
			addWindowListener(new WindowCloseAdapter3(this));
		}
		
		// Runs in both branches, including the one where the dialog was already disposed.
		setLocationRelativeTo(owner);
    }

    public final JProgressBar getFileProgressBar() {
        return fileProgressBar;
    }
    
    final void finishAndClose()
    {
    	// Both completion markers are set before dispose, so isDone is true whichever one a caller
    	// checks.
    	completionFlag.put(0, 1);
    	finished = true;
    	dispose();
    }
    
    public final boolean isDone() 
    {
    	if((completionFlag.get(0) == 1) || finished)
    		return true;
    	else
    		return false;
    }
    
    public final void showCurrentFile(Track binaryTrack) {
        File parent;
        // The folder label changes only when the parent is a directory; otherwise it keeps the
        // previous folder text.
        if((parent = binaryTrack.getFile().getParentFile()).isDirectory()) {
            folderLabel.setText(folderLabelPrefix + " " + parent.getAbsolutePath());
            folderLabel.setToolTipText(folderLabel.getText());
        }
        fileLabel.setText(fileLabelPrefix + " " + binaryTrack.getFile().getName());
        fileLabel.setToolTipText(fileLabel.getText());
    }
    
    public final void updateProgress(int files) {
    	// Integer percentage truncates: 7 of 20 gives 700 / 20 = 35, and 1 of 3 gives 33. It
    	// reaches 100 only when files is at least totalFiles.
    	int percentage = (files * 100 / totalFiles);
    	totalProgressBar .setValue(percentage);
    	// "$1" becomes "done/total", e.g. "7/20".
    	String progressTitle = progressTemplate.replace("$1", String.valueOf(files) + "/" + String.valueOf(totalFiles));
    	totalProgressBar.setString(progressTitle);
        // Disposing here does not set finished or the completion flag, so isDone stays false
        // unless finishAndClose is also called.
        if (percentage >= 100) {
        	dispose();
        }
    }

	public final IntBuffer getCompletionFlag() {
		return completionFlag;
	}
}
