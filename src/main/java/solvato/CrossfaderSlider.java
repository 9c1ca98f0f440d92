package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.TooltipMouseHandler;
import com.solvato.preferences.SystemPreferences;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the crossfader slider, implemented as a RangeSlider
 * which always starts from the center position.
 */
public final class CrossfaderSlider extends RangeSlider implements ChangeListener {

  /**
   * description of tooltip position
   */
  private Point tooltipLocation = new Point(75, 58);

  /**
   * Two significant digits for the tooltip. For example 101 / 2 = 50.5 rounds to 51, so the
   * tooltip shows "49.0 / 51.0".
   */
  private MathContext mathContext = new MathContext(2);

  private MixerPanel mixer;

  private boolean leftHalf;

  /**
   * a helper variable for determining if the center was crossed
   */
  private int lastValue = -1;

  /**
   * true, if created without a mixer
   */
  private boolean dualDeck;

  /**
   * The model shared by all crossfader instances.
   */
  private static BoundedRangeModel sharedModel = new DefaultBoundedRangeModel();

  /**
   * Constructor when there is no mixer assigned.
   * The mixer is determined later, when it is first requested.
   *
   * @param dualDeckMode unused
   */
  public CrossfaderSlider(boolean dualDeckMode) {
    // Range 0..200 with the center at 100; the mixer is resolved lazily by getMixer().
    super(null, 0, 200);
    dualDeck = true;
    initialize();
  }

  /**
   * The MixerPanel to which this slider belongs
   * has to be provided explicitly.
   *
   * @param mixer        the Mixer to which this crossfader belongs
   * @param dualDeckMode unused
   */
  public CrossfaderSlider(MixerPanel mixer, boolean dualDeckMode) {
    super(null, 0, 200);
    dualDeck = false;
    this.mixer = mixer;
    MainWindow2.getInstance().getSkinnedArea();
    MainWindow2.getInstance().getSkinnedArea();
    this.initialize();
  }

  /**
   * Returns the mixer, falling back to the shared mixer instance if none was assigned.
   *
   * @return the mixer panel in the current scope
   */
  public final MixerPanel getMixer() {
    // The fallback is stored, so later calls keep returning the same panel.
    if (this.mixer == null) {
      this.mixer = MixerPanel.getInstance();
    }
    return this.mixer;
  }

  private void initialize() {
    // shared model
    this.setModel(CrossfaderSlider.sharedModel);
    // Bounds are set again after the shared model is installed, so every instance works on 0..200.
    this.setMinimum(0);
    this.setMaximum(200);

    this.setChangeMousewheelDirection(true);
    TooltipMouseHandler tmh = TooltipMouseHandler.getInstance();
    tmh.registerComponent(this);

    this.addMouseListener(new CrossfaderMouseListener(this));
    this.setMajorTickSpacingDouble(20);
    this.setMinorTickSpacingDouble(10);

    // and start at the center
    this.setValueCenter();
    // The key depends on the mode and must be set before applyConfiguration() reads it.
    if (this.dualDeck) {
      this.configKey = "dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/slider[@id='crossfader']";
    }
    else {
      this.configKey = "mixer/slider[@id='crossfader']";
    }
    this.applyConfiguration();
    // Added last, so centering and configuration do not reach the mixer engine or fire crossing
    // events.
    this.addChangeListener(this);
    this.leftLabelKey = "crossfader_left";
    this.rightLabelKey = "crossfader_right";
    // The center counts as left: value 100 with maximum 200 gives true.
    this.leftHalf = this.getModel().getValue() <= this.getModel().getMaximum() / 2;
  }

  /**
   * Here we append the numeric value of this component to the tooltip text.
   *
   * @return The toolTipText value.
   */
  @Override
  public final String getToolTipText() {
    // Halves 0..200 to 0..100. For example 150 shows "25.0 / 75.0".
    double crossfaderValue = this.getValueDouble() / 2;

    BigDecimal bd = new BigDecimal(crossfaderValue);
    bd = bd.round(this.mathContext);
    double rounded = bd.doubleValue();
    double player2Value = rounded - 100;

    String description = getDescription();
    String text = String.valueOf(Math.abs(player2Value) + " / " + rounded) + " (" + description + ")";

    return text;
  }

  /**
   * This method implements the changeListener interface.
   * It does nothing if created without a mixer.
   *
   * @param e the change event which occurred.
   */
  public final void stateChanged(ChangeEvent e) {
    // In dual-deck mode changes are neither forwarded nor tracked.
    if (!this.dualDeck) {
      MixerEngine.getInstance().setCrossfader(this.getValue(), this.getMaximum());
      int crossfader = this.getValue();
      int limit = this.getMaximum() / 2;
      // With limit 100, 100 to 101 fires event 7 and 101 to 100 fires event 8. Because lastValue
      // starts at -1, a first change above center fires 7, but a first change at or below it fires
      // nothing.
      if (this.lastValue <= limit && crossfader > limit) {
        PlayerStateNotifier sn2 = PlayerStateNotifier.getInstance();
        PlayerEvent event = new PlayerEvent(7);
        sn2.notifyListeners(event);
        leftHalf = false;
      }
      else if (lastValue >= limit && crossfader <= limit) {
        PlayerStateNotifier sn2 = PlayerStateNotifier.getInstance();
        PlayerEvent event = new PlayerEvent(8);
        sn2.notifyListeners(event);
        leftHalf = true;
      }
      // save this value for the next comparison
      this.lastValue = crossfader;
    }
  }

  /**
   * returns the position in which the tooltip will appear
   *
   * @param e the location of the mouse
   * @return the point where the tooltip will appear
   */
  @Override
  public final Point getToolTipLocation(MouseEvent e) {
    return this.tooltipLocation;
  }

  /**
   * Sets the fader value from a MIDI value (0 ... 127), mapped onto the slider range 0 ... 200
   * with integer arithmetic.
   *
   * @param value the MIDI value
   */
  public final void setFromMidi(int value) {
    // The increment lets 127 reach the top: 128 * 200 / 128 = 200, and 64 gives 65 * 200 / 128 =
    // 101. Zero stays 0.
    if (value > 0) {
      value++;
    }
    // Integer division runs before widening, so the fraction is already dropped.
    double scaled = value * 200 / 128;

    this.setValue(scaled);
  }

  /**
   * pushes the crossfader value from the GUI into our model
   */
  public final void pushToMixer() {
    // Stores the raw 0..200 value, not the halved tooltip figure.
    SystemPreferences.getInstance().setMixerCrossfader(this.getValue());
  }

  /**
   * pull data from mixer model
   */
  public final void pullFromMixer() {
    // get crossfade value from mixer model
    this.setValue(SystemPreferences.getInstance().getMixerCrossfader());
  }

  /**
   * describes the present logical state of the slider which influences the assignment of the
   * volume controls
   *
   * @return true, if present slider position is on the left half of the potential range (including center)
   */
  public final boolean isLeftHalf() {
    return this.leftHalf;
  }

  /**
   * tells if the slider is exactly at the center
   *
   * @return true, if slider is at the slider center position
   */
  public final boolean isCentered() {
    double sliderValue = this.getValueDouble();
    double centerValue = this.getCenterValueDouble();

    // Exact double comparison, so only the precise center counts.
    if (sliderValue == centerValue) {
      return true;
    }
    return false;
  }

  /**
   * returns the slider value divided by the slider range.
   *
   * @return the normalized position
   */
  public final double getPosition() {
    // The cast avoids integer division, which would give 0 for any value below the range.
    return (double) this.getValue() / this.getRange();
  }
}
