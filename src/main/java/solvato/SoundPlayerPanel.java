/*
 * One deck of a two-deck player: a null-layout panel that builds and holds the controls for the
 * AbstractPlayer it wraps, keyed throughout by that player's id. A 10 ms Swing timer is started by
 * startPlayback, ensureTimerRunning and unpausing, and stopped by pausing, stopPlayback and
 * stopAndRewind. updatePlayback turns the player's position into the countdown and position texts,
 * a progress percentage, the end-of-track warning and a finished flag. Tracks come from the
 * playlist controller and load through LoadTrackTask workers, and play, pause, clear, cue save and
 * end of track are each broadcast as a PlayerEvent through the shared PlayerStateNotifier. The
 * cueJumpPending flag ties stopAndRewind to startPlayback and setPaused, which clear it.
 */
package solvato;

import com.bley.java.lang.SystemProperties_HC;
import com.l2fprod.util.OS;
import com.solvato.main.view.ValueFlag;
import com.solvato.main.view.ComponentState;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;

import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingworker.SwingWorker;
import org.jdom.Element;

public final class SoundPlayerPanel extends SizedPanel {
    private DualSoundPlayer mainWindow;
    /**
     * Deck engine; its id picks the skin attributes, panel name, row index and mixer meter for
     * this panel.
     */
    AbstractPlayer player;
    PlaylistPanel playlistPanel;
    private SyncBpmAction extraPanel;
    private LoopButton loopButton;
    SoundPlayerCueButton playToggle;
    private RevToggleButton controlPanel;
    private FrameSearchForwardButton volumePanel;
    private PlayerControls cuePanel;
    private LoopInButton startCuePanel;
    private LoopOutButton endCuePanel;
    private WorkerHost settingsPanel;
    private PlayTrackBackwardAction progressPanel;
    private SearchFader progressModel;
    private TempoPanel tempoPanel;
    private PitchBendButton trackInfoPanel;
    private PitchDownButton waveformPanel;
    private LevelPanel levelPanel;
    private PitchResetAction sliderPanel;
    private Knob tempoSlider;
    private LoopPanel loopPanel;
    private CueLedButton spectrumPanel;
    InfoPanel infoPanel;
    private LcdScreen timeDisplay;
    /**
     * Drives the per-tick TimerTickListener; it runs only between a start or unpause and the next
     * pause, stop or rewind.
     */
    private Timer updateTimer;
    private SkinLoader skin;
    private Logger logger;
    /**
     * Set by the first stopAndRewind on a paused deck so that the next such call jumps to position
     * 0; startPlayback and setPaused clear it.
     */
    private boolean cueJumpPending;
    SystemPreferences preferences;
    private TrackEntry currentTrack;
    private PitchSwitchButton resetPanel;
    private ToggleButton monitorPanel;
    private BarSearchPanel cueButtonPanel;
    /**
     * Level meter for this deck, looked up from the mixer on the first updatePlayback call and
     * cached from then on.
     */
    private LevelMeterPanel cueFormat;
    private boolean warnBeforeEnd;
    private boolean useSilenceDetection;
    boolean dragging;
    private DemoPanel demoButton;
    private DemoPanel addFileButton;
    private DemoPanel addCdButton;
    SkinnableButton waveformButton;
    /**
     * Shared by setAutoAdvance and setTracksMode, which stores the inverse of its argument.
     */
    private boolean autoAdvance;
    /**
     * Most recent worker created by startLoadWorker.
     */
    private SwingWorker loadWorker;
    /**
     * Skin base state seeded with a single ValueFlag and handed out through getSkinBase.
     */
    ComponentState componentState;

    public SoundPlayerPanel(DualSoundPlayer mainWindow, AbstractPlayer player) {

        new StringBuffer();
        cueJumpPending = false;
        // Both native feature switches are read once here and later combined with the user's
        // preferences in updatePlayback and getRemainingTime.
        warnBeforeEnd = NativePlayer.isFeatureAvailable(10);
        useSilenceDetection = NativePlayer.isFeatureAvailable(20);
        autoAdvance = true;
        loadWorker = null;
        this.mainWindow = mainWindow;
        this.player = player;
        logger = Logger.getLogger(getClass().getName());
        skin = SkinLoader.getInstance();
        preferences = SystemPreferences.getInstance();
        // The name carries the player id, so player id 2 gives "SoundPlayer 2".
        setName("SoundPlayer " + player.getPlayerId());
        componentState = new ComponentState(this);
        ValueFlag states[] = {
            new ValueFlag(1, true)
        };
        componentState.setStates(states);
        // With a null layout each child is placed by absolute bounds, and reloadSkin places the
        // panel itself from the skin.
        setLayout(null);
        setOpaque(false);
        setFocusable(false);
        // Coalescing merges queued ticks when the event thread falls behind, and the zero initial
        // delay makes the first tick fire right after start.
        updateTimer = new Timer(10, new TimerTickListener(this));
        updateTimer.setCoalesce(true);
        updateTimer.setInitialDelay(0);
        playlistPanel = new PlaylistPanel(this);
        // In UM25 mode the playlist panel is created but not added, so getPlaylistPanel and the
        // file buttons still get a live object.
        if(!SystemPreferences.getInstance().isUM25())
            add(playlistPanel);
        timeDisplay = new LcdScreen(this);
        add(timeDisplay);
        loopPanel = new LoopPanel(this);
        add(loopPanel);
        spectrumPanel = new CueLedButton(this);
        add(spectrumPanel);
        loopButton = new LoopButton(this);
        add(loopButton);
        playToggle = new SoundPlayerCueButton(this);
        // Selected means not playing: setPaused copies the paused state into it and startPlayback
        // clears it, so a fresh deck starts selected.
        playToggle.setSelected(true);
        add(playToggle);
        controlPanel = new RevToggleButton(this);
        add(controlPanel);
        monitorPanel = new ToggleButton(this);
        add(monitorPanel);
        volumePanel = new FrameSearchForwardButton(this);
        add(volumePanel);
        cuePanel = new PlayerControls(this);
        add(cuePanel);
        settingsPanel = new WorkerHost(this);
        add(settingsPanel);
        progressPanel = new PlayTrackBackwardAction(this);
        add(progressPanel);
        tempoPanel = new TempoPanel(this);
        add(tempoPanel);
        trackInfoPanel = new PitchBendButton(this);
        add(trackInfoPanel);
        waveformPanel = new PitchDownButton(this);
        add(waveformPanel);
        levelPanel = new LevelPanel(this);
        add(levelPanel);
        sliderPanel = new PitchResetAction(this);
        add(sliderPanel);
        resetPanel = new PitchSwitchButton(this);
        // Components behind feature or platform checks are still created, so their getters return
        // an object even when it is not on screen.
        if(NativePlayer.isFeatureAvailable(17) && NativePlayer.isFeatureAvailable(16))
            add(resetPanel);
        tempoSlider = new Knob(this);
        add(tempoSlider);
        if(NativePlayer.isFeatureAvailable(10))
            add(new PlayerIndicator(this.player));
        startCuePanel = new LoopInButton(this);
        // Loop-in and loop-out visibility follows the same feature flag that decides whether the
        // button is added.
        if(NativePlayer.isFeatureAvailable(0)) {
            startCuePanel.setVisible(true);
            add(startCuePanel);
        } else {
            startCuePanel.setVisible(false);
        }
        endCuePanel = new LoopOutButton(this);
        if(NativePlayer.isFeatureAvailable(0)) {
            endCuePanel.setVisible(true);
            add(endCuePanel);
        } else {
            endCuePanel.setVisible(false);
        }
        infoPanel = new InfoPanel(this);
        add(infoPanel);
        extraPanel = new SyncBpmAction(this);
        if(NativePlayer.isFeatureAvailable(10))
            add(extraPanel);
        cueButtonPanel = new BarSearchPanel(this);
        // The bar panel's search field doubles as the progress model that updatePlayback writes
        // percentages into.
        progressModel = cueButtonPanel.getSearchField();
        add(cueButtonPanel);
        addFileButton = new AddFileButton(playlistPanel);
        addFileButton.setFocusable(false);
        add(addFileButton);
        demoButton = new AddDirButton(playlistPanel);
        demoButton.setFocusable(false);
        add(demoButton);
        addCdButton = new AddCdButton(playlistPanel);
        addCdButton.setFocusable(false);
        // The CD button is left out only on a Macintosh whose reported OS architecture is 0.
        if(!OS.isMacintosh() || SystemProperties_HC.getOSArchitecture() != 0)
            add(addCdButton);
        waveformButton = new TracksModeCheckBox(this, this, "soundplayer,playlist,b_single_tracks", "single_tracks");
        // The single-tracks toggle gets its skin path only when it is added to the panel.
        if(!NativePlayer.isFeatureAvailable(6)) {
            waveformButton.setSkinPath("dualsoundplayer/soundplayer/togglebutton[@id='single_tracks']");
            add(waveformButton);
        }
        waveformButton.setFocusable(false);
        // Comes last because reloadSkin reads skin, preferences and player, all assigned above.
        reloadSkin();
    }

    public final ComponentState getSkinBase() {
        return componentState;
    }

    /**
     * Refreshes meters, time texts, progress and end warning from the player's position and
     * returns whether the track counts as finished; positions are treated as milliseconds. With
     * onlyLevels true the meters change only while the mixer is showing, otherwise always.
     */
    public final boolean updatePlayback(boolean onlyLevels) {
        // Deck 1 takes the left mixer panel's meter, any other id the right panel's fader.
        if(cueFormat == null)
            if(player.getPlayerId() == 1)
                cueFormat = MixerPanel.getInstance().getLeftPanel().getMeter();
            else
                cueFormat = MixerPanel.getInstance().getRightPanel().getFader();
        if(!onlyLevels || MixerPanel.getInstance().isShowing())
            cueFormat.updateLevels(player.getLevels());
        long currentPos = player.getCurrentPosition();
        // -1 stands for no silence point; it then falls back to the full length.
        long silencePos = -1L;
        if(useSilenceDetection && preferences.audio_isUseSilenceDetection())
            if(currentTrack != null)
                silencePos = currentTrack.getSilenceStartPosition();
        long length = player.getLength2();
        if(silencePos == -1L)
            silencePos = length;
        long position = currentPos;
        // The countdown end uses the track's silence start whenever a track is set and that value
        // is not -1, regardless of the silence-detection settings; a negative remainder is clamped
        // to 0.
        long end = -1L;
        if(currentTrack != null)
            end = currentTrack.getSilenceStartPosition();
        if(end == -1L)
            end = player.getLength2();
        if((end -= position) < 0L)
            end = 0L;
        // Minutes are not wrapped at 60. Example: 83450 ms left gives 83450/1000/60 = 1,
        // 83450/1000%60 = 23 and 83450/10%100 = 45, so elapsedTime reads "- 01:23:45";
        // remainingTime formats the position the same way without the minus.
        String elapsedTime = String.format("- %02d:%02d:%02d", new Object[] {
            Long.valueOf(end / 1000L / 60L), Long.valueOf(end / 1000L % 60L), Long.valueOf(end / 10L % 100L)
        });
        String remainingTime = String.format(" %02d:%02d:%02d", new Object[] {
            Long.valueOf(position / 1000L / 60L), Long.valueOf(position / 1000L % 60L), Long.valueOf(position / 10L % 100L)
        });
        timeDisplay.setElapsed(elapsedTime);
        timeDisplay.setRemaining(remainingTime);
        // A track whose stored bpm is 0.0 shows the player's measured bpm with the display
        // highlighted; any other track clears the highlight.
        if(currentTrack != null && currentTrack.getBpm() == 0.0D) {
            double bpm = player.getBpm();
            timeDisplay.setHighlighted(true);
            timeDisplay.setPosition(bpm);
        } else {
            timeDisplay.setHighlighted(false);
        }
        timeDisplay.repaint();
        double progress = 0.0D;
        // Percentage of the full length: 30000 of 120000 gives 25.0; a zero length leaves it at 0.
        if(length != 0L)
            progress = ((double)currentPos * 100D) / (double)length;
        double currentValue = progress;
        progressModel.setValue(currentValue);
        // The warning time is in seconds, scaled to ms. Example: with a 10 s warning, end 200000
        // and position 191000, 9000 < 10000 starts the display's alert; the running checks stop
        // each tick from restarting or re-stopping it.
        if(warnBeforeEnd && preferences.isSoundPlayerSongFinishWarningEnabled()) {
            boolean triggerAlert = false;
            if(useSilenceDetection && preferences.audio_isUseSilenceDetection())
                triggerAlert = silencePos - currentPos < (long)(preferences.getSoundPlayerSongFinishWarningTime() * 1000);
            else
                triggerAlert = length - currentPos < (long)(preferences.getSoundPlayerSongFinishWarningTime() * 1000);
            if(triggerAlert) {
                if(!timeDisplay.isAnalysisRunning())
                    timeDisplay.startAnalysis();
            } else
            if(timeDisplay.isAnalysisRunning())
                timeDisplay.stopAnalysis();
        }
        // Finished means the position has reached the silence point or the length; while that
        // holds, every call sends another event of type 10.
        boolean isFinished = false;
        if(useSilenceDetection && preferences.audio_isUseSilenceDetection())
            isFinished = currentPos >= silencePos;
        else
            isFinished = currentPos >= length;
        if(isFinished) {
            PlayerEvent event = new PlayerEvent(this, 10);
            PlayerStateNotifier.getInstance().notifyListeners(event);
        }
        return isFinished;
    }

    // the track has ended: the deck's listeners get the end-of-track event, as updatePlayback sends it
    final void setTrackEnded(boolean ended) {
        if(ended)
            PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(this, 10));
    }

    @Override
    public final int getRowIndex() {
        return player.getPlayerId();
    }

    /**
     * In remove-played-files mode the result is the first row unless that row is current, then the
     * second: current index 0 gives row 1, index 3 gives row 0. Otherwise the controller returns
     * the neighbour in the requested direction.
     */
    public final TrackEntry selectNextTrack(boolean isPrevious, boolean updateFocus) {
        TrackEntry entry = null;
        if(preferences.isWaitListMode() && SystemPreferences.getInstance().isUM25()) {
            // the controller is null here
            PlaylistController controller = null;
            entry = controller.getNextTrack(isPrevious);
        } else
        if(preferences.isRemovePlayedFiles()) {
            TrackEntry trackEntry1 = null;
            if(playlistPanel.getPlaylistController().getCurrentTrackIndex() == 0)
                trackEntry1 = playlistPanel.getPlaylistController().getTrackAt(1);
            else
                trackEntry1 = playlistPanel.getPlaylistController().getTrackAt(0);
            entry = trackEntry1;
        } else {
            entry = playlistPanel.getPlaylistController().getAdjacentTrack(isPrevious, updateFocus);
        }
        return entry;
    }

    public final TrackEntry getCurrentTrack() {
        return currentTrack;
    }

    /**
     * Listeners are attached before execute so none misses the worker's property events; a null
     * array is skipped. The worker is both stored in loadWorker and returned.
     */
    public final SwingWorker startLoadWorker(TrackEntry file, PropertyChangeListener... listeners) {
        loadWorker = new LoadTrackTask(this, file);
        if(listeners != null) {
            PropertyChangeListener all[] = listeners;
            int count = all.length;
            for(int i = 0; i < count; i++) {
                PropertyChangeListener l = all[i];
                loadWorker.addPropertyChangeListener(l);
            }
        }
        loadWorker.execute();
        return loadWorker;
    }

    /**
     * Unloads the player, forgets the track, blanks the display and then sends event type 14.
     */
    public final void clearCurrentTrack() {
        player.unload();
        currentTrack = null;
        timeDisplay.setTrack(null);
        PlayerEvent evt = new PlayerEvent(this, 14);
        PlayerStateNotifier.getInstance().notifyListeners(evt);
    }

    public final boolean isPlaying() {
        return player.isPlaying();
    }

    public final void setCurrentTrack(TrackEntry file) {
        currentTrack = file;
    }

    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * UM25 mode takes its bounds from SkinXmlReader keyed by the player id as text; otherwise the
     * background image and location come from attributes suffixed with the id.
     */
    private void reloadSkin() {
        if(!preferences.isUM25()) {
            if(skin == null) {
                logger.warning("No skin loaded!");
                return;
            }
            logger.info("Create SoundPlayer Skin...");
            SkinPanelUI ui = new SkinPanelUI();
            try {
                Element soundplayer = skin.getSubelementFromRoot("dualsoundplayer/soundplayer");
                // For player 2 the attribute read is img2, and below it x2 and y2.
                ui.setBackgroundUrl(skin.buildJarUrl(soundplayer.getChild("background").getAttributeValue((new StringBuilder()).append("img").append(player.getPlayerId()).toString())));
                setUI(ui);
                Element settings = soundplayer.getChild("settings");
                setLocation(settings.getAttribute((new StringBuilder()).append("x").append(player.getPlayerId()).toString()).getIntValue(), settings.getAttribute((new StringBuilder()).append("y").append(player.getPlayerId()).toString()).getIntValue());
            }
            catch(Exception e) {
                logger.log(Level.WARNING, "Skin is corrupt! Couldn't load soundplayer background image path.", e);
            }
        } else
        if(skin != null) {
            logger.info("Create SoundPlayer Skin...");
            Element soundplayer = skin.getSubelementFromRoot("dualsoundplayer/soundplayer");
            // Unlike the branch above, a failure here is not caught.
            SkinXmlReader.applyPanelLayout(this, SkinXmlReader.readPosition(soundplayer, (new StringBuilder()).append(player.getPlayerId()).append("").toString()));
        } else {
            logger.warning("No skin loaded!");
        }
    }

    public final boolean isAutoAdvance() {
        return autoAdvance;
    }

    public final void setAutoAdvance(boolean advance) {
        autoAdvance = advance;
    }

    /** Single tracks mode: the deck does not go on to the next track of its list. */
    public final void setTracksMode(boolean singleTracks) {
        autoAdvance = !singleTracks;
    }

    public final SoundPlayerCueButton getPlayToggle() {
        return playToggle;
    }

    public final ToggleButton getMonitorPanel() {
        return monitorPanel;
    }

    public final PlayerControls getCuePanel() {
        return cuePanel;
    }

    public final InfoPanel getInfoPanel() {
        return infoPanel;
    }

    public final LoopInButton getStartCuePanel() {
        return startCuePanel;
    }

    public final LoopOutButton getEndCuePanel() {
        return endCuePanel;
    }

    public final PitchResetAction getSliderPanel() {
        return sliderPanel;
    }

    public final PitchSwitchButton getResetPanel() {
        return resetPanel;
    }

    public final LoopButton getLoopButton() {
        return loopButton;
    }

    public final RevToggleButton getControlPanel() {
        return controlPanel;
    }

    public final SkinnableButton getWaveformButton() {
        return waveformButton;
    }

    public final PlayTrackBackwardAction getProgressPanel() {
        return progressPanel;
    }

    public final SearchFader getProgressModel() {
        return progressModel;
    }

    public final DualSoundPlayer getMainWindow() {
        return mainWindow;
    }

    public final Knob getTempoSlider() {
        return tempoSlider;
    }

    public final LcdScreen getTimeDisplay() {
        return timeDisplay;
    }

    public final LoopPanel getLoopPanel() {
        return loopPanel;
    }

    public final CueLedButton getSpectrumPanel() {
        return spectrumPanel;
    }

    public final PlaylistPanel getPlaylistPanel() {
        return playlistPanel;
    }

    public final AbstractPlayer getPlayer() {
        return player;
    }

    /**
     * Example: player id 2 gives "Player-ID=2 - " followed by the panel's default description.
     */
    @Override
    public final String toString() {
        return (new StringBuilder()).append("Player-ID=").append(player.getPlayerId()).append(" - ").append(super.toString()).toString();
    }

    public final FrameSearchForwardButton getVolumePanel() {
        return volumePanel;
    }

    public final TempoPanel getTempoPanel() {
        return tempoPanel;
    }

    public final PitchBendButton getTrackInfoPanel() {
        return trackInfoPanel;
    }

    public final WorkerHost getSettingsPanel() {
        return settingsPanel;
    }

    /**
     * Like selectNextTrack without the remove-played-files branch: outside the wait-list case the
     * controller returns the neighbour in the requested direction.
     */
    public final TrackEntry getTrackAt(boolean isPrevious, boolean updateSelection) {
        TrackEntry trackEntry1 = null;
        if(preferences.isWaitListMode() && SystemPreferences.getInstance().isUM25()) {
            // the controller is null here
            PlaylistController controller = null;
            trackEntry1 = controller.getNextTrack(isPrevious);
        } else {
            trackEntry1 = playlistPanel.getPlaylistController().getAdjacentTrack(isPrevious, updateSelection);
        }
        return trackEntry1;
    }

    /**
     * Starts from the current row and advances only while the table model's player is playing; any
     * negative result becomes -1, so -5 gives -1.
     */
    public final int getNextRowIndex() {
        int nextRow = playlistPanel.getPlaylistController().getCurrentTrackIndex();
        if(playlistPanel.getPlaylistController().getTableModel().player.isPlaying())
            nextRow = playlistPanel.getPlaylistController().nextRowIndex(nextRow, false, false);
        if(nextRow < 0)
            nextRow = -1;
        return nextRow;
    }

    public final double getTempoValue() {
        Knob knob = tempoSlider;
        return knob.getValueDouble();
    }

    public final int getRowCount2() {
        return playlistPanel.getPlaylistController().getRowCount();
    }

    /**
     * Milliseconds left, measured to the silence start when silence detection is available and
     * relativTime is false, else to the full length. Example: length 180000 at position 60000
     * gives 120000; with no track the result is 0.
     */
    public final long getRemainingTime(boolean relativTime) {
        if(currentTrack != null) {
            long length = player.getLength2();
            if(useSilenceDetection && !relativTime)
                length = currentTrack.getSilenceStartPosition();
            length -= player.getCurrentPosition();
            return length;
        } else {
            return 0L;
        }
    }

    /**
     * The playlist is reloaded before this deck's saved last-file index is resolved against it;
     * the track then loads asynchronously without listeners and focus goes back to the playlist.
     */
    public final void resetToLastTrack() {
        TrackEntry lastTrack = null;
        resetPanel.refresh();
        playlistPanel.reloadPlaylist();
        lastTrack = playlistPanel.getPlaylistController().getTrackAt(SystemPreferences.getInstance().getLastSoundFile(player.getPlayerId()));
        startLoadWorker(lastTrack, new PropertyChangeListener[0]);
        playlistPanel.getPlaylistController().requestFocus();
    }

    /**
     * Loads the controller's first track asynchronously and returns its worker, or null when there
     * is no such track.
     */
    public final SwingWorker loadSelectedTrack() {
        TrackEntry trackEntry1 = playlistPanel.getPlaylistController().getFirstTrack();
        if(trackEntry1 != null)
            return startLoadWorker(trackEntry1, new PropertyChangeListener[0]);
        else
            return null;
    }

    /**
     * Sets both time and position, then refreshes the display at once instead of waiting for a
     * timer tick; with onlyLevels true the meters change only if the mixer is showing.
     */
    public final void loadCuePoint(long cuepoint) {
        logger.info((new StringBuilder()).append("load cue point: ").append(cuepoint).toString());
        player.setTime(cuepoint);
        player.setPosition(cuepoint);
        updatePlayback(true);
    }

    /**
     * values needs at least two entries: index 0 goes to the loop-in button, index 1 to the
     * loop-out button.
     */
    public final void setCueValues(Long values[]) {
        startCuePanel.setLoopIn(true, values[0]);
        endCuePanel.setLoopOut(true, values[1]);
    }

    public final TrackEntry getAdjacentTrack(boolean isPrevious) {
        return playlistPanel.getPlaylistController().getAdjacentTrack(isPrevious);
    }

    /**
     * The timer runs only while unpaused; any pending cue jump is dropped and event type 2 is sent
     * with the current track.
     */
    public final void setPaused(boolean paused) {
        player.setPaused(paused);
        playToggle.setSelected(paused);
        if(paused) {
            updateTimer.stop();
        } else {
            updateTimer.start();
        }
        cueJumpPending = false;
        PlayerEvent event = new PlayerEvent(this, 2, currentTrack);
        PlayerStateNotifier.getInstance().notifyListeners(event);
    }

    /**
     * In normal mode the track goes to this deck's own playlist controller.
     */
    public final void queueTrack(TrackEntry songFile, boolean removeFile, boolean addToHistory) {
        if(preferences.isWaitListMode()) {
            // the wait list is null here
            AbstractTrackTable waitList = null;
            waitList.loadTrack(songFile, false, true);
        } else
            playlistPanel.getPlaylistController().loadTrack(songFile, false, true);
    }

    /**
     * Stores the current position under the given cue slot for the current track; a failed save is
     * logged, yet the cue menu is still refreshed and event type 11 still sent.
     */
    public final void saveCuePoint(int cuePoint) {
        logger.info((new StringBuilder()).append("save cue point: ").append(cuePoint).toString());
        TrackEntry trackEntry1 = currentTrack;
        long position = player.getCurrentPosition();
        boolean saved = FileArchive.getInstance().saveCuePoint(trackEntry1, cuePoint, position);
        if(!saved)
            logger.warning((new StringBuilder()).append("Couldn't save cue point ").append(position).append(" for file ").append(trackEntry1).toString());
        CuePointMenu.getInstance(this).updateMenuLabels();
        PlayerEvent event = new PlayerEvent(this, 11, trackEntry1);
        PlayerStateNotifier.getInstance().notifyListeners(event);
    }

    public final void setMonitorVisible(boolean visible) {
        cueButtonPanel.setHighlighted(visible);
    }

    /**
     * Opens this deck's pitch dialog at the tempo knob's screen position; getLocationOnScreen
     * throws if the knob is not showing.
     */
    public final void showOnScreen(boolean screen) {
        PitchConfigDialog.forDeck(player.getPlayerId()).showAt(screen, tempoSlider.getLocationOnScreen());
    }

    /**
     * With playLoop set and the deck playing, the loop button is switched to looping before
     * stopAndRewind(false) stops the deck.
     */
    public final void stopPlayback(boolean playLoop) {
        updateTimer.stop();
        if(player.isPlaying() && playLoop)
            loopButton.setLooping(true);
        stopAndRewind(false);
    }

    public final void playFromStart() {
        startPlayback(false, false);
    }

    /**
     * Does nothing without a current track. pressLoop with keepLoop starts a PanelRefreshTask
     * thread and begins looping directly; pressLoop alone clicks the loop button, firing its
     * actions; otherwise the player plays. Each started case then runs the timer, deselects the
     * toggle, drops a pending cue jump and sends event type 1.
     */
    public final void startPlayback(boolean pressLoop, boolean keepLoop) {
        if(currentTrack == null)
            return;
        if(pressLoop) {
            if(keepLoop) {
                LoopButton loopButton = this.loopButton;
                Thread thread = new Thread(new PanelRefreshTask(loopButton));
                thread.start();
                loopButton.startLooping();
            } else {
                loopButton.doClick();
            }
        } else {
            player.play();
        }
        ensureTimerRunning(true);
        playToggle.setSelected(false);
        cueJumpPending = false;
        PlayerEvent event = new PlayerEvent(this, 1, currentTrack);
        PlayerStateNotifier.getInstance().notifyListeners(event);
    }

    /**
     * Starts the timer only when it is not already running.
     */
    public final void ensureTimerRunning(boolean alwaysStart) {
        if(!updateTimer.isRunning())
            updateTimer.start();
    }

    public final boolean isTimerRunning() {
        return updateTimer.isRunning();
    }

    /**
     * Cue-style stop: on a loaded, paused deck the first call holds the current position and sets
     * cueJumpPending, the next call jumps to 0. Example: paused at 45000, the first call keeps
     * 45000, the second moves to 0, and later calls stay at 0 until play or pause clears the flag.
     */
    public final void stopAndRewind(boolean resetPosition) {
        if(resetPosition)
            SwingUtilities.invokeLater(new ButtonClicker(this));
        if(player.getFile() != null && player.isPaused())
            if(cueJumpPending) {
                player.setPosition(0L);
            } else {
                player.setPosition(player.getCurrentPosition());
                cueJumpPending = true;
            }
        updateTimer.stop();
        // A loaded track is paused, its time synced to the player's position, and a
        // ResetPlayerTask queued on the event dispatch thread.
        if(player.getFile() != null) {
            player.setPaused(true);
            player.setTime(player.getPosition());
            SwingUtilities.invokeLater(new ResetPlayerTask(this));
        }
    }

    /**
     * Sets deck 1's knob from deck 2: percentage = 100 * scaled bpm2 / bpm1 - 100. Example: bpm1
     * 120 and scaled bpm2 126 give 12600 / 120 - 100 = 5.
     */
    public static void applyTempoDifference() {
        SoundPlayerPanel player1 = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
        SoundPlayerPanel player2 = MainWindow2.getInstance().getSkinnedArea().getPlayer2();
        double bpm1 = player1.timeDisplay.getPosition();
        double bpm2 = player2.timeDisplay.getScaledBpm() * 100D;
        double percentage = bpm2 / bpm1 - 100D;
        player1.tempoSlider.setValue(percentage);
    }

    /**
     * Mirror of applyTempoDifference that sets deck 2's knob: 100 * scaled bpm1 / bpm2 - 100, so
     * scaled bpm1 126 and bpm2 120 give 5.
     */
    public static void applyTempoDifferenceInverse() {
        SoundPlayerPanel player1 = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
        SoundPlayerPanel player2 = MainWindow2.getInstance().getSkinnedArea().getPlayer2();
        double bpm1 = player1.timeDisplay.getScaledBpm() * 100D;
        double bpm2 = player2.timeDisplay.getPosition();
        double percentage = bpm1 / bpm2 - 100D;
        player2.tempoSlider.setValue(percentage);
    }

    /**
     * Replaces the usual look-and-feel refresh with a skin reload, skipped while skin is still
     * null before the constructor assigns it.
     */
    @Override
    public final void updateUI() {
        if(skin != null)
            reloadSkin();
    }

}
