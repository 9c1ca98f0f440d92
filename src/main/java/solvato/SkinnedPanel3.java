package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import javax.swing.ButtonGroup;

/**
 * The fading card of the decks' middle console: crossfader, fading modes, fading duration and auto mix.
 */
public final class SkinnedPanel3 extends FadingBasePanel {

   private DualSoundPlayer owner;
   private CrossfaderSlider crossfader;

   public SkinnedPanel3(DualSoundPlayer owner) {
      super(true);
      this.owner = owner;
   }

   @Override
   protected final PanelSettings getFadingModeView() {
      return fadingModeView;
   }

   @Override
   public final void buildUi() {
      this.setOpaque(false);
      this.setLayout(null);
      crossfader = new CrossfaderSlider(true);
      this.add(crossfader);
      fileArchiveHeader = SkinFadingDisplay.getPlaylistInstance();
      this.add(fileArchiveHeader);
      ButtonGroup group = new ButtonGroup();
      fadingXButton = new FadingModeButton(true, 0, "mixer,b_fpx", "fpx", "fadingModeX");
      group.add(fadingXButton);
      this.add(fadingXButton);
      fadingTButton = new FadingModeButton(true, 1, "mixer,b_fpt", "fpt", "fadingModeT");
      group.add(fadingTButton);
      this.add(fadingTButton);
      fadingKButton = new FadingModeButton(true, 3, "mixer,b_fpk", "fpk", "fadingModeK");
      group.add(fadingKButton);
      this.add(fadingKButton);
      fadingCButton = new FadingModeButton(true, 2, "mixer,b_fpc", "fpc", "fadingModeC");
      if (NativePlayer.isFeatureAvailable(10)) {
         group.add(fadingCButton);
         this.add(fadingCButton);
      }
      extraPanel = new FadingDurationSlider(true);
      this.add(extraPanel);
      fadingOptionsPanel = new AutoMixToggleButton(true);
      this.add(fadingOptionsPanel);
      mixerPanel = new NextSongButton((SoundPlayerPanel) null, true);
      this.add(mixerPanel);
      fadingInfoPanel = new FadingInfoPanel(true);
      this.add(fadingInfoPanel);
   }

   /** Shows the fading mode stored in the preferences. */
   public final void refresh() {
      setFadingMode(SystemPreferences.getInstance().getMixerFadingMode());
   }
}
