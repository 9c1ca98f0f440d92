/*
 * Sends a bug report with the given server URL, user name and secret while the main window shows a
 * wait cursor, then restores the default cursor. It follows up with a localized dialog whose title
 * and text come from the success or the failure message keys; both outcomes use the information
 * message type.
 */
package solvato;

import java.awt.Cursor;

import javax.swing.JOptionPane;

import com.solvato.main.view.MainWindow2;

final class ReportSender implements Runnable {
	private String serverUrl;
	private String userName;
	private String secret;

    ReportSender(BugReporter reporter, String serverUrl, String userName, String secret) {
        this.serverUrl = serverUrl;
        this.userName = userName;
        this.secret = secret;
    }

	@Override
    public final void run() {
        MainWindow2.getInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        boolean success = BugReporter.sendBugReport(serverUrl, userName, secret);
        // The cursor is restored before the dialog opens, so the dialog appears with the normal
        // cursor.
        MainWindow2.getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        if (success) {
            String title = MessageProvider.getSharedFactory().createMessage("debug,debugdialogSucc,title");
            String text = MessageProvider.getSharedFactory().createMessage("debug,debugdialogSucc,message");
            MessageDialog.showMessageDialog(MainWindow2.getInstance(), text, title, JOptionPane.INFORMATION_MESSAGE);
        }else{
            String title = MessageProvider.getSharedFactory().createMessage("debug,debugdialogNotSucc,title");
            String text = MessageProvider.getSharedFactory().createMessage("debug,debugdialogNotSucc,message");
            MessageDialog.showMessageDialog(MainWindow2.getInstance(), text, title, JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
