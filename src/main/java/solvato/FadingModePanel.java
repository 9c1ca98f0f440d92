/*
 * Builds the mixer's fading-mode panel as a lazily created singleton: getInstance constructs it
 * once and returns that same object afterwards. buildUi fills it with no layout manager. It adds a
 * skin display header, fading-mode buttons that share one ButtonGroup so selecting one deselects
 * the others, a duration slider, an auto-mix toggle, a next-song button and an info panel.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;

import javax.swing.ButtonGroup;

public final class FadingModePanel extends FadingBasePanel {
   private FadingModePanel(boolean ignored) {
      super(false);
   }

   /**
    * The first call constructs the panel and stores it in the shared instance field; every later
    * call returns that stored object without building a new one.
    */
   public static FadingBasePanel getInstance() {
      if (instance == null) {
         instance = new FadingModePanel(false);
      }

      return instance;
   }

   @Override
   protected final PanelSettings getFadingModeView() {
      return fadingModeView;
   }

   @Override
   public final void buildUi() {
      this.setOpaque(false);
      this.setLayout(null);
      fileArchiveHeader = SkinFadingDisplay.getInstance();
      this.add(fileArchiveHeader);
      ButtonGroup group = new ButtonGroup();
      // Each mode button gets an index plus resource keys; in creation order X, T, K, C the
      // indices are 0, 1, 3, 2.
      fadingXButton = new FadingModeButton(false, 0, "mixer,b_fpx", "fpx", "fadingModeX");
      group.add(fadingXButton);
      this.add(fadingXButton);
      fadingTButton = new FadingModeButton(false, 1, "mixer,b_fpt", "fpt", "fadingModeT");
      group.add(fadingTButton);
      this.add(fadingTButton);
      fadingKButton = new FadingModeButton(false, 3, "mixer,b_fpk", "fpk", "fadingModeK");
      group.add(fadingKButton);
      this.add(fadingKButton);
      // The C button is always constructed, so its field is never null. It joins the group and the
      // panel only when native feature 10 is available.
      fadingCButton = new FadingModeButton(false, 2, "mixer,b_fpc", "fpc", "fadingModeC");
      if (NativePlayer.isFeatureAvailable(10)) {
         group.add(fadingCButton);
         this.add(fadingCButton);
      }

      extraPanel = new FadingDurationSlider(false);
      this.add(extraPanel);
      fadingOptionsPanel = new AutoMixToggleButton(false);
      this.add(fadingOptionsPanel);
      mixerPanel = new NextSongButton((SoundPlayerPanel)null, false);
      this.add(mixerPanel);
      new FadingSetup();
      NativePlayer.isFeatureAvailable(5);
      fadingInfoPanel = new FadingInfoPanel(false);
      this.add(fadingInfoPanel);
   }
}
