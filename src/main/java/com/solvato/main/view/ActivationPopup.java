/*
 * A borderless startup window that stops use of the main window until the user picks one of its
 * licensing buttons. A single instance is created lazily and shared. Its components are built once
 * and then reused by both entry points. showPopup starts a timer whose ticks are handled by a
 * CountdownTickListener, and paint draws the countdown value in large digits on top of the
 * window's components. showActivationDialog shows the same window with no countdown and with the
 * start button enabled as a close button.
 */
package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JWindow;

import solvato.MessageProvider;
import solvato.ShortcutButton2;

public final class ActivationPopup extends JWindow
{
    /**
     * Lazily created shared instance, returned by getInstance.
     */
    private static ActivationPopup instance = null;
    MessageProvider messages;
    private Image background;
    private String message;
    /**
     * Seconds shown by paint. Zero hides the number.
     */
    int countdown = 25;
    private Font font;
    /**
     * Area where PopupCursorListener shows a hand cursor.
     */
    Rectangle timerBounds = new Rectangle(353,  380, 155, 45);
    javax.swing.Timer timer;
    /**
     * Starts disabled with the red start label, and is enabled by showActivationDialog.
     */
    ShortcutButton2 startButton;
    Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Makes sure buildLayout adds the components only once, whichever show method runs first.
     */
    private boolean built = false;
    private javax.swing.JTextPane  textPane;
    private JScrollPane scrollPane;
    boolean activated = false;

    /**
     * Synchronized, so two threads asking at once still get a single popup.
     */
    public static synchronized ActivationPopup getInstance()
    {
        if (instance == null)
            instance = new ActivationPopup();
        return instance;
    }

    private ActivationPopup()
    {
        // Owned by the main window, so the popup stays tied to that frame.
        super(MainWindow2.getInstance());
        messages = MessageProvider.getSharedFactory();
        // Countdown font: the skin's small bold font enlarged to 56 points.
        font = SkinManager.getInstance().smallBoldFont.deriveFont(56f);
    }

    public final void showPopup()
    {
        // Disables the main window so that input goes only to the popup.
        MainWindow2.getInstance().setEnabled(false);
        if (!built)
            buildLayout();
        timer = new javax.swing.Timer(1200, new CountdownTickListener(this));
        // First tick comes after 1000 ms, and later ticks every 1200 ms.
        timer.setInitialDelay(1000);
        timer.start();
        setAlwaysOnTop(true);
        setVisible(true);
    }

    @Override
    public final void setVisible(boolean flag)
    {
        // Silent mode follows visibility: it is switched on when the popup is shown and off when
        // it is hidden.
        SystemPreferences.getInstance().setSilentMode(flag);
        super.setVisible(flag);
    }

    public final void showActivationDialog() {
        activated = true;
        MainWindow2.getInstance().setEnabled(false);
        // A zero countdown makes paint skip the digits, as no timer runs on this path.
        countdown = 0;
        if (!built)
            buildLayout();
        scrollPane.getVerticalScrollBar().setValue(1);
        startButton.setEnabled(true);
        startButton.setText(messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close']/text"));
        setVisible(true);
    }

    private void buildLayout()
    {
        setLayout(null);

        message = messages.createMessageNew("main/startup_licence_message3");
        // Wraps the localized message in a div so the HTML renders in 12pt sans-serif.
        message = "<div style=\"font-family:sans-serif;font-size:12pt;\">" + message + "</div>";
        
        addMouseListener(new WebsiteClickListener(this));
        addMouseMotionListener(new PopupCursorListener(this));

        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension screenDimension = tk.getScreenSize();

        ImageIcon icon = new ImageIcon(getClass().getResource("/res/pics/main/popup.png"));
        background = icon.getImage();

        // center the frame in the screen
        int iwidth = background.getWidth(null);
        // Example: on a 1920x1080 screen with a 600x440 image, the window is placed at (660, 320).
        int iheight = background.getHeight(null);
        int xpos = (screenDimension.width - iwidth) / 2;
        int ypos = (screenDimension.height - iheight) / 2;
        setSize(iwidth, iheight);
        setLocation(xpos, ypos);

        setBackground(Color.DARK_GRAY);
        
        JLabel label = new JLabel(icon);
        label.setSize(icon.getIconWidth(), icon.getIconHeight());

        textPane = new JTextPane();
        textPane.setEditable(false);

        javax.swing.text.Style style;
        textPane.setContentType("text/html");
        style = textPane.addStyle("popup", null);
        javax.swing.text.StyleConstants.setFontFamily(style, "sans-serif");
        javax.swing.text.StyleConstants.setFontSize(style, 19);
        textPane.getStyledDocument().setLogicalStyle(0, style);

        textPane.setLocation(173, 100);
        textPane.setSize(305, 196);
        textPane.setText(message);
        textPane.setOpaque(false);

        scrollPane = new JScrollPane(textPane);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        // The text is shown within these bounds, because the viewport sets the text pane's
        // position and size inside the scroll pane.
        scrollPane.setBounds(173, 133, 305, 163);
        add(scrollPane);

        ShortcutButton2 button = messages.createButton("activation/jdialog/jbutton[@id='purchase']");
        button.setEnabled(true);
        button.setLocation(164, 312);
        button.setSize(150, 30);
        button.addActionListener(new PurchaseActionListener(this));
        add(button);

        ShortcutButton2 button2 = messages.createButton("activation/jdialog/jbutton[@id='activate']");
        button2.setEnabled(true);
        button2.setLocation(336, 312);
        button2.setSize(150, 30);
        button2.addActionListener(new OpenWindowActionListener(this));
        add(button2);

        ShortcutButton2 button3 = messages.createButton("activation/jdialog/jbutton[@id='try_demo']");
        button3.setEnabled(true);
        button3.setLocation(164, 348);
        button3.setSize(150, 30);
        button3.addActionListener(new ActivateDemoListener(this));
        add(button3);

        startButton = new ShortcutButton2();
        startButton.setLocation(336, 348);
        startButton.setSize(150, 30);
        startButton.setForeground(Color.red);
        startButton.setText(messages.createMessageNew("main/l_start"));
        // Disabled until showActivationDialog enables it and gives it the close label.
        startButton.setEnabled(false);
        startButton.addActionListener(new CloseAndRefreshListener(this));
        add(startButton);

        // The image label is added last, so in this null layout it lies beneath the buttons and
        // the scroll pane.
        add(label);
        built = true;
    }

    /** Opens the purchase page in the browser. */
    static void purchase(ActivationPopup popup)
    {
        try
        {
            Native_HC.openURLInBrowser(new URL("http://www.vendor.example/index.php?c=cHVyY2hhc2U="));
        }
        catch (MalformedURLException e)
        {
            // A malformed address is only logged, and the popup stays open.
            popup.logger.log(Level.WARNING, "", e);
        }
    }

    public final JWindow asWindow()
    {
        return this;
    }

    @Override
    public final void paint(Graphics g)
    {
        // The digits are drawn after the components, so they appear over the background image.
        super.paint(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.black);
        g2d.setFont(null);
        g2d.setColor(SkinManager.rgbBlack);
        g2d.setRenderingHints(SkinManager.getInstance().renderingHints);
        g2d.setFont(font);
        if (countdown != 0)
        {
            // Single digits move 20 px right, so that for example 9 lines up under the two digits
            // of 10.
            if (countdown > 9)
                g2d.drawString(String.valueOf(countdown), 370, 380);
            else
                g2d.drawString(String.valueOf(countdown), 370+20, 380);
        }
    }
}
