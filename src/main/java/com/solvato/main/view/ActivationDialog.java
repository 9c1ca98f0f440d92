package com.solvato.main.view;

import com.l2fprod.util.OS;
import com.solvato.model.audio.NativePlayer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import solvato.BasePanel;
import solvato.ButtonBarPanel;
import solvato.ContextMenuTextField;
import solvato.MessageProvider;
import solvato.ShortcutButton2;

/**
 * The activation dialog: takes the purchase ID and the licence file, has the engine check them and shows the
 * result (cards "enter", "valid", "invalid", "licenceInfo", each with its button bar).
 */
public final class ActivationDialog extends JDialog {

    static ActivationDialog instance = null;
    static JFrame parentFrame;
    static Component owner;

    Logger logger = Logger.getLogger(this.getClass().getName());
    MessageProvider messages = MessageProvider.getSharedFactory();
    MessageProvider swingFactory = messages;

    JPanel contentPanel = new JPanel();
    JPanel headerPanel;
    JPanel footerPanel;
    JPanel cardPanel;
    CardLayout cardLayout;
    JPanel secondCardPanel;
    CardLayout secondCardLayout;
    JTextPane messagePane;

    ContextMenuTextField purchaseIdField;
    ContextMenuTextField licenceField;
    File licenseFile;
    ShortcutButton2 submitButton;

    boolean activationSucceeded = false;
    boolean keyValid = false;
    boolean licenseMatched = false;
    boolean versionCompatible = false;
    boolean quitOnClose = false;

    private BasePanel validCard;
    private BasePanel invalidCard;
    private String activationCode;

    public static synchronized ActivationDialog getInstance(JFrame parent) {
        if (instance == null) {
            instance = new ActivationDialog(parent);
        }
        return instance;
    }

    private ActivationDialog(JFrame parent) {
        super(parent, true);
        parentFrame = parent;
        owner = this;
        setTitle(messages.createMessageNew("activation/jdialog[@id='activation']/title"));
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new MainWindowCloseAdapter(this));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        setSize(670, 417);
        setLocationRelativeTo(parent);
        new LayoutBuilder(this).buildUi();
    }

    /** The left column: the picture of the activation. */
    JPanel createFormPanel() {
        String name = "/res/pics/main/activation_windows.png";
        if (OS.isLinux()) {
            name = "/res/pics/main/activation_linux.png";
        } else if (OS.isMacintosh()) {
            name = "/res/pics/main/activation_mac.png";
        }
        Image image = Toolkit.getDefaultToolkit().createImage(getClass().getResource(name));
        return new ImagePanel(this, image);
    }

    /** The upper right part: the cards of the dialog. */
    static JPanel createHeader(ActivationDialog dialog) {
        dialog.cardLayout = new CardLayout();
        dialog.cardPanel = new JPanel(dialog.cardLayout);
        return dialog.cardPanel;
    }

    /** The lower right part: the button bar of each card. */
    static JPanel createFooter(ActivationDialog dialog) {
        dialog.secondCardLayout = new CardLayout();
        dialog.secondCardPanel = new JPanel(dialog.secondCardLayout);

        JPanel activationBar = new ButtonBarPanel();
        ShortcutButton2 purchaseButton = dialog.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='purchase']");
        purchaseButton.addActionListener(new PurchaseActionListener2(dialog));
        activationBar.add(purchaseButton);
        dialog.submitButton = dialog.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='activate']");
        dialog.submitButton.setEnabled(false);
        dialog.submitButton.addActionListener(new ActivationActionListener(dialog));
        activationBar.add(dialog.submitButton);
        activationBar.add(createCloseButton(dialog));
        dialog.secondCardPanel.add(activationBar, "enter");

        JPanel validBar = new ButtonBarPanel();
        ShortcutButton2 quitButton = dialog.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='quit']");
        if (parentFrame instanceof MainWindow2) {
            quitButton.addActionListener(new EnableModeListener(dialog));
        } else {
            quitButton.addActionListener(new CloseActionListener(dialog));
        }
        validBar.add(quitButton);
        dialog.secondCardPanel.add(validBar, "valid");

        JPanel invalidBar = new ButtonBarPanel();
        ShortcutButton2 backButton = dialog.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='back']");
        backButton.addActionListener(new NullActionListener(dialog));
        invalidBar.add(backButton);
        invalidBar.add(createCloseButton(dialog));
        dialog.secondCardPanel.add(invalidBar, "invalid");

        JPanel infoBar = new ButtonBarPanel();
        ShortcutButton2 changeButton = dialog.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='change_licence']");
        changeButton.addActionListener(new NullArgActionListener(dialog));
        infoBar.add(changeButton);
        infoBar.add(createCloseButton(dialog));
        dialog.secondCardPanel.add(infoBar, "licenceInfo");
        return dialog.secondCardPanel;
    }

    private static ShortcutButton2 createCloseButton(ActivationDialog dialog) {
        ShortcutButton2 closeButton = dialog.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='close']");
        closeButton.addActionListener(new CloseActionListener(dialog));
        return closeButton;
    }

    /** Builds the entry card, and the licence card when a licence is in use. */
    void initComponents() {
        ActivationPanel activationCard = new ActivationPanel(this);
        activationCard.buildUi();
        cardPanel.add(activationCard, "enter");
        if (NativePlayer.isLicensed()) {
            BasePanel infoCard = new ActivationInfoPanel(this);
            infoCard.startBuildWorker().addPropertyChangeListener(new LicenceInfoListener(this));
            cardPanel.add(infoCard, "licenceInfo");
        } else {
            requestActivation(activationCode);
        }
    }

    /** Passes an activation code (the purchase ID) given on the command line. */
    public void setActivationCode(String code) {
        activationCode = code;
        if (purchaseIdField != null) {
            purchaseIdField.setText(code);
        }
    }

    /** Shows the entry card again, with the given purchase ID if there is one. */
    void requestActivation(String code) {
        if (code != null && purchaseIdField != null) {
            purchaseIdField.setText(code);
        }
        cardLayout.show(cardPanel, "enter");
        secondCardLayout.show(secondCardPanel, "enter");
    }

    public boolean isActivated() {
        return activationSucceeded;
    }

    static void showSuccess(ActivationDialog dialog) {
        dialog.quitOnClose = parentFrame instanceof MainWindow2;
        if (dialog.validCard == null) {
            dialog.validCard = new ActivationMessagePanel(dialog);
            dialog.validCard.startBuildWorker().addPropertyChangeListener(new ValidCardListener(dialog));
            dialog.cardPanel.add(dialog.validCard, "valid");
        } else {
            dialog.cardLayout.show(dialog.cardPanel, "valid");
            dialog.secondCardLayout.show(dialog.secondCardPanel, "valid");
        }
    }

    static void showFailure(ActivationDialog dialog) {
        if (dialog.invalidCard == null) {
            dialog.invalidCard = new HtmlMessagePanel(dialog);
            dialog.invalidCard.startBuildWorker().addPropertyChangeListener(new TaskDoneListener(dialog));
            dialog.cardPanel.add(dialog.invalidCard, "invalid");
        } else {
            dialog.resetState();
            dialog.cardLayout.show(dialog.cardPanel, "invalid");
            dialog.secondCardLayout.show(dialog.secondCardPanel, "invalid");
        }
    }

    /** Writes why the check failed into the message card and clears the results of the check. */
    void resetState() {
        StringBuffer text = new StringBuffer("<div style=\"font-family:sans-serif;font-size:11pt;\">");
        text.append(messages.createMessageNew("activation/messages/message[@id='activation_failed']"));
        if (licenseFile == null || !licenseFile.exists() || !keyValid) {
            text.append("<br><br>").append(messages.createMessageNew("activation/messages/message[@id='invalid_key']"));
        } else if (!licenseMatched) {
            text.append("<br><br>").append(messages.createMessageNew("activation/messages/message[@id='wrong_os']"));
        } else if (!versionCompatible) {
            text.append("<br><br>").append(messages.createMessageNew("activation/messages/message[@id='wrong_version']"));
        }
        text.append("</div>");
        messagePane.setText(text.toString());
        keyValid = false;
        licenseMatched = false;
        versionCompatible = false;
    }

    static void close(ActivationDialog dialog) {
        dialog.setVisible(false);
    }
}
