package com.solvato.main.view;

import com.bley.java.io.HC_Persistence;
import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.SwingProperties;
import com.bley.profiling.ProfilerX;
import com.l2fprod.util.OS;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.I18nXmlLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.AutoExitTimer;
import com.solvato.util.ConfigStringResolver;
import com.solvato.util.JarResourceExtractor;
import com.solvato.util.ValueDecoder;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.master.MasterEffectsPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import model.PlayerNative;

import solvato.BugReporter;
import solvato.ControllerHost;
import solvato.DataStore;
import solvato.FrameWithIcon;
import solvato.ImageProgressBarUI;
import solvato.MessageDialog;
import solvato.MessageProvider;
import solvato.MixerPanel;
import solvato.ModelManager;
import solvato.RepeatButton;
import solvato.SkinPanelUI;
import solvato.SystemLog;

public final class MainWindow extends JPanel {

    private static MainWindow instance = null;
    private String editionLabel = "corrupt";
    private String javaVersionLabel = "Java: " + System.getProperty("java.version");
    private String audioEngineLabel = "";
    private String versionText = "Version: unknown";
    private String registeredToText = "Registered to: unregistered";
    private String orderNumberText = "";
    private boolean demoMode = false;
    private MessageProvider messages;
    MainWindow2 mainFrameContent;
    private String progressMessage = "";
    private int progressX;
    private int progressY;
    private static long startTime;
    Logger logger = Logger.getLogger(MainWindow.class.getName());
    private Font titleFont;
    private Font smallFont;
    private Font progressFont;
    public static long lastStartupTime = 0;
    public static long startupDuration;
    Rectangle infoRect = new Rectangle(350, 383, 155, 57);
    private JProgressBar progressBar;
    int progressHidden = 0;
    private Thread shutdownHook;

    /**
     * Instance accessor.
     *
     */
    public static synchronized MainWindow getInstance() {

        if (instance == null) {

            instance = new MainWindow();
        }

        return instance;
    }

    private static final Color blackColor = Color.black;
    private static final Color proColor = new Color(0xAB0303);
    private static final Color backgroundColor = new Color(0xD0A358);
    private FrameWithIcon frame = new FrameWithIcon("SolvaTo");

    /**
     * Constructor.
     *
     */
    private MainWindow() {

        // Create the frame.
        frame.setUndecorated(true);
        frame.setTitle("SolvaTo");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(this);

        // Create directory structure
        String dir = SystemPreferences.getUMUserDirectory();
        File userDir = new File(dir);
        boolean ok = false;

        if (userDir.exists()) {
            ok = true;
        } else {

            ok = userDir.mkdir();

        }

        if (ok) {
            try {
                System.setErr(new BugReporter(SystemLog.getErrorLogPath()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        startTime = System.currentTimeMillis();
    }

    /**
     * Initializes this object.
     *
     */
    public final void initialize() {



        // Set the background color.
        this.setBackground(backgroundColor);

        // Make the content pane opaque.
        this.setOpaque(true);

        // Use absolute positioning for easier component placement.
        this.setLayout(null);

        // Load image fonts from skin.
        this.titleFont = SkinManager.getInstance().smallBoldFont;
        this.smallFont = SkinManager.getInstance().tinyFont;
        this.progressFont = SkinManager.getInstance().smallBoldFont;

        // Add listeners to provide special behavior.
        this.addMouseListener(new UpgradeLinkMouseListener(this));
        this.addMouseMotionListener(new HandCursorMouseListener(this));

        // Determine screen size.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.getScreenSize();

        // Apply the background skin.
        setSplashImage(this.getClass().getResource("/res/pics/main/splash_start.png"));

        // Size and center the frame.
        final int width = this.getWidth();
        final int height = this.getHeight();
        frame.setSize(width, height);
        frame.setLocationRelativeTo(null);

        // Create the progressMessage.
        this.progressX = 23;
        this.progressY = height - 134;

        // Create the progress bar and add it to the panel.
        this.progressBar = new JProgressBar(0, 0, 100);
        this.progressBar.setOpaque(true);
        this.progressBar.setLocation(progressX + 1, progressY + 4);
        this.progressBar.setSize(451, 11);
        this.add(this.progressBar);

        try {

            ImageProgressBarUI progressTouUi = new ImageProgressBarUI();

            progressTouUi.imagesEnabled = true;
            progressTouUi.setBarInactiveUrl(this.getClass().getResource("/res/pics/stuff/start_progressbar_inactive.png"));
            progressTouUi.setBarActiveUrl(this.getClass().getResource("/res/pics/stuff/start_progressbar_active.png"));
            progressTouUi.setSilenceInactiveUrl(this.getClass().getResource("/res/pics/stuff/start_progressbar_inactive.png"));
            progressTouUi.setSilenceActiveUrl(this.getClass().getResource("/res/pics/stuff/start_progressbar_active.png"));
            progressBar.setUI(progressTouUi);

        } catch (Exception ex) {

            logger.log(Level.WARNING, "", ex);

        }

        // Display the frame.
        frame.setVisible(true);

        this.editionLabel = "V. ".concat(SystemPreferences.getInstance().getSolvaToVersion());
        ModelManager.getInstance();
        this.audioEngineLabel = "AudioEngine: ".concat(ModelManager.getPlayerImplName());

        repaint();

        // Start initializing the logging system
        updateProgress(1, "Init Logging...");
        SystemLog.getInstance().initLogging();
        logger = Logger.getLogger(this.getClass().getName());


        messages = MessageProvider.getSharedFactory();
        loadPreferences();


        shutdownHook = new Thread(new ShutdownTask(this));
        java.lang.Runtime.getRuntime().addShutdownHook(shutdownHook);

        updateProgress(10, "Prepare Directories...");

        // Create directories
        File userData = SystemPreferences.getInstance().getUMDataDirectory();
        if (!userData.exists()) {
            boolean dirDataCreated = userData.mkdirs();
            logger.finest("Create dirData /data: " + dirDataCreated);
        }

        File faData = SystemPreferences.getInstance().getCurrentFileArchiveDirectory();
        if (!faData.exists()) {
            boolean dirFA = faData.mkdirs();
            logger.finest("Create dirData /data/filearchive: " + dirFA);
        }

        updateProgress(20, "Initializing Look and Feel...");

        // Install the UI default styles.
        SkinManager.getInstance().installUiDefaults();



        updateProgress(25, "Loading Presets...");
        SwingProperties.getInstance(SystemPreferences.getInstance().getUMDataDirectory());

        updateProgress(30, "Initializing AudioEngine...");

        ConfigStringResolver.getInstance();

        // write rights?
        File rightMarker = ConfigStringResolver.getWriteTestFile();
        boolean canWrite = rightMarker.canWrite();
        if (!canWrite) {
            String title = messages.createMessageNew("errors/jdialog[@id='no_write_rights']/title");
            MessageDialog.showPlainDialog(this,
                    messages.createMessageNew("errors/jdialog[@id='no_write_rights']/message")
                    + " \"" + rightMarker + "\"",
                    title);
            shutdown(true);
        }

        // rebuild udk if not already in place
        File udk = ConfigStringResolver.getInstance().getUserKeyFile();
        if (!udk.exists()) {
            prepareUserKey();
        }

        // Quit if the installation reports a manipulated version
        boolean dd3Kill = ConfigStringResolver.isManipulated();
        if (dd3Kill) {
            MessageDialog.showErrorDialog(this,
                    messages.createMessageNew("activation/messages/message[@id='version_manipulated']"));
            shutdown(true);
        }

        ConfigStringResolver.preparePaths();
        ConfigStringResolver.prepareFiles();
        ConfigStringResolver.prepareCache();

        checkActivation();

    }

    /**
     * Loads and initializes the global preferences.
     *
     */
    private void loadPreferences() {
        updateProgress(5, "Loading Preferences...");

        // i18n: Load the GUI language dependent i18n file
        Locale uiLocale = (SystemPreferences.getInstance()).getLocale();

        // dont' load std texts
        if (uiLocale.equals(Locale.ENGLISH) || uiLocale.equals(Locale.GERMAN)) {
            return;
        }

        File si18nFile = HC_Persistence.getLocalFile("/res/i18n/i18n_" + SystemPreferences.getInstance().getLocale() + ".xml");

        if (si18nFile != null && si18nFile.exists()) {

            try {

                boolean lokalized = I18nXmlLoader.getInstance().loadXml(si18nFile.toURL());

                if (!lokalized) {
                    (SystemPreferences.getInstance()).setLocale(Locale.ENGLISH);
                }

            } catch (MalformedURLException e) {

                logger.log(Level.WARNING, "Error while reading i18n-file", e);
            }
        } else {
            // Fall back to English if the language file is missing
            (SystemPreferences.getInstance()).setLocale(Locale.ENGLISH);
        }
    }

    /**
     * Checks and initializes the license key.
     *
     */
    private void checkActivation() {

        ConfigStringResolver.getInstance();
        int checkDistance = NativePlayer.getFingerprintDistance(ConfigStringResolver.getFingerprint(), SystemPreferences.getInstance().getPurchaseID());

        if (checkDistance == 1 && NativePlayer.isLicensed()) {

            demoMode = NativePlayer.isProfessionalDemo();

            logger.info("--------------------------------------");
            logger.info("uml=" + NativePlayer.getProductName());
            logger.info("--------------------------------------");

            boolean toolIsRunning = false;
            String leg0 = ConfigStringResolver.getInstance().readMarker(true);
            if (leg0 != null && leg0.equals("fs3q5dfgoe!4do&")) {
                toolIsRunning = true;
            }

            if (toolIsRunning) {
                SystemPreferences preferences = SystemPreferences.getInstance();
                preferences.setAudioBufferSize(preferences.getAudioBufferSize(true));
                preferences.setAudioStreamBufferSize(preferences.getAudioStreamBufferSize(true));
                preferences.setAudioDSPBufferSize(preferences.getAudioDSPBufferSize(true));
                preferences.setAudioDSPBufferCount(preferences.getAudioDSPBufferCount(true));
            }

            if (!NativePlayer.isProfessional()
                    && !NativePlayer.isBasic()
                    && !NativePlayer.isHome()
                    && !NativePlayer.isFree()) {

                demoMode = NativePlayer.isProfessionalDemo();
                NativePlayer.getDdnValue("fgj4i94p05");
                new AutoExitTimer();

                // An activation code may be passed as "activate <code>" on the command line
                String activationCode;
                if (Start.args != null && Start.args.length >= 2 && Start.args[0] != null && Start.args[0].equals("activate")) {
                    activationCode = Start.args[1];
                } else {
                    activationCode = null;
                }

                if (activationCode == null) {
                    DemoDialog demoDialog = DemoDialog.getInstance(this);
                    demoDialog.showDialog(true);
                } else {
                    ActivationDialog activationTool = ActivationDialog.getInstance(getInstance().frame);
                    activationTool.setActivationCode(activationCode);
                    activationTool.setVisible(true);
                }

            } else {

                NativePlayer.getDfnValue("rgjkh454dsg");

                if (toolIsRunning && (NativePlayer.isBasic() || NativePlayer.isFree())) {
                    LicenseResetDialog resTool = LicenseResetDialog.getInstance(this);
                    resTool.showDialog(true);

                    switch (resTool.getAnswer()) {
                        case 1: {
                            // remove key
                            File lizenz = SystemPreferences.getInstance().getCurrentUserKey();
                            String lizenzPath = lizenz.getAbsolutePath();

                            if (lizenz.exists()) {
                                lizenzPath = lizenzPath.replace(".uky", "_backup.uky");
                                // rename to backup
                                lizenz.renameTo(new File(lizenzPath));
                            }

                            prepareUserKey();

                            // set default skin
                            SystemPreferences.getInstance().setSkin(new File(SystemPreferences.getInstance().getDefaultSkin().getFile()));

                            ConfigStringResolver.getInstance();
                            ConfigStringResolver.update();

                            if (toolIsRunning) {
                                SystemPreferences.getInstance().setSkin(SystemPreferences.getInstance().getDefaultSkinAsFile());
                            }

                            checkActivation();
                            return;
                        }
                        case 2:
                            break;

                        default:
                            shutdown(true);
                            break;
                    }
                }
            }

            if (toolIsRunning) {
                SystemPreferences.getInstance().setSkin(SystemPreferences.getInstance().getDefaultSkinAsFile());
            }

            ConfigStringResolver.getInstance();
            ConfigStringResolver.update();



            this.requestFocus();

            boolean osOk = NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("BRwxoDWB6io=")).equals(ConfigStringResolver.getInstance().resolve("bhVPicrpKTp2K/SQvmSqgQ=="));

            if (!osOk) {
                osOk = NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("BRwxoDWB6io=")).equals(ValueDecoder.getOperatingSystemId());
            }

            if (!osOk) {
                MessageDialog.showErrorDialog(this,
                        messages.createMessageNew("activation/messages/message[@id='wrong_os']"));
                ActivationDialog activationTool;
                activationTool = ActivationDialog.getInstance(this.frame);
                activationTool.setVisible(true);

                if (!activationTool.isActivated()) {
                    // Get out of here
                    shutdown(true);
                }

            } else {
                // Check for the correct UM version.
                boolean versionOk = ValueDecoder.isVersionCompatible(
                        NativePlayer.getPlayerProperties()
                        .getProperty(ConfigStringResolver.getInstance().resolve("f3bw/EFJAp3m3BV1dDkgSA==")),
                        SystemPreferences.getInstance().getSolvaToVersion());

                if (versionOk) {
                    long errorCode = NativePlayer.initAudioEngine();

                    if (errorCode == 1) {
                        // AudioEngine was initialized successfully.
                        NativePlayer.initMasterEq();
                    } else if (errorCode == -10) {
                        String title = messages.createMessageNew("activation/messages/message[@id='version_manipulated']");
                        MessageDialog.showErrorDialog(this, title);

                        shutdown(true);
                    } else if (errorCode == 0) {
                        // Can't initialize the AudioEngine for an unspecified reason
                        String title = messages.createMessageNew("errors/jdialog[@id='unspecified_audio_engine_error']/title");
                        MessageDialog.showPlainDialog(this,
                                messages.createMessageNew("errors/jdialog[@id='unspecified_audio_engine_error']/message"), title);
                        logger.warning("Unspecified error while initializing audioengine...");
                    }

                } else {
                    // Show a dialog explaining that the version doesn't match.
                    showWrongVersionDialog();
                }
            }

            int counter = 0;


            versionText = "Version: " + NativePlayer.getProductName();
            registeredToText = "Registered to: " + NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("/Cs4Va5018a0fLlnQUwBTg=="));
            orderNumberText =
                    "Order number: " + NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("LHl1xhBHVHK0DbLrQ0558A=="));



            String ss = "/res/pics/main/splash_start.png";

            if (OS.isWindows()) {
                if (NativePlayer.isProfessional()) {
                    ss = "/res/pics/main/splash_start_win_pro.png";
                } else if (NativePlayer.isProfessionalDemo()) {
                    ss = "/res/pics/main/splash_start_win_pro_demo.png";
                } else if (NativePlayer.isBasic()) {
                    ss = "/res/pics/main/splash_start_win_basic.png";
                } else if (NativePlayer.isHome()) {
                    ss = "/res/pics/main/splash_start_win_home.png";
                } else {
                    ss = "/res/pics/main/splash_start_win_free.png";
                }

            } else if (OS.isLinux()) {
                if (NativePlayer.isProfessional()) {
                    ss = "/res/pics/main/splash_start_linux_pro.png";
                } else if (NativePlayer.isProfessionalDemo()) {
                    ss = "/res/pics/main/splash_start_linux_pro_demo.png";
                } else if (NativePlayer.isBasic()) {
                    ss = "/res/pics/main/splash_start_linux_basic.png";
                } else if (NativePlayer.isHome()) {
                    ss = "/res/pics/main/splash_start_linux_home.png";
                } else {
                    ss = "/res/pics/main/splash_start_linux_free.png";
                }
            } else if (OS.isMacintosh()) {
                if (NativePlayer.isProfessional()) {
                    ss = "/res/pics/main/splash_start_mac_pro.png";
                } else if (NativePlayer.isProfessionalDemo()) {
                    ss = "/res/pics/main/splash_start_mac_pro_demo.png";
                } else if (NativePlayer.isBasic()) {
                    ss = "/res/pics/main/splash_start_mac_basic.png";
                } else if (NativePlayer.isHome()) {
                    ss = "/res/pics/main/splash_start_mac_home.png";
                } else {
                    ss = "/res/pics/main/splash_start_mac_free.png";
                }
            }

            setSplashImage(this.getClass().getResource(ss));

            updateProgress(35, "Init Skinning...");

            {
                ProfilerX pfx = new ProfilerX(true);
                pfx.start();
                // Apply the skin.
                SkinManager.getInstance().applyCurrentSkin();

                pfx.stop("Skinning initialied. ");
            }

            updateProgress(50, "Init Model...");
            ModelManager.getInstance();

            updateProgress(65, "Loading FileArchive Database...");
            FileArchive.getInstance();

            if (SystemPreferences.getInstance().isCheckFAConsistencyEnabled()) {
                updateProgress(70, "Checking Consistency of FileArchive...");
                FileArchive.getInstance().checkConsistency();
            }


            updateProgress(85, "Creating User Interface...");

            // Show the main frame.
            mainFrameContent = MainWindow2.getInstance();
            mainFrameContent.updateTitle();

            updateProgress(90, "Initializing User Interface...");

            mainFrameContent.initFocusAndState();

            MixerPanel.getInstance().refresh();

            updateProgress(95, "Initialization ready.");
            long curTime = System.currentTimeMillis();
            startupDuration = curTime - startTime;

            updateProgress(100, "StartUp-Time: " + startupDuration / 1000.0d + "s");
            logger.info("----StartUp-time: " + startupDuration / 1000.0d + "s");

            // Store the process id
            SystemPreferences.getInstance().setPID(com.bley.java.lang.RunTime_HC.getPID());

            mainFrameContent.getSkinnedArea().updateUI();
            mainFrameContent.toFront();
            mainFrameContent.setVisible(true);
            this.frame.setVisible(false);

            // Init control surfaces
            if (NativePlayer.isFeatureAvailable(4)) {
                ControllerHost.getInstance().initControlSurfaces();
            }

            // Restore master efx state
            if (NativePlayer.isFeatureAvailable(9)) {
                MasterEffectsPanel.getInstance().restoreState();
            }
            
            lastStartupTime = System.currentTimeMillis();

            // Dispose the old frame.
            frame.dispose();

        if (!NativePlayer.isFeatureAvailable(6)) {
            MainWindow2.getInstance().checkForUpdates();
            return;
        }

        ActivationPopup.getInstance().showPopup();
        PlayerNative.DFN("rgjkh454dsg");

        } else {
            logger.warning("Couldn't initialize skf. error-code=" + checkDistance);
            logger.info("--------------------------------------");
            logger.info("#in....k...");
            logger.info("uml=" + NativePlayer.getProductName());
            logger.info("--------------------------------------");

            String title = messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/title");
            String message = messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/message");

            final int[] userChoice = {-1};

            // Listener creation
            RepeatButton demoButton = new RepeatButton(messages.createMessageNew("activation/jdialog[@id='invalid_licence_key']/jbutton[@id='use_demo_edition']/text"));
            demoButton.addActionListener(new DisposeOnActionListener(this, userChoice, demoButton));

            RepeatButton activateButton = new RepeatButton(messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='activate_um']/text"));
            activateButton.addActionListener(new CloseDialogActionListener(this, userChoice, activateButton));

            RepeatButton closeButton = new RepeatButton(messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close_um']/text"));
            closeButton.addActionListener(new DisposeDialogListener2(this, userChoice, closeButton));

            // Create hint-dialog
            JOptionPane.showOptionDialog(this,
                    message,
                    title,
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    new JButton[]{demoButton, activateButton, closeButton},
                    demoButton);

            switch (userChoice[0]) {
                case 1: {
                    prepareUserKey();
                    if (SwingUtilities.getWindowAncestor(demoButton) != null) {
                        SwingUtilities.getWindowAncestor(demoButton).dispose();
                    }
                    MessageDialog.showErrorDialog(this,
                            messages.createMessageNew("activation/messages/message[@id='restart_to_use_demo_edition']"));
                    shutdown(true);
                }
                break;

                case 2: {
                    ActivationDialog activationTool;
                    activationTool = ActivationDialog.getInstance(this.frame);
                    activationTool.setVisible(true);

                    if (!activationTool.isActivated()) {
                        // Get out of here
                        shutdown(true);
                    }
                }
                break;
                default:
                    // Get out of here
                    shutdown(true);
                    break;
            }

            System.exit(0);

        }

    }

    /**
     * Displays a JDialog with indicating a wrong version.
     *
     */
    private void showWrongVersionDialog() {
        final String title = messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/title");
        String message = messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/message");

        try {
            // Replace the {version} token with the locked version number.
            String lockedVersion = NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("f3bw/EFJAp3m3BV1dDkgSA=="));
            if (lockedVersion == null) {
                lockedVersion = "?";
            }
            message = message.replaceAll("\\{version\\}", lockedVersion);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "", ex);
            System.exit(-1);
        }

        final int[] userChoice = {-1};

        // Listener creation
        RepeatButton demoButton = new RepeatButton(messages.createMessageNew("activation/jdialog[@id='wrong_version_number']/jbutton[@id='use_demo_edition']/text"));
        demoButton.addActionListener(new DialogCloseListener(this, userChoice, demoButton));

        RepeatButton activateButton = new RepeatButton(messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='activate_um']/text"));
        activateButton.addActionListener(new CancelDialogListener(this, userChoice, activateButton));

        RepeatButton closeButton = new RepeatButton(messages.createMessageNew("activation/jdialog[@id='activation']/jbutton[@id='close_um']/text"));
        closeButton.addActionListener(new DisposeDialogListener(this, userChoice, closeButton));

        // Create hint-dialog
        JOptionPane.showOptionDialog(this,
                message,
                title,
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                new JButton[]{demoButton, activateButton, closeButton},
                demoButton);

        switch (userChoice[0]) {
            case 1: {
                prepareUserKey();
                if (SwingUtilities.getWindowAncestor(demoButton) != null) {
                    SwingUtilities.getWindowAncestor(demoButton).dispose();
                }
                MessageDialog.showErrorDialog(this,
                        messages.createMessageNew("activation/messages/message[@id='restart_to_use_demo_edition']"));
            }
            break;

            case 2: {
                ActivationDialog activationTool;
                activationTool = ActivationDialog.getInstance(this.frame);
                activationTool.setVisible(true);

                if (activationTool.isActivated()) {
                    return;
                }
            }
            break;
        }

        shutdown(true);
    }

    /**
     * Sets the background image of the splash panel.
     *
     * @param url The location of the background image.
     */
    private void setSplashImage(URL url) {

        final SkinPanelUI tmpUi = new SkinPanelUI();
        tmpUi.setBackgroundUrl(url);
        if (this.getUI() != null) {
            this.getUI().uninstallUI(this);
        }

        this.setUI(tmpUi);
        repaint();
    }

    public final JFrame getFrame() {
        return frame;
    }

    public static boolean prepareUserKey() {
        boolean uDKerCreated = false;

        String res = "";
        if (OS.isWindows()) {
            res = "res/system/udk_w";
        } else if (OS.isLinux()) {
            res = "res/system/udk_l";
        } else if (OS.isMacintosh()) {
            res = "res/system/udk_m";
        }

        uDKerCreated = JarResourceExtractor.extractResource(new File("lib/res.jar"), res, ConfigStringResolver.getInstance().getUserKeyFile());

        if (uDKerCreated) {

            String ID = "0";
            ConfigStringResolver.getInstance();

            int test = NativePlayer.getFingerprintDistance(ConfigStringResolver.getFingerprint(), ID);
            if (test == 1) {
                SystemPreferences.getInstance().setPurchaseID(ID);
                return true;
            }

        } else {

            String title = SwingFactory_HC.getInstance().createMessageNew("errors/jdialog[@id='no_write_rights2']/title");
            String content = SwingFactory_HC.getInstance().createMessageNew("errors/jdialog[@id='no_write_rights2']/message");
            String dir = ConfigStringResolver.getInstance().getUserKeyFile().getParentFile().getAbsolutePath();
            content = content.replace("$dir", "\"" + dir + "\"");
            MessageDialog.showPlainDialog(null, content, title);
            System.exit(0);
        }

        return false;
    }

    /**
     * Updates the progress bar and its description.
     *
     * @param progressInPercent The progress in percent [0,100].
     * @param description The description of the new progress.
     */
    public final void updateProgress(int progressInPercent, String description) {
        this.progressBar.setValue(progressInPercent);
        this.progressMessage = description;
        this.repaint();
    }

    /**
     * Disposes the splash frame.
     */
    public final void disposeFrame() {
        this.frame.dispose();
    }

    /**
     * Custom paint method.
     *
     * @param g Graphics object to paint into.
     */
    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);


        // Render the progress bar and its text.
        g2d.setFont(this.progressFont);

        if (progressHidden == 0) {
            this.progressBar.repaint();
            g2d.setColor(Color.white);
            g2d.drawString(progressMessage, this.progressX, this.progressY);
        }

        // Render texts.
        g2d.setColor(blackColor);
        g2d.setFont(this.titleFont);

        int location = 103;
        int offset = (int) this.titleFont.getStringBounds(this.editionLabel, g2d.getFontRenderContext()).getWidth() / 2;
        int xPos = location - offset;
        g2d.drawString(this.editionLabel, xPos, 324);

        g2d.setFont(this.smallFont);
        location = 103;
        offset = (int) this.smallFont.getStringBounds(this.audioEngineLabel, g2d.getFontRenderContext()).getWidth() / 2;
        xPos = location - offset;
        g2d.drawString(this.audioEngineLabel, xPos, 339);

        location = 103;
        offset = (int) this.smallFont.getStringBounds(this.javaVersionLabel, g2d.getFontRenderContext()).getWidth() / 2;
        xPos = location - offset;
        g2d.drawString(this.javaVersionLabel, xPos, 354);

        if (demoMode) {
            g2d.drawString(this.versionText, 250 - 45, 324);
            g2d.setFont(this.progressFont);
            g2d.setColor(proColor);
        } else {
            g2d.drawString(this.versionText, 250 - 45, 324);

        }

        g2d.setFont(this.smallFont);
        g2d.setColor(blackColor);
        g2d.drawString(this.registeredToText, 250 - 45, 339);
        g2d.drawString(this.orderNumberText, 250 - 45, 354);


        g2d.dispose();
    }

    /**
     * Sets whether the splash shows the demo edition.
     */
    final void updateDemoState(boolean demo) {
        this.demoMode = demo;
        repaint();
    }

    /**
     * Exits the application.
     */
    public final void exit() {
        this.shutdown(true);
    }

    /**
     * Performs cleanup during shutdown process.
     *
     */
    public final void shutdown(boolean atShutdownTime) {

        if (com.solvato.widgets.filearchive.FileArchiveDatabase.isLoaded()) {
            com.solvato.widgets.filearchive.FileArchiveDatabase.getInstance().close();
            DataStore.getInstance().save();
        }

        // Remove the shutdown hook.
        if (!atShutdownTime) {
            Runtime.getRuntime().removeShutdownHook(shutdownHook);
        }

        NativePlayer.cleanup();


        // Remove all control surfaces
        if (NativePlayer.isFeatureAvailable(4)) {
            ControllerHost.getInstance().removeControlSurfaces();
        }

        System.exit(0);
    }

    /**
     * Shows the splash frame without the progress bar.
     *
     * @param show Not evaluated.
     */
    public final void showMainFrame(boolean show) {
        this.progressHidden = 1;
        this.progressBar.setVisible(false);
        frame.setVisible(true);

    }
}
