/*
 * Hosts the mixer's crossfader slider, optional deck panels and a card panel holding the fading
 * controls, and drives two reused animators, one for crossfades and one for volume fades. Every
 * run method stops both animators before starting and returns the shared animator instance, so the
 * two don't run side by side. runFade picks the kind of crossfade from the slider position or the
 * row of the given controls, and the preference methods load and save the slider value and fading
 * mode.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.CardLayout;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.TimingTarget;

public final class MixerCrossfaderPanel extends JPanel {

      private MixerPanel model;
      private JPanel cardPanel;
      private SystemPreferences preferences;
      private FirstDeckPanel firstDeckPanel;
      private CrossfadeResetToggle secondDeckPanel;
      private ThirdDeckPanel thirdDeckPanel;
      private FadeAnimator crossfadeAnimator;
      private FaderAnimation volumeAnimator;
      Boolean animationLock=false;
      /**
       * Read through isReady and set true by markReady, which runFade and runVolumeFade call
       * before starting.
       */
      Boolean ready=true;
      /**
       * True when the next crossfade treats the slider as past its centre; runFade and every
       * forward crossfade start overwrite it.
       */
      boolean crossfaderPastCenter=true;
      private FadingBasePanel fadingPanel;
      CrossfaderSlider crossfader;

      public MixerCrossfaderPanel(final MixerPanel model) {
            Logger.getLogger(getClass().getName());
            SkinLoader.getInstance();
            preferences = SystemPreferences.getInstance();

            setDoubleBuffered(true);
            this.model = model;
            MainWindow2.getInstance().getMixerElementsSkinningData();
            MainWindow2.getInstance().getMixerElementsSkinningData();
            setOpaque(false);
            preferences.isSkinningDebugMode();
            crossfadeAnimator = new FadeAnimator(this);
            volumeAnimator = new FaderAnimation(this);

            // There is no layout manager, so each child keeps whatever bounds it is given.
            setLayout(null);

            crossfader = new CrossfaderSlider(model, false);
            add(crossfader);
            firstDeckPanel = new FirstDeckPanel(this, false);
            // All three deck panels are created and returned by their getters, but they are added
            // only when native feature 7 is available.
            if (NativePlayer.isFeatureAvailable(7)) {
                  add(firstDeckPanel);
            }
            secondDeckPanel = new CrossfadeResetToggle(this, false);
            if (NativePlayer.isFeatureAvailable(7)) {
                  add(secondDeckPanel);
            }
            thirdDeckPanel = new ThirdDeckPanel(this, false);
            if (NativePlayer.isFeatureAvailable(7)) {
                  add(thirdDeckPanel);
            }
            fadingPanel = FadingModePanel.getInstance();

            cardPanel = new SwitchableMixerPanel();

            // This name is the one showFadingPanel asks the card layout to show.
            cardPanel.add(fadingPanel, "card.fadingPanel");


            add(cardPanel);

            FaderModeToggleAction faderModeAction = new FaderModeToggleAction(this);
            faderModeAction.setPressed(false);
            faderModeAction.setBounds(10, 27, 25, 25);
            showFadingPanel();
      }

      public final void showFadingPanel() {
            // Relies on the card panel's layout being a CardLayout; any other layout makes this
            // cast fail.
            CardLayout layout = (CardLayout) cardPanel.getLayout();
            layout.show(cardPanel, "card.fadingPanel");
      }

      public final void resetFading() {
            fadingPanel.reset();
      }

      public final FirstDeckPanel getFirstDeckPanel() {
            return firstDeckPanel;
      }

      public final CrossfadeResetToggle getSecondDeckPanel() {
            return secondDeckPanel;
      }

      public final ThirdDeckPanel getThirdDeckPanel() {
            return thirdDeckPanel;
      }

      public final FadingBasePanel getFadingPanel() {
            return fadingPanel;
      }

      public final void startFading() {
            fadingPanel.startFade();
      }

      public final AbstractFadeAnimator runFade(boolean forward, SizedPanel controls, TimingTarget fadeDoneTarget) {

            // Past centre means strictly beyond half the range: with a range of 100, a value of 50
            // is not past and 51 is.
            crossfaderPastCenter = crossfader.getValueDouble() > (crossfader.getRangeDouble() / 2.0);

            synchronized (animationLock) {
                  animationLock = true;
            }
            markReady();

            // the row of the given controls overrides the crossfader position
            if (controls != null) {
                  // Row 2 forces the not-past path and any other row the past path, whatever the
                  // slider shows.
                  if (controls.getRowIndex() == 2) {
                        crossfaderPastCenter = false;
                  } else {
                        crossfaderPastCenter = true;
                  }
            }

            // Past centre runs an unlocked forward crossfade with a player state target; otherwise
            // a locked forward crossfade with a panel animation listener, and both also notify
            // fadeDoneTarget.
            if (crossfaderPastCenter) {
                  PlayerStateTimingTarget playerStateTimingTarget = new PlayerStateTimingTarget(this);
                  return runCrossfade(true, fadeDoneTarget, playerStateTimingTarget);
            } else {
                  TimingTarget faderAnimationStateListener = new PanelAnimationListener(this);


                  return runCrossfadeLocked(true, fadeDoneTarget, faderAnimationStateListener);
            }


      }

      /**
       * Each run variant calls startCrossfadeAnimator with its own locked and forward flags; the
       * forward variants pass play through, and the backward ones start with play false.
       */
      public final AbstractFadeAnimator runCrossfade(boolean play, TimingTarget... targets) {
            return startCrossfadeAnimator(play, false, true, targets);
      }

      public final AbstractFadeAnimator runCrossfadeLocked(boolean play, TimingTarget... targets) {
            return startCrossfadeAnimator(play, true, true, targets);
      }

      public final AbstractFadeAnimator runCrossfadeBackward(boolean play, TimingTarget... targets) {
            return startCrossfadeAnimator(false, false, false, targets);
      }

      public final AbstractFadeAnimator runCrossfadeBackwardLocked(boolean play, TimingTarget... targets) {
            return startCrossfadeAnimator(false, true, false, targets);
      }

      public final void stopAnimators() {
            // Stops only animators that exist and are running, while stopAnimatorsIfRunning calls
            // stop on any that merely exist.
            if (crossfadeAnimator != null && crossfadeAnimator.isRunning()) {
                  crossfadeAnimator.stop();
            }
            if (volumeAnimator != null && volumeAnimator.isRunning()) {
                  volumeAnimator.stop();
            }
      }

      public final void setCrossfaderLater(double value, boolean playAfter) {



            // The value is applied, and playback possibly started, later on the Swing event
            // dispatch thread rather than during this call.
            SwingUtilities.invokeLater(new SetValueAndPlayTask(this, value, playAfter));

      }

      private AbstractFadeAnimator startCrossfadeAnimator(boolean play, boolean locked, boolean forward, TimingTarget... targets) {
            // Stopping both animators first keeps a volume fade from running alongside the new
            // crossfade.
            stopAnimators();

            // A forward run records unlocked as past centre and locked as not past; backward runs
            // leave the flag as it is.
            if (forward) {
                  crossfaderPastCenter = !locked;
            }
            crossfadeAnimator.setDirection(play);
            crossfadeAnimator.setPlayDirection(locked);
            crossfadeAnimator.setActive(forward);
            crossfadeAnimator.setTargets(targets);
            crossfadeAnimator.start();

            // One animator object serves every crossfade, so a caller holding an earlier return
            // value sees the new run.
            return crossfadeAnimator;
      }

      public final FadeAnimator getCrossfadeAnimator() {
            return crossfadeAnimator;
      }

      public final FaderAnimation getVolumeAnimator() {
            return volumeAnimator;
      }

      public final AbstractFadeAnimator runVolumeFade(boolean to4well, TimingTarget... targets) {



            // Also stops any crossfade, so only the volume fade runs afterward.
            stopAnimators();
            markReady();
            volumeAnimator.setTargets(targets);
            volumeAnimator.start();
            volumeAnimator.setForward(to4well);


            return volumeAnimator;
      }

      public final CrossfaderSlider getCrossfader() {
            return crossfader;
      }

      public final boolean isAnimating() {
            return ((crossfadeAnimator != null && crossfadeAnimator.isRunning()) || (volumeAnimator != null && volumeAnimator.isRunning()));
      }

      public final void stopFadingEffect() {
            fadingPanel.stopFade();
      }

      public final void loadCrossfaderValue() {
            // Restores the slider first and then the fading mode, both from the stored
            // preferences.
            crossfader.setValue(preferences.getMixerCrossfader());
            int fadingMode = preferences.getMixerFadingMode();
            fadingPanel.setFadingMode(fadingMode);
      }

      public final void saveCrossfaderValue() {
            // With reset-on-quit enabled the slider is centred first, so the centre value is what
            // gets stored.
            if (preferences.isResetCrossfaderOnQuit()) {
                  crossfader.setValueCenter();
            }
            preferences.setMixerCrossfader(crossfader.getValue());
      }

      public final void setFadingValue(double value) {
            fadingPanel.setValue(value);
      }

      public final void stopAnimatorsIfRunning() {
            if (crossfadeAnimator != null) {
                  crossfadeAnimator.stop();
            }
            if (volumeAnimator != null) {
                  volumeAnimator.stop();
            }
      }

      public final void showEqFader() {
            CardLayout layout = (CardLayout) cardPanel.getLayout();
            layout.show(cardPanel, "eq_fader");
      }

      public final boolean isReady() {
            return ready;
      }

      public final void markReady() {
            synchronized (ready) {
                  ready = true;
            }
      }
}
