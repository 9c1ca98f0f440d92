/*
 * Progress dialog for reloading tags across a known number of track files. The constructor builds
 * a heading, directory and file labels and two progress bars, and loads the message texts. The
 * caller then reports each track through updateCurrentFile and the count done through setProgress,
 * and can poll isCancelled to stop its work. The dialog disposes itself when progress reaches the
 * total, when cancel runs, or at once if the count is zero or less.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ReloadTagsDialog extends JDialog {
	private JProgressBar  totalProgressBar;
	private JProgressBar  fileProgressBar;
	private AntialiasedLabel dirLabel;
	private AntialiasedLabel fileLabel;
	private boolean       cancelled  =  false;
	private int           totalCount;
	private String        analyzedFormat;
	private String        analyzingFileText;
	private String        analyzingDirText;
	


	public ReloadTagsDialog (JFrame umui, int fileCount) {
		super(umui);
		totalCount = fileCount;
		// A non-positive count marks the dialog cancelled and disposed before any component or
		// text is built. Labels, bars and texts then stay null and totalCount is not positive, so
		// callers should check isCancelled before reporting progress.
		if ((totalCount <= 0))
			cancel();
		else {
			SwingFactory_HC bundle = SwingFactory_HC.getInstance();
			setTitle(bundle.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/title"));
			getContentPane().setLayout(new BorderLayout());
			
			//Now we set a panel to collect the ui info
			JPanel uiInfo = new JPanel();
			// One fill-width column. The rows are the heading, a 10px gap, the directory and file
			// labels, two 22px bars, and a 10px bottom gap; the cell strings below address these
			// rows.
			double[][] size = {
					{TableLayout.FILL},
					{
							TableLayout.PREFERRED,
							10,
							TableLayout.PREFERRED,
							TableLayout.PREFERRED,
							22,
							22, 
							10
					}
			};
			TableLayout tl = new TableLayout(size);
			tl.setVGap(2);
			uiInfo.setLayout (tl);


			String analyzeing = bundle.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='analyzing_x_files']");
			// The $1 placeholder in the message is replaced with the file count.
			analyzeing = analyzeing.replace("$1", totalCount+"");
			uiInfo.add(new AntialiasedLabel(analyzeing), "0,0");

			dirLabel = new AntialiasedLabel();
			uiInfo.add(dirLabel, "0,2");
			
			fileLabel = new AntialiasedLabel();
			uiInfo.add(fileLabel, "0,3");

			totalProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			totalProgressBar.setStringPainted(true);
			uiInfo.add(totalProgressBar, "0,4");
			
			fileProgressBar = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);
			fileProgressBar.setStringPainted(true);
			uiInfo.add(fileProgressBar, "0,5");
			uiInfo.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
			
			getContentPane().add(uiInfo, BorderLayout.CENTER);

			//add the cancel button
			JPanel buttonPanel = new JPanel();
			ShortcutButton2 cancel  = new ShortcutButton2();
			SwingFactory_HC.getInstance().updateJButtonNew(cancel, "general/jbutton[@id='cancel']");
			cancel.addActionListener(new CancelListener(this));
			buttonPanel.add(cancel);
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);
			setSize(500, 180);
			
			analyzedFormat = bundle.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='x_files_analyzed']");
			analyzingFileText = bundle.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='analyzing_file']");
			analyzingDirText  = bundle.createMessageNew("general/dialogs/dialog[@id='reload_id3tags_dialog']/jlabel[@id='analyzing_dir']");
			// Runs last because setProgress needs analyzedFormat and the file bar, which are set
			// just above.
			setProgress(0);
			//Add the WindowCloseListener
			addWindowListener(new WindowCloseListener(this));
		}
		setLocationRelativeTo(umui);
	}


	void cancel () {
		this.cancelled = true;
		dispose();
	}


	public final boolean isCancelled() {
		return cancelled;
	}


	public final void updateCurrentFile(Track file) {
		// The directory label changes only when the track's parent is an existing directory; the
		// file label always updates. Tooltips repeat the text so that long paths clipped by a
		// label stay readable.
		File f = file.getFile().getParentFile();
		if (f.isDirectory()){
			String dirTxt = analyzingDirText.concat(" ").concat(f.getAbsolutePath());
			dirLabel.setText(dirTxt);
			dirLabel.setToolTipText(dirLabel.getText());
		}
		String fileTxt = analyzingFileText.concat(" ").concat(file.getFile().getName());
		this.fileLabel.setText(fileTxt);
		fileLabel.setToolTipText(fileLabel.getText());
	}
	
	
	public final void setProgress(int value) {
		// Integer percentage: 37 of 150 files gives 3700 / 150 = 24. Once value reaches totalCount
		// the result is 100 and the dialog closes itself.
		int progressValue = value * 100 / totalCount;
		this.fileProgressBar.setValue(progressValue);
		// The analyzed message gets $1 replaced by the done and total counts, for example
		// "37/150".
		String progressTXT = analyzedFormat.replace("$1", value+"" + "/" + totalCount);
		this.fileProgressBar.setString(progressTXT);
		if (progressValue >= 100) {
			dispose();
		}
	}
}
