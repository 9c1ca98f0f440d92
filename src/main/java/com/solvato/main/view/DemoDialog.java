/*
 * Hosts a modal, resizable dialog with a platform-specific picture on the left and a CardLayout of
 * registration cards on the right, all on the single instance returned by getInstance. The show
 * methods create each card on first use, start its build worker and attach a listener to that
 * worker. The static helpers take the dialog as an argument: they build its four image buttons,
 * check the form, switch cards and open the purchase page or the activation dialog.
 * sendActivationRequest posts the registration form and returns the HTTP status, which
 * RegistrationResultPanel turns into a success or failure message.
 */
package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;
import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;
import com.solvato.widgets.advertising.AdHostnameVerifier;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;

import solvato.BasePanel;
import solvato.ContextMenuTextField;
import solvato.ImageButton;
import solvato.ImageButtonUI;
import solvato.LabeledButton;
import solvato.MessageProvider;
import solvato.MessageDialog;
import solvato.SessionInfo;
import solvato.ShortcutButton2;

/**
 * Demo and activation dialog: shows the registration cards and sends the activation request.
 */
public class DemoDialog extends BasePanel {
    private JPanel imagePanel;
    JPanel cardPanel;
    MessageProvider messages = MessageProvider.getSharedFactory();
    BasePanel startCard;
    BasePanel progressCard;
    BasePanel resultCard;
    CardLayout cardLayout;
    static Logger logger = Logger.getLogger(DemoDialog.class.getName());
    JDialog dialog;
    ShortcutButton2 actionButton;
    /**
     * Key that ConfigStringResolver resolves into the endpoint URL on every sendActivationRequest
     * call.
     */
    private static String serverUrlKey = "JiomAQokZ85XPF6ocbESOtHVEG3LAx4owXZ5qo22Uk3v4xroX+s8swRYOLsJWVit";
    ContextMenuTextField nameField;
    ContextMenuTextField companyField;
    LabeledButton agreeCheckBox;
    ContextMenuTextField emailField;
    private static boolean initialized = false;
    private static DemoDialog instance;
    private MainWindow parent;
    /**
     * Holds either "de" or "en"; it is the language suffix of every button image file name.
     */
    String language;
	/**
	 * Creates the single dialog lazily, so the parent passed on any later call is ignored. The
	 * synchronization keeps two concurrent first calls from building two dialogs.
	 */
	public static synchronized DemoDialog getInstance(MainWindow parent) {

		if (instance == null)
			instance = new DemoDialog(parent);
		return instance;
	}


	private DemoDialog(MainWindow parent) {
		this.parent=parent;
        language = SystemPreferences.getInstance().getLocale().getLanguage();
        // Every locale other than German falls back to English, so button images are only looked
        // up with _de or _en; for example, a French locale loads b_demo_start_en.png.
        if(!language.equals("de")) {
            language = "en";
        }
        // get frame
        if(parent != null) {
            dialog = new JDialog(parent.getFrame());
        } else {
            // Without a main window, the dialog is owned by the first frame the JVM reports.
            dialog = new JDialog(JFrame.getFrames()[0]);
        }
        // set jdialog options
        dialog.setTitle(messages.createMessageNew("general/dialogs/jdialog[@id='demo']/title"));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setBounds(50, 50, 600, 380);
        dialog.setSize(670, 417);
        dialog.setResizable(true);
        // Because the dialog is modal, showDialog blocks the caller until the dialog is closed.
        dialog.setModal(true);
        dialog.setLocationRelativeTo(MainWindow2.getInstance());

        // build gui
        this.startBuildWorker();

        // add this panel to the dialog
        dialog.getContentPane().add(this);
        dialog.addWindowListener(new WindowCloseAdapter(this));
	}

    @Override
    protected final void buildUi() {
        // define columns and rows
        double[] columns = new double[] { 163.0D, TableLayout.FILL };
        double[] rows = new double[] { TableLayout.FILL };
        double[][] dimensions = new double[][] { columns, rows };

        // add main panel
        this.setLayout(new TableLayout(dimensions));

        imagePanel = this.createImagePanel();
        this.add(this.imagePanel, "0,0");

        // dialogcard panel
        this.cardPanel = new JPanel();
        this.cardLayout = new CardLayout();
        this.cardLayout.setHgap(10);
        this.cardLayout.setVgap(10);
        this.cardPanel.setLayout(this.cardLayout);
        this.add(this.cardPanel, "1,0");

        // buildUi creates cardPanel and cardLayout here, so no show method may run before this
        // point; the start card is the first one shown.
        this.showStartCard();
    }

    private JPanel createImagePanel() {
        String imagePath = "/res/pics/main/activation_windows.png";
        // The Windows picture is the default and is also kept for any OS that is neither Linux nor
        // Mac.
        if(!OS.isWindows()) {
            if(OS.isLinux()) {
                imagePath = "/res/pics/main/activation_linux.png";
            } else if(OS.isMacintosh()) {
                imagePath = "/res/pics/main/activation_mac.png";
            }
        }

        Image image = Toolkit.getDefaultToolkit().createImage(this.getClass().getResource(imagePath));
        ImagePanel2 panel = new ImagePanel2(this, image);
        double[] columns = new double[] {-1.0D };
        double rowHeight = 30.0D;
        // An 80 px header row followed by eight 30 px rows, in one filling column.
        double[] rows = new double[] {80.0D, rowHeight, rowHeight, rowHeight, rowHeight, rowHeight, rowHeight, rowHeight, rowHeight };
        double[][] dimensions = new double[][] { columns, rows };
        panel.setLayout(new TableLayout(dimensions));
        MediaTracker tracker = new MediaTracker(panel);
        tracker.addImage(image, 0);

        // Blocks until the image has loaded so the panel can paint it whole. An interruption is
        // only logged, and the panel is returned anyway.
        try {
            tracker.waitForID(0);
        } catch (InterruptedException exception) {
            logger.log(Level.WARNING, "", exception);
        }

        panel.setPreferredSize(new Dimension(133, 457));
        return panel;
    }

    public final void showStartCard() {
        // The card is created and registered under "card1" only once; later calls just show it
        // again.
        if (this.startCard == null) {
            this.startCard = new Demo1Panel(this);
            SwingWorker worker = this.startCard.startBuildWorker();
            worker.addPropertyChangeListener(new TaskDoneCardSwitchListener(this));
            this.cardPanel.add("card1", this.startCard);
            this.cardLayout.addLayoutComponent(this.startCard, "card1");
        }

        this.cardLayout.show(this.cardPanel, "card1");
    }

    public final void showProgressCard() {
        // Uses the same lazy pattern as showStartCard, under "card2". ProgressDoneListener shows
        // "card2" again when this worker fires "task_done".
        if (this.progressCard == null) {
            this.progressCard = new RegistrationCard2Panel(this);
            SwingWorker worker = this.progressCard.startBuildWorker();
            worker.addPropertyChangeListener(new ProgressDoneListener(this));
            this.cardPanel.add("card2", this.progressCard);
            this.cardLayout.addLayoutComponent(this.progressCard, "card2");
        }

        this.cardLayout.show(this.cardPanel, "card2");
    }

    public final void closeDialog() {
        this.dialog.dispose();
    }

    /**
     * Returns the HTTP status of the activation POST, or 400 (HTTP_BAD_REQUEST) when the request
     * cannot be made. RegistrationResultPanel treats only 200 as success.
     */
    public static int sendActivationRequest(String email, String company, String name, boolean newsletter) {

        // install the custom trust manager and hostname verifier for https connections
        TrustManager[] trustManagers = new TrustManager[]{new ActivationTrustManager()};

        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            if(sslContext == null) {
                logger.warning("Failed to get SSLContext");
            } else {
                sslContext.init(null, trustManagers, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            }
            HttpsURLConnection.setDefaultHostnameVerifier(new AdHostnameVerifier());
        } catch (Exception exception) {
            logger.log(Level.WARNING, "", exception);
        }

        // Starts at 400 and is overwritten only by a real status from getResponseCode, so every
        // early exit and every exception leaves 400.
        int responseCode                         = HttpURLConnection.HTTP_BAD_REQUEST;
        // The registration fields are filled from SessionInfo and from the arguments. appendParams
        // then serializes them into params, which becomes the POST body.
        RegistrationInfo registrationInfo        = new RegistrationInfo();
        StringBuffer params                      = new StringBuffer();
        SessionInfo sessionInfo                  = new SessionInfo();
        registrationInfo.setOsName(sessionInfo.getOsName());
		registrationInfo.setUserName(sessionInfo.getUserName());
        registrationInfo.setFirstName(sessionInfo.getFirstName());
        registrationInfo.detectOs();
        registrationInfo.setSurname(company);
        registrationInfo.setVersion(name);
        registrationInfo.setEmail(email);
        registrationInfo.setLastName(SystemPreferences.getInstance().getSolvaToVersion());
        registrationInfo.setNewsletter(newsletter);
        registrationInfo.appendParams(params, false);

        try {
		    URL url;
		    // The cast succeeds only for an https URL. For any other scheme, the outer catch logs
		    // the ClassCastException and 400 is returned.
		    HttpsURLConnection connection = (HttpsURLConnection)(url = new URL(ConfigStringResolver.getInstance().resolve(serverUrlKey))).openConnection();
		    logger.info("urlConnection successfully opened");

		    if (connection == null) {
			    logger.info("Failed to open urlConnection ");
                return HttpURLConnection.HTTP_BAD_REQUEST;
		    }

		    // setDoOutput must come before getOutputStream, or writing the body throws. The body
		    // is written before the response is read.
		    connection.setDoOutput(true);
		    connection.setRequestMethod("POST");
		    OutputStreamWriter writer = null;
		    try {
                writer = new OutputStreamWriter(connection.getOutputStream());
                writer.write(params.toString());
                writer.flush();
                connection.connect();
                // getResponseCode completes the exchange and reads the status line. An IOException
                // anywhere in this block is swallowed, and the code stays 400.
                responseCode = connection.getResponseCode();
                connection.getResponseMessage();
                connection.disconnect();
		    } catch (IOException e) {} finally {
			    // If close throws, the outer catch logs it, but any status already stored in
			    // responseCode is still returned.
			    if (writer != null) {
				    writer.close();
			    }
		    }


        } catch (Exception exception) {
            logger.log(Level.WARNING, "", exception);
        }

        return responseCode;
    }

    /**
     * Opens the modal dialog; the call returns only after the dialog has been closed or hidden.
     */
    public final void showDialog(boolean visible) {

        this.dialog.setVisible(true);


    }

    /**
     * Resizes the dialog, lays its content out again and recenters it on the parent's frame.
     */
    public final void setDialogSize(int width, int height) {
        this.dialog.setSize(width, height);
        this.dialog.validate();
        this.dialog.setLocationRelativeTo(parent.getFrame());
    }

    /**
     * Calls updateDemoState(true) on the main window; the dialog passed in is not used.
     */
    static void handleClose(DemoDialog dialog) {
        MainWindow.getInstance().updateDemoState(true);
    }

    /**
     * The four image buttons share one pattern: a hand cursor, the same language-specific image
     * for the pressed and unpressed states, and a fixed position. The positions form a 2x2 grid,
     * with columns at x 38 and 261 and rows at y 189 and 278: start top-left, free top-right, buy
     * bottom-left and activate bottom-right.
     */
    static ImageButton createStartButton(DemoDialog dialog) {
        ImageButton button;
        (button = new ImageButton()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new ActionTrigger(dialog));
        ImageButtonUI ui;
        (ui = new ImageButtonUI()).setNonpressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_start_" + dialog.language + ".png"));
        ui.setPressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_start_" + dialog.language + ".png"));
        button.setUI(ui);
        button.setLocation(38, 189);
        return button;
    }

    static ImageButton createActivateButton(DemoDialog dialog) {
        ImageButton button;
        (button = new ImageButton()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new SaveActionListener(dialog));
        ImageButtonUI ui;
        (ui = new ImageButtonUI()).setNonpressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_activate_" + dialog.language + ".png"));
        ui.setPressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_activate_" + dialog.language + ".png"));
        button.setUI(ui);
        button.setLocation(261, 278);
        return button;
    }

    static ImageButton createBuyButton(DemoDialog dialog) {
        ImageButton button;
        (button = new ImageButton()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new BrFunctionListener(dialog));
        ImageButtonUI ui;
        (ui = new ImageButtonUI()).setNonpressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_buy_" + dialog.language + ".png"));
        ui.setPressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_buy_" + dialog.language + ".png"));
        button.setUI(ui);
        button.setLocation(38, 278);
        return button;
    }

    static ImageButton createFreeButton(DemoDialog dialog) {
        ImageButton button;
        (button = new ImageButton()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        button.addActionListener(new DelegateActionListenerBr(dialog));
        ImageButtonUI ui;
        (ui = new ImageButtonUI()).setNonpressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_free_" + dialog.language + ".png"));
        ui.setPressedImageUrl(dialog.getClass().getResource("/res/pics/main/b_demo_free_" + dialog.language + ".png"));
        button.setUI(ui);
        button.setLocation(261, 189);
        return button;
    }

    // asks for confirmation, then opens the purchase page in the browser
    static void openPurchasePage(DemoDialog dialog) {
        String title = dialog.messages.createMessageNew("registration/card[@id='card1']/button[@id='purchase']/text");
        String message = dialog.messages.createMessageNew("activation/messages/message[@id='open_website']");
        int choice;
        // Only a result of 0 from the confirm dialog opens the browser; any other answer opens
        // nothing. A malformed URL is logged, and nothing opens.
        if ((choice = MessageDialog.showConfirmDialog(dialog.dialog, message, title, 0)) == 0) {
            try {
                Native_HC.openURLInBrowser(new URL("http://www.shop.example/index.php?c=cHVyY2hhc2U="));
            } catch (MalformedURLException exception) {
                logger.log(Level.WARNING, "", exception);
            }
        }
    }

    static void showActivationDialog(DemoDialog dialog) {
        // Shows the ActivationDialog instance for the main window's frame; the argument is not
        // used.
        ActivationDialog.getInstance(MainWindow.getInstance().getFrame()).setVisible(true);
    }

    static void switchToProgressCard(DemoDialog dialog) {
        dialog.showProgressCard();
    }

    // the e-mail must look valid and the checkbox must be selected
    static boolean isInputValid(DemoDialog dialog) {
        String email = dialog.emailField.getText().trim();
        Pattern pattern;
        Matcher matcher = (pattern = Pattern.compile(".+@.+\\.[a-z]+")).matcher(email);
        if (!email.equals("") && matcher.matches() && dialog.agreeCheckBox.isSelected()) {
            return true;
        }
        return false;
    }

    // replaces a previous result card with a new one for the given e-mail and shows it
    static void showResultCard(DemoDialog dialog, String email) {
        // The previous result card is removed from both the panel and the layout, so the name
        // "card3" refers only to the new card.
        if (dialog.resultCard != null) {
            dialog.cardPanel.remove(dialog.resultCard);
            dialog.cardLayout.removeLayoutComponent(dialog.resultCard);
        }
        // A new card is built on every call, and its buildUi sends the activation request for this
        // e-mail, so each call posts a new request. resultCard is set before the worker starts
        // because that buildUi adds components through owner.resultCard.
        dialog.resultCard = new RegistrationResultPanel(dialog, email);
        SwingWorker worker = dialog.resultCard.startBuildWorker();
        worker.addPropertyChangeListener(new ShowCard3OnDoneListener(dialog));
        dialog.cardPanel.add("card3", dialog.resultCard);
        dialog.cardLayout.addLayoutComponent(dialog.resultCard, "card3");
        dialog.cardLayout.show(dialog.cardPanel, "card3");
    }
}
