/*
 * Draws an LCD-style readout for one player panel: a track number label, a scrolling title and
 * artist ticker, a BPM label, and painted pitch and time strings. The constructor builds the child
 * components with a null layout and registers with PlayerStateNotifier. It then calls loadSkin,
 * which reads positions, images and text styles from the skin XML, choosing attributes by the
 * player's row index. paintComponent draws the skin images at the opacity held in alpha[0], then
 * the texts in those styles, so it needs loadSkin to have set the styles first. The BPM shown is
 * the stored non-scaled value multiplied by a pitch-derived rate, and startAnalysis and
 * stopAnalysis run a MeterAnimationWorker and broadcast player events.
 */
package solvato;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingworker.SwingWorker;
import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

import com.bley.java.lang.Lang_HC;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.util.RepaintThread;
import com.solvato.util.DotDecimalFormat;

/**
 * The lcd screen visualizes all the player informations like bpm, elapsed and remaining time and track title.
 * 
 */
public final class LcdScreen extends JPanel implements PlayerListener {

  /**
   * One-element holder for the opacity used when painting the active and background images; the
   * array reference stays fixed while its element changes, and stopAnalysis resets it to 0.
   */
  final float[] alpha = { 0 };
  /**
   * Non-scaled beats-per-minute value stored by setPosition; getScaledBpm multiplies it by rate.
   */
  private double position;
  private SoundPlayerPanel player;
  private ScrollingLabel scroller;
  private String elapsedText;
  private String remainingText;
  private AntialiasedLabel trackNumberLabel;
  private TrackEntry track;
  AntialiasedLabel bpmLabel;
  private SkinLoader skin;
  private Logger logger;
  /**
   * Null while no animation exists; startAnalysis creates it and stopAnalysis cancels it and sets
   * it back to null.
   */
  private SwingWorker analysisWorker;

  /**
   * ARGB copy of the skin's amber image, drawn over the active image in paintComponent.
   */
  private BufferedImage backgroundImage;
  /** The active image is drawn beneath the background image. */
  private Image activeImage;

  private TextStyle tickerStyle;
  private TextStyle elapsedStyle;
  private TextStyle remainingStyle;
  TextStyle bpmStyle;
  private TextStyle pitchStyle;

  TextStyle trackStyle;
  private Font font;

  private boolean highlighted = false;
  /**
   * BPM multiplier derived from the pitch; 1 leaves the stored value unscaled.
   */
  private double rate = 1;

  private final DecimalFormat format = new DotDecimalFormat();

  /**
   * Pitch/time string painted with pitchStyle; set by setTimeValue and setTimeSeconds.
   */
  private String timeText = "";
  /**
   * Decides whether activeImage is painted; playerStateChanged sets it from event types 8 and 7
   * and this panel's row index.
   */
  private boolean showing = false;

  /**
   * Creates the LCD screen of the player.
   * 
   * @param player the attached player panel
   */
  public LcdScreen(SoundPlayerPanel player) {
    new RepaintThread();
    logger = Logger.getLogger(getClass().getName());
    skin = SkinLoader.getInstance();

    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0);

    this.player = player;
    // With no layout manager, each child is placed by explicit bounds here and repositioned by
    // loadSkin.
    setLayout(null);

    font = SkinManager.getInstance().mediumBoldFont;

    setFocusable(false);
    // set transparent
    setOpaque(false);

    // Registration makes playerStateChanged receive every broadcast player event, including those
    // from the other player.
    PlayerStateNotifier.getInstance().addListener(this);

    // initialize components
    position = 0;
    elapsedText = "00:00:00";
    elapsedText = "";
    remainingText = "00:00:00";
    remainingText = "";
    trackNumberLabel = new TrackNumberLabel(this, "00");
    trackNumberLabel.setFont(font);
    FontMetrics metrics = getFontMetrics(font);
    // Measuring "8888" sizes the label wide enough for four digits in the current font.
    final Rectangle2D bounds = metrics.getStringBounds("8888", getGraphics());
    trackNumberLabel.setSize((int) bounds.getWidth(), (int) bounds.getHeight());
    trackNumberLabel.setLocation(14, 17);
    add(trackNumberLabel);
    scroller = new ScrollingLabel();
    // Initial bounds only; loadSkin later moves the ticker and sets its width from the ticker
    // style.
    scroller.setBounds(2, 38, 188, 30);
    scroller.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    add(scroller);
    bpmLabel = new FontAwareComponent(this);
    bpmLabel.setVerticalAlignment(SwingConstants.TOP);
    bpmLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    metrics = getFontMetrics(font);
    Rectangle2D bpmBounds = metrics.getStringBounds("888.888", getGraphics());
    // Width fits "888.888" in the font plus 10 pixels of padding.
    bpmLabel.setBounds(155, 14, (int) bpmBounds.getWidth() + 10, (int) bpmBounds.getHeight());
    bpmLabel.addMouseListener(new PopupMenuMouseAdapter(this));
    add(bpmLabel);
    // Puts the display into its empty state: track number "0", empty ticker, both times "00:00:00"
    // and BPM "  0.0". This path dereferences player, so the constructor needs a non-null panel.
    setTrack(null);
    // make the LCD receiving drop events
    setDropTarget(new LcdDropTarget(this));

    // Runs last because it repositions and restyles the children created above.
    loadSkin();
  }

  @Override
  protected final void paintChildren(Graphics g) {
    super.paintChildren(g);
  }

  /**
   * (Re)loads the skin.
   */
  private void loadSkin() {
    // get the background image
    if (skin == null) {
      logger.warning("No skin loaded!");
      return;
    }
    logger.info("Create LCD Skin...");
    String imgPath = null;
    WindowState s = new WindowState();
    String rowIndex;
    SkinPanelUI ui = new SkinPanelUI();
    String dropImagePath;
    try {
      Element lcdElement = skin.getSubelementFromRoot("dualsoundplayer/soundplayer/lcd");
      rowIndex = "";
      if (player != null) {
        // Row index becomes an attribute suffix, so row 2 reads "img2", "amberimg2" and
        // "activeimg2"; with no player the suffix is empty and "img" is read.
        rowIndex = String.valueOf(player.getRowIndex());
      }
      SkinXmlReader.readPosition(lcdElement, rowIndex, s);
      SkinXmlReader.applyPanelLayout(this, s);
      final Element backElement = lcdElement.getChild("background");
      imgPath = backElement.getAttributeValue("img" + rowIndex);
      ui.setBackgroundUrl(skin.buildJarUrl(imgPath));
      setUI(ui);
      // get the amber image
      dropImagePath = backElement.getAttributeValue("amberimg" + rowIndex);
      final ImageIcon dropimg = new ImageIcon(skin.buildJarUrl(dropImagePath));
      final Image disconnectIcon = dropimg.getImage();
      // copy image to buffer
      final BufferedImage image = new BufferedImage(disconnectIcon.getWidth(null), disconnectIcon
        .getHeight(null), BufferedImage.TYPE_INT_ARGB);
      final Graphics bufferedImageGraphics = image.getGraphics();
      bufferedImageGraphics.drawImage(disconnectIcon, 0, 0, null);
      bufferedImageGraphics.dispose();
      backgroundImage = image;

      final String connectImagePath = backElement.getAttributeValue("activeimg" + rowIndex);
      // The active image is optional; when the attribute is absent, activeImage keeps its earlier
      // value.
      if (null != connectImagePath) {
        final ImageIcon connectIcon = new ImageIcon(skin.buildJarUrl(connectImagePath));
        activeImage = connectIcon.getImage();
      }

      // get font color settings
      Element styleElement = skin.getSubelementById("dualsoundplayer,soundplayer,lcd,label", "track");
      // Each label style is looked up by its id under the same lcd label path and filled in by
      // applyTextStyle.
      trackStyle = new TextStyle(this);
      applyTextStyle(trackStyle, styleElement);

      styleElement = skin.getSubelementById("dualsoundplayer,soundplayer,lcd,label", "+time");
      elapsedStyle = new TextStyle(this);
      applyTextStyle(elapsedStyle, styleElement);

      styleElement = skin.getSubelementById("dualsoundplayer,soundplayer,lcd,label", "-time");
      remainingStyle = new TextStyle(this);
      applyTextStyle(remainingStyle, styleElement);

      styleElement = skin.getSubelementById("dualsoundplayer,soundplayer,lcd,label", "pitch");
      pitchStyle = new TextStyle(this);
      applyTextStyle(pitchStyle, styleElement);

      styleElement = skin.getSubelementById("dualsoundplayer,soundplayer,lcd,label", "bpm");
      bpmStyle = new TextStyle(this);
      applyTextStyle(bpmStyle, styleElement);

      styleElement = skin.getSubelementById("dualsoundplayer,soundplayer,lcd,label", "ticker");
      tickerStyle = new TextStyle(this);
      applyTextStyle(tickerStyle, styleElement);
      scroller.setFont(tickerStyle.font);
      scroller.setForeground(tickerStyle.color);
      scroller.setLocation(tickerStyle.offsetX, tickerStyle.offsetY);
      // Ticker width is the panel width minus offsetX on both sides; for example, a width of 200
      // and an offsetX of 6 give 188.
      scroller.setSize(getWidth() - (tickerStyle.offsetX << 1), 30);

      bpmLabel.setFont(bpmStyle.font);
      // Re-applies the BPM colour now that bpmStyle and remainingStyle were replaced, so it must
      // follow their assignment.
      setHighlighted(this.highlighted);
      bpmLabel.setLocation(bpmStyle.offsetX, bpmStyle.offsetY);

      trackNumberLabel.setFont(trackStyle.font);
      trackNumberLabel.setForeground(trackStyle.color);
      trackNumberLabel.setLocation(trackStyle.offsetX, trackStyle.offsetY);
    } catch (Exception ex) {
      // Fields assigned before the failure keep their new values, and the rest keep their old
      // ones.
      logger.log(Level.WARNING, "Skin is corrupt! Couldn't load lcd background image path.", ex);
    }
    // The panel becomes opaque after every load attempt, including a failed one.
    setOpaque(true);
  }

  /**
   * Applies the skin values of the given element to the text style.
   * 
   * @param textStyle the text style to set the values
   * @param element the element to extract the values
   */
  private void applyTextStyle(TextStyle textStyle, Element element) {
    try {
      // Missing x or y makes getAttribute return null, and the resulting exception is not caught
      // here but in loadSkin.
      Attribute xAtt = element.getAttribute("x");
      textStyle.offsetX = xAtt.getIntValue();
      xAtt = element.getAttribute("y");
      textStyle.offsetY = xAtt.getIntValue();

      // use same font
      Attribute styleAtt = element.getAttribute("fontstyle");
      Attribute sizeAtt = element.getAttribute("fontsize");
      Attribute colorAtt = element.getAttribute("color");
      // Style and size default to the panel's font unless the element overrides them.
      int style = font.getStyle();
      int size = font.getSize();
      Color color = Color.black;
      if (colorAtt != null) {
        // Integer.decode accepts forms such as "0xFF8800", "#FF8800" or decimal; Color(int) then
        // ignores any alpha bits, giving RGB 255,136,0. A malformed value throws
        // NumberFormatException, which loadSkin catches.
        color = new Color(Integer.decode(colorAtt.getValue()).intValue());
      }
      if (styleAtt != null) {
        style = styleAtt.getIntValue();
      }
      if (sizeAtt != null) {
        size = sizeAtt.getIntValue();
      }
      textStyle.color = color;
      // If a DataConversionException occurs earlier, neither color nor font is set on the style.
      textStyle.font = font.deriveFont(style, size);
    } catch (DataConversionException e) {
      // do nothing
    }
  }

  /**
   * Sets if this player is the target for the focus effect.
   * 
   * @param highlighted true: player is highlighted
   */
  public final void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    if (this.highlighted) {
      // use the color of the remaining time
      final int r = remainingStyle.color.getRed();
      final int g = remainingStyle.color.getGreen();
      final int b = remainingStyle.color.getBlue();

      Color color = new Color(r, g, b);
      this.bpmLabel.setForeground(color);
    } else {
      bpmLabel.setForeground(bpmStyle.color);
    }
  }

  /**
   * Warning: may be null
   * 
   * @return The track.
   */
  public final TrackInfo getTrack() {
    return track;
  }

  public final double getPosition() {
    return position;
  }

  public final AntialiasedLabel getBpmLabel() {
    return bpmLabel;
  }

  public final SoundPlayerPanel getPlayer() {
    return player;
  }

  public final void setElapsed(String elapsed) {
    elapsedText = elapsed;
  }

  public final void setRemaining(String remaining) {
    remainingText = remaining;
  }

  @Override
  public final String toString() {
    return "LCDScreen. Player-ID=" + player.getRowIndex();
  }

  public final void playerStateChanged(final PlayerEvent event) {
    SoundPlayerPanel eventPlayerPanel = event.getPlayer();
    switch (event.getEventType()) {
    // Types 8 and 7 act on every LCD regardless of the sender: each shows the active image only on
    // row 1 or row 2 respectively.
    case 8:
      if (this.player.getRowIndex() == 1) {
        showing = true;
      } else {
        showing = false;
      }
      this.repaint();
      break;
    case 7:
      if (this.player.getRowIndex() == 2) {
        showing = true;
      } else {
        showing = false;
      }
      this.repaint();
      break;
    default:
      // Other types count only when sent by this LCD's own player. Type 9, which startAnalysis
      // broadcasts, is skipped, and type 15 from stopAnalysis falls into the inner default, so
      // neither of its own notifications triggers another stop.
      if (eventPlayerPanel != null && eventPlayerPanel.equals(player) && event.getEventType() != 9) {
        switch (event.getEventType()) {
        case 0:
        case 3:
        case 10:
          stopAnalysis();
          break;
        default:
          break;
        }
      }
    }
  }

  public final double getBpm() {
    double result = 0;
    try {
      // parseDouble trims whitespace, so the empty-state text "  0.0" yields 0.0; unparsable text
      // also returns 0.
      result = Double.parseDouble(bpmLabel.getText());
    } catch (NumberFormatException ex) {
      // do nothing
    }
    return result;
  }

  public final int getTrackNumber() {
    int trackNr = -1;
    if (this.trackNumberLabel != null) {
      // Reads the label text back, so the empty state "0" returns 0 and a padded "07" returns 7.
      trackNr = Integer.valueOf(trackNumberLabel.getText());
    }
    return trackNr;
  }

  /**
   * @return true if the automatic analysis is running for this player
   */
  public final boolean isAnalysisRunning() {
    boolean result = false;
    if (null != analysisWorker && !analysisWorker.isDone()) {
      result = true;
    }
    return result;
  }

  @Override
  public final void paintComponent(Graphics g) {
    final Graphics2D g2 = (Graphics2D) g;
    // apply the hints
    g2.setRenderingHints(SkinManager.getInstance().renderingHints);
    // The UI delegate paints first, so the skin images and texts are drawn over it.
    super.paintComponent(g2);
    // At alpha 0 both images are fully transparent; the background image is drawn after, and
    // therefore over, the active image.
    final AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha[0]);
    g2.setComposite(ac);
    // Draw active image
    if (activeImage != null && showing) {
      g2.drawImage(activeImage, 0, 0, null);
    }
    // draw LCD screen background
    if (null != backgroundImage) {
      g2.drawImage(backgroundImage, 0, 0, null);
    }
    // Restores full opacity so the texts are drawn solid whatever alpha[0] is.
    g2.setComposite(AlphaComposite.SrcOver);
    final FontRenderContext fontRenderContext = g2.getFontRenderContext();
    Rectangle2D bounds = pitchStyle.font.getStringBounds(timeText, fontRenderContext);
    // Centres the text in a 40-pixel slot from offsetX: a 30-pixel-wide string starts 5 pixels in,
    // and text wider than the slot starts left of offsetX.
    int startX = pitchStyle.offsetX + (int) ((40 - bounds.getWidth()) / 2d);
    g.setColor(pitchStyle.color);
    g.setFont(pitchStyle.font);
    g.drawString(timeText, startX, pitchStyle.offsetY);

    g.setFont(elapsedStyle.font);
    g.setColor(elapsedStyle.color);
    if (remainingText != null) {
      bounds = elapsedStyle.font.getStringBounds(remainingText, fontRenderContext);
      // Same centring within a 65-pixel slot.
      startX = elapsedStyle.offsetX + (int) ((65 - bounds.getWidth()) / 2d);
      g.drawString(remainingText, startX, elapsedStyle.offsetY);
    }

    if (elapsedText != null) {
      g.setFont(remainingStyle.font);
      g.setColor(remainingStyle.color);
      bounds = remainingStyle.font.getStringBounds(elapsedText, fontRenderContext);
      startX = remainingStyle.offsetX + (int) ((65 - bounds.getWidth()) / 2d);
      g.drawString(elapsedText, startX, remainingStyle.offsetY);
    }
  }

  public final void updateTrackNumber() {
    // The controller index is zero-based, so index 0 is shown as track "01".
    setTrackNumber(player.getPlaylistPanel().getPlaylistController().getCurrentTrackIndex() + 1);
  }

  /**
   * Sets the track. Warning: May be null.
   * 
   * @param entry
   */
  public final void setTrack(TrackEntry entry) {
    track = entry;
    // set track title/artist
    if (track != null) {
      updateTrackNumber();
      scroller.setScrollText(track.getTitle() + " - " + track.getArtist());
      setTrackNumber(track.getTrackNumber());
    } else {
      setTrackNumber(-1);
      DualSoundPlayer mainWindow;
      scroller.setScrollText("");
      setElapsed("00:00:00");
      setRemaining("00:00:00");
      setPosition(0);
      mainWindow = player.getMainWindow();
      MiddleConsolePanel2 middleConsole;
      if ((middleConsole = mainWindow.getBalanceControl()) != null) {
        final Image object = null;
        middleConsole.startArtworkLoad(player.getRowIndex(), object);
      }
      repaint();
    }
  }

  /**
   * @param trackNumber -1 to set empty
   */
  private void setTrackNumber(int trackNumber) {
    if (-1 == trackNumber) {
      trackNumberLabel.setText("0");
    } else {
      String trackNumberString = String.valueOf(trackNumber);
      // Single digits get a leading zero: 7 becomes "07", while 12 stays "12".
      if (trackNumber < 10) {
        trackNumberString = "0" + trackNumberString;
      }
      trackNumberLabel.setText(trackNumberString);
    }
  }

  /**
   * Sets the bpm value.
   * 
   * @param position the non scaled beats per minute value
   */
  public final void setPosition(double position) {
    // Positive values are stored and shown scaled by the current rate; zero or negative values
    // show "  0.0".
    if (position > 0d) {
      this.position = position;
      applyRate(-1d);
    } else {
      setBpmText(0);
      this.position = position;
    }
  }

  /**
   * Sets the new rate.
   * 
   * @param newRate the new rate, -1 keeps the current rate
   */
  private void applyRate(double newRate) {
    // The value -1 means that the rate is kept; any other value replaces it before the label is
    // refreshed.
    if (newRate != -1) {
      this.rate = newRate;
    }
    // For example, a position of 120 with rate 1.08 gives a scaled value of 129.6, which is passed
    // to Lang_HC.round with 1.
    setBpmText(Lang_HC.round(getScaledBpm(), 1));
  }

  /**
   * Sets the given double value to the top label.
   * 
   * @param bpm the beats per minute value to set
   */
  private void setBpmText(double bpm) {
    if (bpm > 0) {
      // String.valueOf gives text such as "129.6"; zero or negative values show "  0.0" with two
      // leading spaces.
      bpmLabel.setText(String.valueOf(bpm));
    } else {
      bpmLabel.setText("  0.0");
    }
  }

  /**
   * 
   * @return a double value the non scaled BPM value multiplied with the scaled value
   */

  public final double getScaledBpm() {
    return position * rate;
  }

  /**
   * sets the player pitch
   * 
   * @param pitch pitch value in percent
   */
  public final void setPitch(double pitch) {
    // A pitch of 8 gives rate 1.08 and -8 gives 0.92; a pitch of -200 yields exactly -1 and so
    // leaves the rate unchanged.
    applyRate((pitch + 100) / 100d);
  }

  /**
   * Sets the time value.
   * 
   * @param time the time value
   */
  public final void setTimeValue(BigDecimal time) {
    // intValue truncates, so any time below 1 such as 0.5 also shows "0.00".
    if (time.intValue() == 0) {
      timeText = "0.00";
    } else {
      timeText = format.format(time);
    }
    this.repaint();
  }

  /**
   * Sets the double time value.
   * 
   * @param time the time value
   */
  public final void setTimeSeconds(double time) {
    // Only an exact zero gets the fixed "0.00" text; any other value goes through the formatter.
    if (time == 0) {
      timeText = "0.00";
    } else {
      timeText = format.format(time);
    }
    this.repaint();
  }

  /**
   * Starts the automatic meter animation.
   */
  public final void startAnalysis() {
    // An existing worker is reused rather than replaced; a new one is created only after
    // stopAnalysis has cleared it.
    if (null == analysisWorker) {
      analysisWorker = new MeterAnimationWorker(this);
    }
    analysisWorker.execute();
    // Broadcasts event type 9 for this player, which this class's own playerStateChanged ignores.
    PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(player, 9));
  }

  /**
   * Stops the automatic meter animation.
   */
  public final void stopAnalysis() {
    if (null != analysisWorker) {
      // cancel(true) allows the running worker thread to be interrupted.
      analysisWorker.cancel(true);
    }
    // Resetting alpha hides the skin images again on the next repaint.
    alpha[0] = 0;
    repaint();
    analysisWorker = null;
    // Event type 15 tells listeners the animation stopped for this player.
    PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(player, 15));
  }

  /**
   * @see javax.swing.JComponent#updateUI()
   */
  @Override
  public final void updateUI() {
    super.updateUI();
    // JPanel's constructor calls updateUI before this constructor body assigns skin, so the check
    // skips loading during construction; later look-and-feel updates reload the skin.
    if (skin != null) {
      loadSkin();
    }
  }
}
