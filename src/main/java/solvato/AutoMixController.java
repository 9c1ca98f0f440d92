/*
 * Drives automatic mixing between the two decks of the dual player. One shared instance,
 * registered with the player-state notifier on first use, decides which deck is current and which
 * is next (chooseDecks). It then either starts a crossfade through the mixer's mid panel or
 * schedules a finish worker with a one-shot Swing timer. A repeating 50 ms fade timer runs while
 * auto mix is on; start and stop switch it. startAutoMix and finishAutoMix stop it first and hand
 * whether it was running to the fade's end handler. currentDeck and nextDeck are shared by all
 * methods and are reassigned on every deck choice.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;

public final class AutoMixController implements PlayerListener {
    /**
     * Created lazily by getInstance; the constructor is private, so this is the only instance.
     */
    private static AutoMixController instance;
    /**
     * Deck playing out and deck to mix in; chooseDecks always sets both to different decks, and
     * start may replace currentDeck.
     */
    SoundPlayerPanel currentDeck = null;
    SoundPlayerPanel nextDeck = null;
    Logger logger = Logger.getLogger(getClass().getName());

    private Timer fadeTimer;
    Timer waitTimer = null;
    SystemPreferences preferences;
    /**
     * Cleared by start; read in playerStateChanged to decide whether to raise lock.
     */
    private boolean autoMixActive = false;
    /**
     * Guarded in playerStateChanged and set to true there only when the other deck is silent, auto
     * mix is inactive and the mid panel is still animating.
     */
    Boolean lock = false;

    Boolean playing = false;

    SwingWorker worker;

    /**
     * Creates the instance on the first call and registers it once with the player-state notifier;
     * later calls return the same listener without registering it again.
     */
    public static AutoMixController getInstance() {
        if (instance == null) {
            instance = new AutoMixController();
            com.solvato.main.view.PlayerStateNotifier.getInstance().addListener(instance);
        }

        return instance;
    }

    private AutoMixController() {
        this.preferences = SystemPreferences.getInstance();
        if (fadeTimer == null) {
            // Fires every 50 ms from the moment it starts, with no initial delay, until stop is
            // called.
            fadeTimer = new Timer(50, new SilenceTimerListener(this));
            fadeTimer.setInitialDelay(0);
            fadeTimer.setRepeats(true);
        }
    }

    /**
     * Returns how many ms of the configured fading duration fall to this deck's side of the
     * crossfader. Row 1 scans FadingHandle display values and any other row scans VolumeBar
     * values. Only the presence of a handle picks the branch, since both conversions are static.
     * If neither handle is set, no condition matches, the share stays 100 and the full duration is
     * returned.
     */
    final long computeFadeTime(SoundPlayerPanel playerPanel) {
        FadingHandle leftHandle = null;
        VolumeBar rightHandle = null;

        if (playerPanel.getRowIndex() == 1) {
            leftHandle = SkinFadingDisplay.getInstance().getFirstHandle();
        } else {
            rightHandle = SkinFadingDisplay.getInstance().getSecondHandle();
        }
        // scan the crossfader curve for the share of the fading duration that is still to go
        double percentage = 100.0;
        double value = 100.0;
        // the crossfader values go from 0 - 100
        for (double mixValue = 0.0; mixValue <= 100.0; mixValue += 0.1d) {
            if (leftHandle != null) {
                value = FadingHandle.toDisplayValue(100 - mixValue);
            } else if(rightHandle != null){
                // right side
                value = VolumeBar.toDisplayValue(100 - mixValue);
            }

            // Example: if VolumeBar first reads 0 at position 35.0, the right deck's share is 35;
            // if FadingHandle first reads above 0 at position 20.0, the left deck's share is 80.
            // With a 10000 ms duration, a share of 40 gives 4000 ms.
            if (rightHandle != null && value == 0.0) {
                percentage = mixValue;
                break;
            } else if (leftHandle != null && value > 0.0) {
                percentage = 100 - mixValue;
                break;
            }
        }

        // the configured fading duration is scaled by that share
        return (long) ((preferences.getFadingDurationAsMS() * percentage) / 100.0);
    }

    /**
     * Time left before this deck's fade must begin: track length minus position minus fade time.
     * Example: 180000 − 170000 − 4000 = 6000 ms; the result turns negative once the fade window
     * has been entered.
     */
    private long computeRemainingTime(SoundPlayerPanel playerPanel) {
        long position = playerPanel.getPlayer().getCurrentPosition();
        long duration = playerPanel.getPlayer().getDuration();
        long time = duration - position;
        return time - computeFadeTime(playerPanel);
    }

    /**
     * Stops a running fade timer without moving the fader and re-picks the decks. If the next deck
     * has a track and a non-empty list, it fades to it; otherwise it starts auto mix on the
     * current deck. Unless startImmediately is set, that second path schedules the finish worker
     * after the current deck's remaining time, passing the negated silence-detection preference.
     */
    public final void startAutoMix(boolean startImmediately) {
        boolean restartTimer = false;
        if (fadeTimer.isRunning()) {
            stop(false);
            restartTimer = true;
        }

        updateDecks();

        if (nextDeck.getCurrentTrack() != null && nextDeck.getRowCount2() != 0) {
            if (currentDeck.getRowIndex() != nextDeck.getRowIndex()) {
                startFade(restartTimer, true);
            }
        }
        else {
            start();
            if (startImmediately == false) {
                int fTime = 0;
                fTime = (int) currentDeck.getRemainingTime(!preferences.audio_isUseSilenceDetection());
                scheduleFinish(fTime);
            }
        }

    }

    /**
     * In endless-loop mode a fade needs only a track on the next deck; otherwise it needs a
     * non-empty list on the next deck. When no fade is possible, the finish worker is scheduled
     * again for the end of the current track.
     */
    public final void finishAutoMix() {

        boolean restartTimer = false;
        if (fadeTimer.isRunning()) {
            stop(false);
            restartTimer = true;
        }

        updateDecks();

        if (preferences.isAutoMixEndlessLoop()) {
            if (nextDeck.getCurrentTrack() != null) {
                startFade(restartTimer, false);

            }
            else {
                // Plain duration minus position, without fade time or silence detection.
                int timeInMS = (int) (currentDeck.getPlayer().getDuration() - currentDeck.getPlayer().getCurrentPosition());
                scheduleFinish(timeInMS);
            }

        }
        else {
            if (nextDeck.getRowCount2() != 0)
                startFade(restartTimer, false);
            else {
                int timeInMS = (int) (currentDeck.getPlayer().getDuration() - currentDeck.getPlayer().getCurrentPosition());
                scheduleFinish(timeInMS);
            }

        }
    }

    /**
     * The fade timer is stopped first, and from here the one-shot timer triggers the next step. A
     * negative delay (track already past its end) is clamped to 0, so the timer fires at once. The
     * next button is disabled only while the timer is being set up.
     */
    private void scheduleFinish(int delay) {
    	FadingBasePanel.getInstance().getAutoMixNextButton().setEnabled(false);

        stop(false);
        logger.info("finishAutoMix with delay=" + delay);
        if (delay < 0)
            delay = 0;

        final InvokeOnEdtWorker interruptWaittimerTask = new InvokeOnEdtWorker(this, false);
        Timer schedulingTimer = new Timer(delay, new ExecuteWorkerListener(this, interruptWaittimerTask));
        schedulingTimer.setRepeats(false);
        schedulingTimer.setInitialDelay(delay);
        schedulingTimer.start();
        FadingBasePanel.getInstance().getAutoMixNextButton().setEnabled(true);
    }

    /**
     * Falls back to the dual player's active deck until chooseDecks or start assigns one.
     */
    public final SoundPlayerPanel getCurrentDeck() {
        if (currentDeck == null)
            currentDeck = DualSoundPlayer.getInstance().getActivePlayer();

        return currentDeck;
    }

    /**
     * Picks the current and next deck from three inputs. The first is each deck's time until its
     * fade must start. The second is the crossfader side: at or below 100 counts as side 1, above
     * as side 2. The third is the monitor buttons, which turn off auto-advance on the deck
     * opposite the crossfader side; with both monitors on, both decks auto-advance. Returns the
     * next deck.
     */
    public final SoundPlayerPanel chooseDecks() {

        double mixValue;

        long playerOneRemainingTime = computeRemainingTime(DualSoundPlayer.getInstance().getPlayer1());
        long playerTwoRemainingTime = computeRemainingTime(DualSoundPlayer.getInstance().getPlayer2());
        int nextPlayer = 1;
        SoundPlayerPanel nextDeck = null;

        mixValue = MixerPanel.getInstance().getMidPanel().getCrossfader().getValueDouble();

        if (mixValue <= 100) {
            nextPlayer = 1;
        } else
            nextPlayer = 2;
        DualSoundPlayer.getInstance().getPlayer1().setAutoAdvance(true);
        DualSoundPlayer.getInstance().getPlayer2().setAutoAdvance(true);

        if (MixerPanel.getInstance().getLeftPanel().getMonitorButton().isSelected() && nextPlayer == 2) {
            DualSoundPlayer.getInstance().getPlayer1().setAutoAdvance(false);
        }
        if (MixerPanel.getInstance().getRightPanel().getMonitorButton().isSelected() && nextPlayer == 1) {
            DualSoundPlayer.getInstance().getPlayer2().setAutoAdvance(false);
        }

        if (MixerPanel.getInstance().getLeftPanel().getMonitorButton().isSelected()
                && MixerPanel.getInstance().getRightPanel().getMonitorButton().isSelected()) {
            DualSoundPlayer.getInstance().getPlayer1().setAutoAdvance(true);
            DualSoundPlayer.getInstance().getPlayer2().setAutoAdvance(true);
        }



        // The deck with less time left becomes current if it is playing with auto-advance;
        // otherwise the crossfader side decides. Example: crossfader at 150, deck 1 stopped with
        // 5000 ms left, deck 2 with 20000 ms: side 2 makes deck 2 current and deck 1 next.
        if (playerOneRemainingTime < playerTwoRemainingTime) {
            if (!DualSoundPlayer.getInstance().getPlayer1().isAutoAdvance()
                    || !DualSoundPlayer.getInstance().getPlayer1().getPlayer().isPlaying()) {
                if (nextPlayer == 1) {
                    this.currentDeck = DualSoundPlayer.getInstance().getPlayer1();
                    nextDeck = DualSoundPlayer.getInstance().getPlayer2();
                } else {

                    this.currentDeck = DualSoundPlayer.getInstance().getPlayer2();
                    nextDeck = DualSoundPlayer.getInstance().getPlayer1();

                }
            } else {
                this.currentDeck = DualSoundPlayer.getInstance().getPlayer1();
                nextDeck = DualSoundPlayer.getInstance().getPlayer2();
            }
        } else if (playerOneRemainingTime > playerTwoRemainingTime) {
            if (!DualSoundPlayer.getInstance().getPlayer2().isAutoAdvance()
                    || !DualSoundPlayer.getInstance().getPlayer2().getPlayer().isPlaying()) {
                if (nextPlayer == 2) {
                    this.currentDeck = DualSoundPlayer.getInstance().getPlayer2();
                    nextDeck = DualSoundPlayer.getInstance().getPlayer1();
                } else {
                    this.currentDeck = DualSoundPlayer.getInstance().getPlayer1();
                    nextDeck = DualSoundPlayer.getInstance().getPlayer2();
                }
            } else {
                this.currentDeck = DualSoundPlayer.getInstance().getPlayer2();
                nextDeck = DualSoundPlayer.getInstance().getPlayer1();
            }
        } else {
            this.currentDeck = DualSoundPlayer.getInstance().getPlayer1();
            nextDeck = DualSoundPlayer.getInstance().getPlayer2();
        }

        // The local variable shadows the field, which is written only here.
        this.nextDeck = nextDeck;
        return nextDeck;
    }

    // loads the next track into a deck that has none
    final void prepareNextDeck(SoundPlayerPanel deck) {
        if (deck.getCurrentTrack() == null) {
            createFadeWorker(deck, false, false);
        }
    }

    final void updateDecks() {
        this.nextDeck = chooseDecks();
    }

    /**
     * Picks the deck's next track without clearing its play area and starts loading it with no
     * property listeners; the callers here discard the returned worker.
     */
    private static SwingWorker createFadeWorker(SoundPlayerPanel nextDeck, final boolean restartTimerNextDeck,
                                                final boolean startAutoMixNextDeck) {

        boolean clearPlayArea = false;
        TrackEntry trackEntry = nextDeck.selectNextTrack(clearPlayArea, false);

        SwingWorker worker = nextDeck.startLoadWorker(trackEntry, new PropertyChangeListener[0]);

        return worker;
    }

    /**
     * Starts a track load on the next deck if it has none. It then runs the mixer's fade toward
     * the next deck only when both decks have rows in their lists; the end handler receives both
     * flags for when the animation finishes.
     */
    private void startFade(final boolean restartTimerNextDeck, final boolean startAutoMixNextDeck) {

        TrackEntry trackEntryOnPlayerSide = nextDeck.getCurrentTrack();

        if (trackEntryOnPlayerSide == null) {
            SwingWorker worker = createFadeWorker(nextDeck, false, false);
            worker = null;
        }

        if (nextDeck.getRowCount2() != 0 && currentDeck.getRowCount2() != 0) {

            AnimationEndHandler handler = new AnimationEndHandler(this, startAutoMixNextDeck,
                    restartTimerNextDeck);
            MixerPanel.getInstance().getMidPanel().runFade(true, nextDeck, handler);
        }
    }

	/**
	 * Acts when either deck reference is unset or either deck has a track; with both decks set and
	 * empty, it only deselects the auto-mix button. It clears the active flag and takes the active
	 * deck as current. It switches to the other deck if the active one has neither a track nor
	 * playlist rows, and prefers the other deck if that one is already playing.
	 */
	public final void start()
	{
		boolean isSelected = false;
    
	    if ((this.nextDeck == null) || (this.currentDeck == null) || (this.currentDeck.getCurrentTrack() != null) || (this.nextDeck.getCurrentTrack() != null))
	    {
	      getInstance().autoMixActive = isSelected;
	      this.currentDeck = DualSoundPlayer.getInstance().getActivePlayer();
	      if ((this.currentDeck.getCurrentTrack() == null) && (this.currentDeck.getPlaylistPanel().getPlaylistController().getRowCount() == 0)) {
	        this.currentDeck = this.currentDeck = DualSoundPlayer.getInstance().getOtherPlayer(this.currentDeck);
	      }
  
	      if ((this.currentDeck.getRowIndex() == 1) && (DualSoundPlayer.getInstance().getPlayer(2).isPlaying())) {
	        this.currentDeck = DualSoundPlayer.getInstance().getPlayer(2);
	      }
	      else if ((this.currentDeck.getRowIndex() == 2) && (DualSoundPlayer.getInstance().getPlayer(1).isPlaying())) {
	        this.currentDeck = DualSoundPlayer.getInstance().getPlayer(1);
	      }
  
	      // A stopped current deck gets a track loaded. When the preference allows and neither
	      // deck plays, the crossfade runs, plain for row 1 and locked for other rows.
	      if (!this.currentDeck.isPlaying()) {
	        if (this.currentDeck.getCurrentTrack() == null) {
	          SwingWorker worker = createFadeWorker(this.currentDeck, false, false);
	          worker = null;
	        }
  
	        if ((this.preferences.isMoveCrossfaderOnAutoMixStartStop()) && 
	          (!(DualSoundPlayer.getInstance().getPlayer1().isPlaying())) && (!(DualSoundPlayer.getInstance().getPlayer2().isPlaying()))) {
	          if (this.currentDeck.getRowIndex() == 1) {
	            MixerPanel.getInstance().getMidPanel().runCrossfade(true);
	          } else {
	            MixerPanel.getInstance().getMidPanel().runCrossfadeLocked(true);
	          }
	        }
	      }
  
	      this.fadeTimer.start();
  
	    }
	    else {
	      FadingBasePanel.getInstance().getAutoMixButton().setSelected(false);
	    }
	  }

    /**
     * Stops the fade timer; only with resetFader and the move-crossfader preference does it also
     * run the mixer's volume fade.
     */
    public final void stop(boolean resetFader) {
        this.fadeTimer.stop();

        if (resetFader && preferences.isMoveCrossfaderOnAutoMixStartStop()) {
            MixerPanel.getInstance().getMidPanel().runVolumeFade(true);
        }
    }

    public final void setActive(boolean active) {
        autoMixActive = active;
    }

    public final void setLock(Boolean lock) {
        this.lock = lock;
    }

    /**
     * Event types 7 and 8 from any deck re-run the deck choice while the fade timer runs. Every
     * other type counts only for the current deck, and only type 10 acts on it: it stops the
     * mid-panel animators, may raise lock and clears the playing flag.
     */
    @Override
    public void playerStateChanged(PlayerEvent e) {
        if (e.getEventType() != 8 && e.getEventType() != 7) {
            SoundPlayerPanel player = e.getPlayer();
            if (player == currentDeck) {
                if (e.getEventType() == 10) {
                    MixerPanel.getInstance().getMidPanel().stopAnimators();

                    synchronized (lock) {
                        if (DualSoundPlayer.getInstance().getOtherPlayer(currentDeck).isPlaying() == false) {
                            if (!getInstance().autoMixActive && MixerPanel.getInstance().getMidPanel().isAnimating()) {
                                lock = true;
                            }
                        }
                    }

                    AutoMixController autoMixController = getInstance();
                    autoMixController.setPlaying(false);
                }
            }
        } else {
            if (fadeTimer.isRunning()) {
                chooseDecks();
            }
        }
    }

    public final void setPlaying(Boolean isPlaying) {
        synchronized(playing) {
            playing = isPlaying;
        }
    }

    // marks the deck's track as ended once no playing time is left
    final void checkTrackEnd(SoundPlayerPanel playerPanel) {
        // -1 marks no silence position. If silence detection is off, no track is loaded or the
        // track reports -1, the end is the full duration. Example: duration 200000 and position
        // 200010 give −10, which counts as ended.
        long endPosition = -1L;
        TrackEntry track;
        if (preferences.audio_isUseSilenceDetection() && (track = playerPanel.getCurrentTrack()) != null) {
            endPosition = track.getSilenceStartPosition();
        }
        if (endPosition == -1L) {
            endPosition = playerPanel.getPlayer().getDuration();
        }
        if (endPosition - playerPanel.getPlayer().getCurrentPosition() <= 0L) {
            playerPanel.setTrackEnded(true);
        }
    }
}
