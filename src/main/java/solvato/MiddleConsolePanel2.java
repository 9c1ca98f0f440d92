/*
 * Middle console shown between the two decks: a null-layout panel holding the console's child
 * panels. Its skin background comes from the wait-list or the playlists skin settings, depending
 * on the preference. The constructor reads the skin background paths first, then installs the UI,
 * which sizes and places the panel, then builds the children. It listens for player events to load
 * each new track's cover art on a separate thread. When the solvato.beatbuttons system property is
 * true, it also observes both native players to blink one beat label per deck.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.Element;

public final class MiddleConsolePanel2 extends JPanel implements Observer, PlayerListener
{
  private DualSoundPlayerPanel waitListPanel;
  private MiddleConsolePanel playlistPanel;
  private PlaylistsWaitlistPanel sampleSection;
  public final MiddleConsolePanel getPlaylistPanel() { return this.playlistPanel; }
  public final DualSoundPlayerPanel getWaitListPanel() { return this.waitListPanel; }

  private DualSoundPlayer appContext;
  Logger logger;
  Rectangle2D bounds;
  private com.solvato.main.view.skinning.SkinLoader skin;
  private JLabel beatLabel1;
  private JLabel beatLabel2;
  
  private PanelSettings playlistsNode = new PanelSettings("dualsoundplayer/middleconsole[@mode='playlists']");
  private PanelSettings waitListNode = new PanelSettings("dualsoundplayer/middleconsole[@mode='waitlist']");
  private SystemPreferences preferences;

  
  public MiddleConsolePanel2( DualSoundPlayer appContext )
  {
    new Point(0,0);
    logger = Logger.getLogger(getClass().getName());
    bounds = new java.awt.geom.Rectangle2D.Double(0.0D, 0.0D, 147.0D, 45.0D);
    preferences = SystemPreferences.getInstance();
    MessageProvider.getInstance();
    this.appContext = appContext;

    this.skin = com.solvato.main.view.skinning.SkinLoader.getInstance();
    
    
    // UM25 mode reads both background paths and creates three child panels without adding them
    // here; callers reach them through the getters. Otherwise only the playlists path is read, and
    // the two panels are added to this panel.
    if (preferences.isUM25()){
    	MiddleConsolePanel2 middle = this;
        middle.setBackground(com.solvato.main.view.skinning.SkinManager.defaultBlack);
        middle.setOpaque(true);
        middle.setLayout(null);
        middle.loadSkinBackground(middle.playlistsNode);
        middle.loadSkinBackground(middle.waitListNode);
        middle.reloadSkinUI();
        middle.waitListPanel = new DualSoundPlayerPanel(middle.appContext);
        middle.playlistPanel = new MiddleConsolePanel(middle.appContext);
        middle.sampleSection = new PlaylistsWaitlistPanel(middle.appContext);

    	
    }
    else{
    	MiddleConsolePanel2 middle = this;
        middle.setBackground(com.solvato.main.view.skinning.SkinManager.defaultBlack);
        middle.setOpaque(true);
        middle.setLayout(null);
        middle.loadSkinBackground(middle.playlistsNode);
        middle.reloadSkinUI();
        middle.waitListPanel = new DualSoundPlayerPanel(middle.appContext);
        middle.add(middle.waitListPanel);
        middle.playlistPanel = new MiddleConsolePanel(middle.appContext);
        middle.add(middle.playlistPanel);
    }
    
    // Boolean.valueOf accepts true in any letter case; any other value, or an unset property,
    // leaves the beat labels out.
    String property = System.getProperty("solvato.beatbuttons", "false");
    boolean beat = Boolean.valueOf(property);
    
    if (beat)
    {
      this.beatLabel1 = new ColorFillLabel(this);
      this.beatLabel1.setSize(20, 20);
      this.beatLabel1.setForeground(Color.red);
      this.beatLabel1.setBackground(Color.black);
      this.beatLabel1.setEnabled(false);
      this.beatLabel1.setLocation(40, 50);
      this.beatLabel1.setOpaque(true);
      add(this.beatLabel1);

      this.beatLabel2 = new ColoredLabel(this);
      this.beatLabel2.setSize(20, 20);
      this.beatLabel2.setForeground(Color.red);
      this.beatLabel2.setBackground(Color.black);
      this.beatLabel2.setEnabled(false);
      this.beatLabel2.setLocation(100, 50);
      add(this.beatLabel2);
      // The casts throw ClassCastException if a deck's player is not a NativePlayer.
      MiddleConsolePanel2 middle = this;
      ((NativePlayer)middle.appContext.getPlayer1().getPlayer()).setBeatObserver(middle);
      ((NativePlayer)middle.appContext.getPlayer2().getPlayer()).setBeatObserver(middle);
    }

    addMouseMotionListener(new CursorHoverListener(this));
    addMouseListener(new PurchaseIdKeyListener(this));

    com.solvato.main.view.PlayerStateNotifier.getInstance().addListener(this);
    
  }


public final PlaylistsWaitlistPanel getSampleSection() {
	return sampleSection;
}

/**
 * Stores the img attribute of the skin element's background child in the settings' title and shows
 * the panel; if the element is missing, the whole panel is hidden, so with two calls in a row the
 * last one decides visibility. Any exception, such as a missing background child, is logged and
 * leaves the title unchanged.
 */
private void loadSkinBackground(PanelSettings panel)
{
  if (this.skin == null)
  {
	this.logger.warning("No skin loaded!");
    return;
  }
  this.logger.info("Create MiddleConsole Skin...");
  try
  {
	Element subelementFromRoot;
	if ((subelementFromRoot = this.skin.getSubelementFromRoot(panel.skinPath)) != null)
    {
      Element background;
	  panel.title = (background = subelementFromRoot.getChild("background")).getAttributeValue("img");
      setVisible(true);
    } else {
      setVisible(false);
    }
  } catch (Exception e) {
	  this.logger.log(Level.WARNING, "Skin is corrupt! Couldn't load middleconsole background image path.", e);
  }
}

/**
 * The background URL must be set before setUI, because installing the UI loads the image and sizes
 * the panel to it. The panel is then placed at x equal to deck 1's width, y 0.
 */
private void reloadSkinUI()
{
  SkinPanelUI panelUi;
  (panelUi = new SkinPanelUI()).setBackgroundUrl(this.skin.buildJarUrl((preferences.isWaitListMode()?waitListNode:playlistsNode).title));
  setUI(panelUi);
  setLocation(this.appContext.getPlayer1().getWidth(), 0);
}

  /**
   * JPanel's constructor calls updateUI before this class's fields are assigned, so the skin null
   * check skips all skin work on that first call. Later calls reread the skin paths and reinstall
   * the UI. They also set both children to this panel's width while keeping their heights.
   */
  public final void updateUI()
  {
    super.updateUI();
    if (this.skin != null) {
      if (preferences.isUM25()){
          loadSkinBackground(playlistsNode);
          loadSkinBackground(waitListNode);
      }
      else
    	  loadSkinBackground(playlistsNode);
      reloadSkinUI();
      if (this.waitListPanel != null)
        this.waitListPanel.setSize(getWidth(), this.waitListPanel.getHeight());
      if (this.playlistPanel != null)
        this.playlistPanel.setSize(getWidth(), this.playlistPanel.getHeight());
    }
  }

/**
 * Each call starts a new thread running ArtworkLoadTask with the wait-list panel's artist panel,
 * the deck row and the image.
 */
public final void startArtworkLoad(int rowIndex, Image image)
{
	ArtistPanel artPanel = this.waitListPanel.getArtistPanel();
	Thread thread;
	(thread = new Thread(new ArtworkLoadTask(artPanel, rowIndex, image))).start();
}

  /**
   * Beat notifications carry an Integer: 1 blinks the first label, 2 the second, and other values
   * are ignored.
   */
  public final void update(Observable observable, Object obj)
  {
    if ((observable instanceof NativePlayer))
    {
      int beat = ((Integer)obj).intValue();
      switch (beat)
      {
      case 1:
        startBeatBlink(beatLabel1, (NativePlayer)observable);
        break;
      case 2:
        startBeatBlink(beatLabel2, (NativePlayer)observable);
      }

    }
  }
  /**
   * Enables the label and starts a timer whose listener gets this label. With repeats off, the
   * timer fires once, after the 100 ms initial delay.
   */
  private void startBeatBlink(JLabel beatLabel, AbstractPlayer player)
  {
	Timer beatTimer;
	(beatTimer = new Timer((int)(60000.0D / player.getBpm()), new BeatBlinkResetListener(this, beatLabel)))
      .setInitialDelay(100);
    beatTimer.setRepeats(false);

    beatLabel.setEnabled(true);
    beatTimer.start();
  }

  /**
   * Only event type 0 with a track acts. A cover image is waited for with a MediaTracker on the
   * calling thread before the load starts; an interruption is logged and the load still goes
   * ahead. A track without a cover still starts a load, with a null image.
   */
  public void playerStateChanged(PlayerEvent event)
  {
    if (event.getEventType() == 0) {
    	TrackEntry track;
      if ((track = event.getTrack()) == null) {
        return;
      }

      MediaTracker tracker;
      Image artwork;
      if ((artwork = track.getCoverImage()) != null) {
        (tracker = new MediaTracker(this)).addImage(artwork, 0);
        try {
          tracker.waitForID(0);
        } catch (InterruptedException e) {
          logger.log(Level.WARNING, "", e);
        }
      }
      startArtworkLoad(event.getPlayer().getRowIndex(), artwork);
    }
  }

/**
 * Clicks the wait-list panel's current card button, then refreshes the playlist panel.
 */
public final void refreshBothLists()
{
	DualSoundPlayerPanel panel;
	(panel = this.waitListPanel).clickCurrentCardButton();
	playlistPanel.refresh();
}

public final void refreshWaitList()
{
	playlistPanel.refreshSamplePlayer();
}

}
