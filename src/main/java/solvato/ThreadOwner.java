/*
 * Builds a small updater frame with a file label, a progress bar, a state text area and close and
 * cancel buttons, and checks a server for a newer release. checkForUpdates calls
 * fetchUpdateProperties, which reads a properties file from the server. That file is returned only
 * when its version is newer than the local one and it holds more than one entry. When it is
 * returned, the user is offered a page in the browser; otherwise a "no update" message is shown if
 * the caller asks for it.
 */
package solvato;

import com.bley.java.io.HC_Persistence;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.bley.util.ChecksumGenerator;
import com.solvato.main.view.ActivationPopup;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ValueDecoder;

import info.clearthought.layout.TableLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

public final class ThreadOwner extends JPanel {
    /**
     * Shared factory for localized messages and buttons.
     */
    private SwingFactory_HC factory = MessageProvider.getSharedFactory();
    private JFrame frame;
    private JLabel fileLabel;
    private JProgressBar progressBar;
    private JButton cancelButton;
    private JButton closeButton;
    private JTextArea stateArea;
    private String serverUrl;
    private String localUpdateFolder;
    private String localFolder;
    private Logger logger = Logger.getLogger(this.getClass().getName());

    public ThreadOwner() {
        // The public constructor passes no root folder and a fixed server base address.
        this(null, "http://www.djsoftware.example/_release");
    }

    private ThreadOwner(String rootFolder, String serverUrl) {
        System.getProperty("file.separator");
        // The local folder is the absolute path of the persistence root. The update folder is that
        // path string with "_update" appended directly.
        this.localFolder = HC_Persistence.getLocalFile("/").getAbsolutePath();
        this.localUpdateFolder = this.localFolder.concat("_update");
        this.logger.info("localUpdateFolder = " + this.localUpdateFolder);
        this.logger.info("localRootFolder = " + null);
        this.serverUrl = serverUrl;
        new ChecksumGenerator();
        this.frame = new FrameWithIcon(this.factory.createMessageNew("umupdater/title"));
        // 2 is DISPOSE_ON_CLOSE, so closing the window disposes the frame.
        this.frame.setDefaultCloseOperation(2);
        this.frame.setSize(360, 240);
        this.frame.setResizable(false);
        SwingProperties.getInstance().addJFrame(this.frame);
        // Two columns and six rows. Positive numbers are pixel sizes, and negative ones are
        // TableLayout's size constants.
        double[][] layoutSizes = new double[][]{{-3.0, -1.0}, {30.0, 30.0, 20.0, 50.0, 20.0, -3.0}};
        this.setLayout(new TableLayout(layoutSizes));
        this.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel jLabel = new JLabel(this.factory.createMessage("umupdater,l_update_file"));
        this.fileLabel = new JLabel();
        // Constraints are either "column,row" or "col1,row1,col2,row2" for a span. The progress
        // bar and the button panel span both columns, and rows 2 and 4 stay empty as spacing.
        this.add(jLabel, "0,0");
        this.add(this.fileLabel, "1,0");
        // A horizontal bar running from 0 to 100.
        this.progressBar = new JProgressBar(0, 0, 100);
        this.add(this.progressBar, "0,1,1,1");
        JPanel jPanel = new JPanel();
        this.closeButton = this.factory.createJButton("general,b_close");
        this.closeButton.addActionListener(new UpdaterCloseListener(this));
        this.cancelButton = new ShortcutButton2();
        SwingFactory_HC.getInstance().updateJButtonNew(this.cancelButton, "general/jbutton[@id='cancel']");
        this.cancelButton.addActionListener(new ThreadInterruptListener(this));
        this.add(new JLabel(this.factory.createMessage("umupdater,l_state")), "0,3");
        this.stateArea = new JTextArea();
        this.stateArea.setLineWrap(true);
        this.add(this.stateArea, "1,3");
        jPanel.add(this.closeButton);
        jPanel.add(this.cancelButton);
        this.add(jPanel, "0,5,1,5");
        this.frame.getContentPane().add(this);
    }

    private Properties fetchUpdateProperties(boolean unused) {
        URL url;
        try {
            // The check file is the server base followed by "/upgrade.txt". A malformed address
            // ends the check with null.
            url = new URL(String.valueOf(this.serverUrl) + "/upgrade.txt");
        }
        catch (MalformedURLException e) {
            this.logger.info("URL " + this.serverUrl + "/upgrade.txt  fehlerhaft");
            return null;
        }
        Properties properties = new Properties();
        InputStream stream = null;
        try {
            // An unreachable server disposes the frame and returns null, which checkForUpdates
            // treats as no update.
            stream = url.openStream();
        }
        catch (IOException e) {
            this.logger.info("Couldn't connecto to UM server for update check");
            this.frame.dispose();
            return null;
        }
        try {
            properties.load(stream);
            String serverVersion = properties.getProperty("\"solvato.version");
            try {
                // Cuts the version at its first space, so "2.1 beta" becomes "2.1". With no space
                // or no value, the exception is swallowed and the text is kept as it was.
                serverVersion = serverVersion.substring(0, serverVersion.indexOf(" "));
            }
            catch (Exception e) {}
            this.logger.info("Update-Check: Server UM-Version: " + serverVersion);
            String localVersion = SystemPreferences.getInstance().getSolvaToVersion();
            this.logger.info("Update-Check: Local UM-Version: " + localVersion);
            // comparison stays at -1 when the server sent no version, so a missing version counts
            // as no update.
            int comparison = -1;
            if (serverVersion != null) {
                comparison = ValueDecoder.compareVersions(serverVersion, localVersion);
            }
            // The properties are kept only when the server version compares higher and the file
            // has more than one entry; otherwise null is returned.
            if (comparison <= 0) {
                properties = null;
            } else if (properties.size() <= 1) {
                properties = null;
            }
        }
        catch (IOException e) {
            this.logger.log(Level.WARNING, "", e);
        }
        return properties;
    }

    /**
     * Disposes the frame, and with it this panel, which lives inside it.
     */
    public final void closeDialog() {
        this.frame.dispose();
    }

    /**
     * A newer version always brings up the prompt. showNoUpdateMessage decides only whether a
     * message appears when nothing newer is found.
     */
    public final void checkForUpdates(boolean showNoUpdateMessage) {
        Properties properties = this.fetchUpdateProperties(false);
        if (properties != null) {
            String message = MessageProvider.getSharedFactory().createMessageNew("umupdater/dialog[@id='update_checker_true']/message");
            String title = MessageProvider.getSharedFactory().createMessageNew("umupdater/dialog[@id='update_checker_true']/title");
            int answer = MessageDialog.showOptionDialogWithType(ActivationPopup.getInstance(), message, title, 0, 1);
            // An answer of 0 opens the download page in the default browser. Browser and URL
            // errors are ignored without any message.
            if (answer == 0) {
                try {
                    Desktop.browse(new URL("http://www.djsoftware.example/index.php?uma=9"));
                }
                catch (DesktopException e) {
                }
                catch (MalformedURLException e) {
                }
            }
        } else if (showNoUpdateMessage) {
            String message = MessageProvider.getSharedFactory().createMessageNew("umupdater/dialog[@id='update_checker_false']/message");
            // "$version" in the message text is replaced by the local version.
            message = message.replace("$version", SystemPreferences.getInstance().getSolvaToVersion());
            String title = MessageProvider.getSharedFactory().createMessageNew("umupdater/dialog[@id='update_checker_false']/title");
            MessageDialog.showMessageDialog(MainWindow2.getInstance(), message, title, 1);
        }
    }
}
