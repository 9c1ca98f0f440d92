/*
 * Shows a hard disk scan in progress: an indeterminate progress bar, counters for directories
 * scanned and files found, and a cancel button. Both constructors share buildUi; only the one with
 * a parent also adds a window listener and centers the dialog. The scanning code updates the
 * counters through the setters and polls isCancelled. cancel sets the flag before disposing the
 * window.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** Dialog showing the hard disk scanning progress,
 * 
*/
public final class HardDiskScanDialog extends ArchiveDialogBase {
	private AntialiasedLabel dirsScannedLabel;
	private AntialiasedLabel filesFoundLabel;
	
	/**
	 * Package-visible flag that starts false and is set only by cancel; nothing in this class
	 * resets it.
	 */
	boolean cancelled=false;

  /** Creates new form HardDiskScanDialog */
  public HardDiskScanDialog() {
    super();
    buildUi();
  }
  
  /** Creates new form HardDiskScanDialog */
  public HardDiskScanDialog(final JFrame pParent) {
      super(pParent);      
      buildUi();
      addWindowListener(new ScanDialogWindowListener(this));
      // Position dialog centered.
      setLocationRelativeTo(null);
  }
  
  private void buildUi() {
    final SwingFactory_HC f=SwingFactory_HC.getInstance();
    // The title and all label and button texts are looked up by message path through
    // SwingFactory_HC.
    setTitle(f.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/title"));
    
    final JPanel p=new JPanel();
    // Rows: 0 is the message, 2 the progress bar, 4 the directory counter, 5 the file counter and
    // 7 the cancel button. Rows 1, 3 and 6 are 20-pixel gaps.
    double [][] size = {{TableLayout.FILL}, // columns
                        {TableLayout.PREFERRED, 20, TableLayout.PREFERRED, 20, TableLayout.PREFERRED, TableLayout.PREFERRED, 20, TableLayout.PREFERRED}}; // rows

    p.setLayout(new TableLayout(size));    
    
    final AntialiasedLabel l=new AntialiasedLabel(f.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/message[@id='main_message']"));
    p.add(l, "0,0");
    
    final JProgressBar progressBar=new JProgressBar(JProgressBar.HORIZONTAL);
    // The bar animates without showing a fraction, since the dialog only ever receives counts and
    // never a total.
    progressBar.setIndeterminate(true);
    p.add(progressBar, "0,2");
    
    // Dirs Scanned
    double [][] size2 = {{TableLayout.PREFERRED, 10, TableLayout.FILL}, // columns
                         {TableLayout.PREFERRED}}; // rows

    JPanel p2=new JPanel(new TableLayout(size2));
    final AntialiasedLabel l2=new AntialiasedLabel(f.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/jlabel[@id='dirs_scanned']"));
    dirsScannedLabel=new AntialiasedLabel("");
    p2.add(l2, "0,0");
    p2.add(dirsScannedLabel, "2,0");
    p.add(p2, "0,4");
    
    
    // Files found
    JPanel p3=new JPanel(new TableLayout(size2));
    AntialiasedLabel l3=new AntialiasedLabel(f.createMessageNew("general/dialogs/dialog[@id='harddisk_scanning']/jlabel[@id='files_found']"));
    filesFoundLabel=new AntialiasedLabel("");
    p3.add(l3, "0,0");
    p3.add(filesFoundLabel, "2,0");
    p.add(p3, "0,5");
    
    final ShortcutButton2 cancelButton=new ShortcutButton2();
    f.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
    cancelButton.addActionListener(new ActionDelegateListener(this));
    p.add(cancelButton, "0,7");
        
    p.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    
    add(p);
        
    // pack sizes the dialog to the preferred sizes of its contents, so it must come after
    // everything has been added.
    pack();
  }
  
  public final boolean isCancelled() {
  	return cancelled;
  }
  
  public final void setFilesFound(int pFound) {
  	// Both setters only change label text; Swing expects such changes on the event dispatch
  	// thread.
  	filesFoundLabel.setText(String.valueOf(pFound));
  }
  
  public final void setDirsScanned(int pScanned) {
  	dirsScannedLabel.setText(String.valueOf(pScanned));
  }

  /** Marks the scan as cancelled and closes the dialog. */
  final void cancel() {
  	// The flag is set before dispose, so code polling isCancelled sees the cancellation even after
  	// the window has closed.
  	cancelled=true;
  	dispose();
  }

}
