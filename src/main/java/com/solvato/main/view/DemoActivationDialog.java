/*
 * Shows one shared modal dialog of demo activation choices: a platform-specific picture in a fixed
 * left column and a card panel filling the rest. The constructor reads the locale, creates the
 * dialog and calls the inherited startBuildWorker. buildUi adds a first card that is built on its
 * own worker, and DemoTaskDoneListener fits the dialog height to that card's background when the
 * worker reports task_done. The button factories and page openers are package-level so cards and
 * listeners can call back into this instance.
 */
package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;
import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;

import solvato.BasePanel;
import solvato.ImageButton;
import solvato.ImageButtonUI;
import solvato.MessageProvider;
import solvato.MessageDialog;

public class DemoActivationDialog extends BasePanel {
	private static DemoActivationDialog instance;
	static Logger logger = Logger.getLogger(DemoActivationDialog.class.getName());

	private JPanel imagePanel;
	JPanel cardPanel;
	MessageProvider messages;
	BasePanel firstCard;
	CardLayout cardLayout;
	JDialog dialog;
	private MainWindow2 owner;
	String language;
	private Timer autoCloseTimer;

	/**
	 * Creates the instance lazily under the class lock; the owner passed on later calls is
	 * ignored, so the dialog stays parented to the first window given.
	 */
	public static synchronized DemoActivationDialog getInstance(
			MainWindow2 owner) {
		if (instance == null) {
			instance = new DemoActivationDialog(owner);
		}

		return instance;
	}

	private DemoActivationDialog(MainWindow2 owner) {
		this.owner = owner;
		this.messages = MessageProvider.getSharedFactory();
		
    Locale locale = SystemPreferences.getInstance().getLocale();
    language  = locale.getLanguage();
    
    // Only German has its own images; any other language falls back to English, so a French locale
    // gives "en" and loads b_demo_buy_en.png.
    if (!(language.equals("de"))) {
      language  = "en";
    }
    
		dialog = new JDialog(owner);
		dialog.setTitle(messages
				.createMessageNew("general/dialogs/jdialog[@id='demo']/title"));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// setSize then replaces the width and height with 670 x 340, and setLocationRelativeTo
		// replaces the 50,50 position.
		dialog.setBounds(50, 50, 600, 380);
		dialog.setSize(670, 340);
		dialog.setResizable(true);
		dialog.setModal(true);
		dialog.setLocationRelativeTo(MainWindow2.getInstance());

		startBuildWorker();

		dialog.getContentPane().add(this);
		dialog.addWindowListener(new MainWindowCloseListener(this));
	}

	@Override
	protected final void buildUi() {
		// Two columns, 163 px for the platform picture and the remaining width for the cards, in
		// one row that fills the height.
		double[][] border =
		{// Columns
		{ 163, TableLayout.FILL },
		// Rows
		{ TableLayout.FILL } };

		setLayout(new TableLayout(border));

		imagePanel = createImagePanel();
		add(imagePanel, "0,0");

		JPanel panel = new JPanel();
		cardLayout = new CardLayout();
		cardLayout.setHgap(10);
		cardLayout.setVgap(10);
		panel.setLayout(cardLayout);
		cardPanel = panel;
		add(cardPanel, "1,0");

		// The first card is created only once; its worker's task_done event later shows it and
		// fits the dialog height to its background.
		if (firstCard == null) {
			firstCard = new DemoBackgroundInitializer(this);
			SwingWorker worker = firstCard.startBuildWorker();
			worker.addPropertyChangeListener(new DemoTaskDoneListener(this));
			cardPanel.add("card1", firstCard);
			cardLayout.addLayoutComponent(firstCard, "card1");
		}
		cardLayout.show(cardPanel, "card1");
	}

	private JPanel createImagePanel() {
    String name = "/res/pics/main/activation_windows.png";
    
    // Windows is the default picture, so a system that is neither Windows, Linux nor Mac also gets
    // the Windows image.
    if (!OS.isWindows()) {
      if (OS.isLinux()) {
        name = "/res/pics/main/activation_linux.png";
      } else if (OS.isMacintosh()) {
        name = "/res/pics/main/activation_mac.png";
      }
    }

    Image im =
        Toolkit.getDefaultToolkit().createImage(DemoActivationDialog.class.getResource(name));
    final Image im_final = im;

    // Load the content panel background image
    JPanel imagePanel = new ImageBackgroundPanel(this, im_final);
    
    // Rows are an 80 px header followed by eight 30 px rows, 320 px in all.
    double y = 30;
    
    double[][] border =
        {// Columns
            { TableLayout.FILL },
            // Rows
            { 80, y, y, y, y, y, y, y, y } };

    imagePanel.setLayout(new TableLayout(border));

    // waitForID blocks until the image has loaded or failed, so the background panel has its full
    // picture before it is shown; an interrupt is only logged and the panel is returned anyway.
    MediaTracker mt = new MediaTracker(imagePanel);
    mt.addImage(im_final, 0);

    try {
      mt.waitForID(0);
    } catch (InterruptedException e) {
      logger.log(Level.WARNING, "", e);
    }

    imagePanel.setPreferredSize(new Dimension(133, 457));
    return imagePanel;
	}

	public final void resizeDialog(int width, int defaultHeight) {
		dialog.setSize(width, defaultHeight);
		dialog.validate();
		dialog.setLocationRelativeTo(owner);
	}

	/**
	 * The timer is created once and fires only once, 30000 ms (30 s) after each call, and restart
	 * resets that delay if it is already running. The dialog is modal, so setVisible blocks until
	 * it closes, which is why the timer has to be started before it.
	 */
	public final void showDialog(boolean show) {
		if (autoCloseTimer == null) {
			autoCloseTimer = new Timer(0, new ForwardingActionListener(this));

			autoCloseTimer.setRepeats(false);
			autoCloseTimer.setInitialDelay(30000);
		}

		autoCloseTimer.restart();

		dialog.setVisible(true);
	}

	void quitApplication() {
		MainWindow2.getInstance().quit(true);
	}

	/**
	 * Each button factory builds a hand-cursor ImageButton that uses the same language image for
	 * its pressed and unpressed states and sits at a fixed pixel position meant for a container
	 * with no layout manager.
	 */
	ImageButton createQuitButton() {
		ImageButton button = new ImageButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new DemoActivationRefreshListener(this));
		ImageButtonUI buttonUi = new ImageButtonUI();
		buttonUi.setNonpressedImageUrl(getClass().getResource("/res/pics/main/b_demo_quit_" + language + ".png"));
		buttonUi.setPressedImageUrl(getClass().getResource("/res/pics/main/b_demo_quit_" + language + ".png"));
		button.setUI(buttonUi);
		button.setLocation(142, 280);
		return button;
	}

	ImageButton createBuyButton() {
		ImageButton button = new ImageButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new DemoBuyListener(this));
		ImageButtonUI buttonUi = new ImageButtonUI();
		buttonUi.setNonpressedImageUrl(getClass().getResource("/res/pics/main/b_demo_buy_" + language + ".png"));
		buttonUi.setPressedImageUrl(getClass().getResource("/res/pics/main/b_demo_buy_" + language + ".png"));
		button.setUI(buttonUi);
		button.setLocation(34, 194);
		return button;
	}

	ImageButton createFreeButton() {
		ImageButton button = new ImageButton();
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new ResetAndRefreshListener(this));
		ImageButtonUI buttonUi = new ImageButtonUI();
		buttonUi.setNonpressedImageUrl(getClass().getResource("/res/pics/main/b_demo_free_" + language + ".png"));
		buttonUi.setPressedImageUrl(getClass().getResource("/res/pics/main/b_demo_free_" + language + ".png"));
		button.setUI(buttonUi);
		button.setLocation(250, 194);
		return button;
	}

	/**
	 * Asks for confirmation first; only a result of 0 opens the purchase page in the system
	 * browser, and a malformed address is logged rather than thrown.
	 */
	void openPurchasePage() {
		String title = messages.createMessageNew("registration/card[@id='card1']/button[@id='purchase']/text");
		String message = messages.createMessageNew("activation/messages/message[@id='open_website']");
		if (MessageDialog.showConfirmDialog(dialog, message, title, 0) == 0) {
			try {
				Native_HC.openURLInBrowser(new URL("http://www.vendor.example/purchase.html"));
			} catch (MalformedURLException e) {
				logger.log(Level.WARNING, "", e);
			}
		}
	}

	/**
	 * Uses the same confirmation flow as openPurchasePage, with the free-edition button text as
	 * the title.
	 */
	void openFreeEditionPage() {
		String title = messages.createMessageNew("registration/card[@id='card1']/button[@id='use_free_edition']/text");
		String message = messages.createMessageNew("activation/messages/message[@id='open_website']");
		if (MessageDialog.showConfirmDialog(dialog, message, title, 0) == 0) {
			try {
				Native_HC.openURLInBrowser(new URL("http://www.vendor.example/index.php?c=Y29tbXVuaXR5&c2=ZnJlZXJlZw=="));
			} catch (MalformedURLException e) {
				logger.log(Level.WARNING, "", e);
			}
		}
	}
}
