/*
 * Configuration panel for the sample player's play-over volume, hosted in its own undecorated
 * window owned by the given frame. The title strip is a drag handle and the slider edits the
 * volume. applySettings and updateKey are the two ways to close it: the first releases the slider
 * value, the second refreshes the slider, and both then ask the fade controller to update and hide
 * the window. handleWindowClosing takes the second path. Showing and hiding go through setVisible,
 * which repacks the window and shows or hides it together with the panel.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.awt.Point;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public final class SamplePlayerConfigPanel extends JPanel
{
  SkinnedPanel titleLabel;
  FadeController controller;
  PlayOverVolumeSlider volumeSlider;
  JWindow window;
  int offsetX;
  int offsetY;
  private SwingFactory_HC factory;
  
  public SamplePlayerConfigPanel(JFrame frame, FadeController controller)
  {
    Logger.getLogger(getClass().getName());
    
    window = new JWindow(frame);
    window.addWindowListener(new WindowCloseAdapter(this));
    // Centers the window on screen until showAt moves it.
    window.setLocationRelativeTo(null);
    window.setSize(270, 200);
    
    
    this.controller = controller;
    factory = SwingFactory_HC.getInstance();
    
    SystemPreferences.getInstance();
    
    setBackground(SkinManager.paleGray);
    setOpaque(true);
    // In TableLayout -1 is FILL and -2 PREFERRED. Columns are a 5-pixel margin, the filling
    // content column and another margin. Rows are a 17-pixel title, a 10-pixel gap, label, slider
    // and buttons at preferred height, then a 15-pixel bottom.
    double[][] layoutSizes = { { 5.0D, -1.0D, 5.0D }, { 17.0D, 10.0D, -2.0D, -2.0D, -2.0D, 15.0D } };
    
    setLayout(new TableLayout(layoutSizes));
    
    Border lineBorder = BorderFactory.createLineBorder(SkinManager.headlineBackground, 2);
    // An empty 1-pixel inset sits outside a 2-pixel line in the headline color.
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1), lineBorder));
    
    titleLabel = new SkinnedPanel(factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='sampleplayer_configuration']/title"));
    
    // Button events and motion events go to two separate listeners, both given this panel.
    titleLabel.addMouseListener(new WindowDragListener2(this));
    titleLabel.addMouseMotionListener(new WindowDragListener(this));
    
    titleLabel.setForeground(SkinManager.headlineForeground);
    titleLabel.setText(titleLabel.getText().toUpperCase());
    titleLabel.setHorizontalAlignment(0);
    // Spans all three columns of the first row, so the title strip reaches both edges.
    add(titleLabel, "0,0,2,0");
    
    AntialiasedLabel volumeLabel = new AntialiasedLabel(factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='playover_volume']/label"));
    
    volumeLabel.setToolTipText(
      factory.createMessageNew("middleconsole/sampleplayer/dialog[@id='slot_configuration']/slider[@id='playover_volume']/tt"));
    
    add(volumeLabel, "1,2");
    
    volumeSlider = new PlayOverVolumeSlider(this, null, 0, 100);
    
    com.solvato.main.view.TooltipMouseHandler.getInstance().registerComponent(volumeSlider);
    
    volumeSlider.setOrientation(0);
    volumeSlider.setOpaque(false);
    volumeSlider.setFocusable(false);
    volumeSlider.disableTooltips(false);
    volumeSlider.setPaintLabels(false);
    volumeSlider.setPaintTicks(false);
    volumeSlider.setPaintTrack(true);
    volumeSlider.setMinorTickSpacing(1);
    volumeSlider.setMajorTickSpacing(5);
    volumeSlider.refresh();
    
    add(volumeSlider, "1,3");
    
    JPanel buttonPanel = new JPanel();
    buttonPanel.setOpaque(false);
    
    ShortcutButton2 button = new ShortcutButton2();
    factory.updateJButtonNew(button, "general/jbutton[@id='ok']");
    button.setMargin(new Insets(0, 2, 0, 2));
    button.setFont(SkinManager.getInstance().tinyBoldFont);
    
    button.addActionListener(new OkButtonListener(this));
    button.setDefaultCapable(true);
    buttonPanel.add(button);
    
    button = new ShortcutButton2();
    factory.updateJButtonNew(button, "general/jbutton[@id='cancel']");
    button.setMargin(new Insets(0, 2, 0, 2));
    button.setFont(SkinManager.getInstance().tinyBoldFont);
    button.addActionListener(new ForwardingListener(this));
    buttonPanel.add(button);
    
    add(buttonPanel, "1,4");
    
    // Escape key triggers the cancel action
    String cancelKey = "cancel";
    InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    // Key code 27 is Escape; the binding fires while any descendant of this panel has focus.
    inputMap.put(KeyStroke.getKeyStroke(27, 0), cancelKey);
    
    getActionMap().put(cancelKey, new ForwardingAction(this));
    
    window.add(this);
  }
  
  @Override
  public final void setVisible(boolean visible)
  {
    // Packing on every call resizes the window to the panel's preferred size, overriding the
    // 270x200 set in the constructor.
    super.setVisible(visible);
    window.pack();
    window.setVisible(visible);
  }
  
  public final void showAt(Point location, boolean visible)
  {
    // Positions the window before showing it, so it never flashes at the old location.
    window.setLocation(location);
    setVisible(visible);
  }
  
  /** OK: stores the volume and closes the window. */
  final void applySettings()
  {
    resetVolume(this);
    setVisible(false);
  }
  
  /** Cancel: restores the stored volume and closes the window. */
  final void updateKey()
  {
    refreshVolume(this);
    setVisible(false);
  }
  
  static void handleWindowClosing(SamplePlayerConfigPanel panel)
  {
    panel.updateKey();
  }
  
  static void refreshVolume(SamplePlayerConfigPanel panel)
  {
    panel.volumeSlider.refresh();
    panel.controller.update();
  }
  
  static void resetVolume(SamplePlayerConfigPanel panel)
  {
    panel.volumeSlider.release();
    panel.controller.update();
  }
}
