/*
 * Loads a TrackEntry into a SoundPlayerPanel's player on a worker thread, then finishes on the
 * event thread. doInBackground checks preconditions, may ask before interrupting playback, unloads
 * the old file and loads the new one. On success it updates the display, controls and normalized
 * volume synchronously on the event thread. The result travels to done() through the loaded field;
 * done() then resets cues, counts the play, updates the archive and notifies listeners. Skin flag
 * states mark the loading phase throughout.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.ValueFlag;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

final class LoadTrackTask extends SwingWorker
{
  final SoundPlayerPanel panel;
  final TrackEntry slot;
  /**
   * Set only at the end of doInBackground; every earlier return leaves it false, so done() skips
   * its success branch.
   */
  private boolean loaded = false;
  
  LoadTrackTask(SoundPlayerPanel panel, TrackEntry track) {
     super();
     this.panel = panel;
     this.slot = track;
  }
  
  @Override
  protected Object doInBackground() throws Exception {
      // A null slot clears the panel's current track and ends with false before any skin flag is
      // touched.
      if (slot == null)
      {
        panel.clearCurrentTrack();
        return false;
      } 
      // When the preference allows loading only into a stopped player, a playing panel ends the
      // task with false before flag 2 is raised.
      if (SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped() && panel.isPlaying()) {
         return false;
      } else {
        // Flag 2 is raised for the loading phase; the cancel branch and the normal end both lower
        // it again.
        panel.getSkinBase().setStates(new ValueFlag[]{new ValueFlag(2, true)});
        slot.setNumber(panel.getRowIndex());
        // -1 means the playlist position is not yet known; it is looked up once from the playlist
        // controller and stored in the entry.
        if (slot.getPlaylistIndex() == -1) {
           slot.setPlaylistIndex(panel.getPlaylistPanel().getPlaylistController().indexOfTrack(slot));
        }

        // Asked only when a track is playing and the preference is on; any answer other than Yes
        // lowers flag 2 and ends with false.
        if (panel.isPlaying() && SystemPreferences.getInstance().isShowPlayerInterruptConfirmation()) {
            String title = MessageProvider.getInstance().createMessageNew("soundplayer/dialogs/load_file_confirmation/title");
            String message = MessageProvider.getInstance().createMessageNew("soundplayer/dialogs/load_file_confirmation/message");
            int ret = MessageDialog.showTypedDialog(MainWindow2.getInstance(),message, title, JOptionPane.YES_NO_OPTION);
            if (ret != JOptionPane.YES_OPTION) {
                panel.getSkinBase().setStates(new ValueFlag[]{new ValueFlag(2, false)});
                return false;
            }
        }

        // Listeners receive event type 13 with the new slot before the old file is unloaded.
        PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(panel, 13, slot));

        // A null or empty file name means nothing is loaded, so unload is skipped.
        if (panel.getPlayer().getFileName() != null && !panel.getPlayer().getFileName().equals("")) {
           panel.getPlayer().unload();
        }

        // an open result of 1 means the file was loaded
        boolean success = (panel.getPlayer().load(slot.getPath()) == 1L);
        if (success) {
           panel.setCurrentTrack(slot);
           panel.getTimeDisplay().setTrack(panel.getCurrentTrack());
           panel.getPlayer().setPosition(0L);

           // invokeAndWait runs each update on the event thread and blocks this worker until it
           // finishes. The display and controls therefore show the new track before the volume
           // step runs.
           SwingUtilities.invokeAndWait(new TrackDisplayUpdate(this));
           SwingUtilities.invokeAndWait(new TrackControlsUpdate(this));
           // vol stays 0 when normalization is off. It is 10^(dB/20)*100 rounded: an offset of -6
           // dB gives about 0.501, so 50. A gain of -3 plus an offset of +3 gives 0 dB, so 100.
           int vol = 0;
           if (panel.preferences.isVolumeNormalization()) {
              // A ReplayGain of 999.0 marks a track without gain data, so only the offset for
              // tracks without ReplayGain is used.
              if (slot.getReplayGain() == 999.0) {
                 vol = Math.round((float)(Math.pow(10.0, panel.preferences.getGainOffsetWithoutRG() / 20.0) * 100.0));
              } else {
                 vol = Math.round((float)(Math.pow(10.0, (slot.getReplayGain() + panel.preferences.getGainOffsetWithRG()) / 20.0) * 100.0));
              }
           }
           SwingUtilities.invokeAndWait(new VolumeNormalizeTask(this, vol));
           
           // Silence detection runs on its own thread, so this worker does not wait for it. It is
           // skipped when NativePlayer reports feature 20 as unavailable.
           if (panel.preferences.audio_isUseSilenceDetection() && NativePlayer.isFeatureAvailable(20)) {
              Thread silenceThread = new Thread(new SilenceDetectionTask(this));
              silenceThread.start();
           }

           if (panel.getRowIndex() % 2 == 1 && MixerPanel.getInstance().getMidPanel().isAnimating()) {
            }
            if (panel.getRowIndex() % 2 == 0) {
              MixerPanel mixerPanel = MixerPanel.getInstance();
              }

            panel.repaint();
        } else {
           // On failure an error dialog with the path substituted for $1 is shown, unless the
           // fading panel's disable-alerts box is checked or silent mode is on.
           FadingBasePanel fadePanel = FadingBasePanel.getInstance();
           boolean disableAlerts = fadePanel.getDisableAlertsBox().isSelected();
           if (!disableAlerts && !panel.preferences.isSilentMode()) {
                String title = MessageProvider.getInstance().createMessageNew("errors/jdialog[@id='load_file']/title");
               String message = MessageProvider.getInstance().createMessageNew("errors/jdialog[@id='load_file']/message");
               message = message.replace("$1", slot.getPath());
                MessageDialog.showMessageDialog(MainWindow2.getInstance(),message, title,JOptionPane.ERROR_MESSAGE);
            }
        }
        // Recorded whether or not the load succeeded, pairing this panel's row index with the
        // controller's current track index.
        SystemPreferences.getInstance().setLastSoundFile(panel.getRowIndex(), panel.getPlaylistPanel().getPlaylistController().getCurrentTrackIndex());
        // done() reads this field rather than calling get().
        loaded = success;
        // Lowers flag 2 and raises flag 3 on both outcomes.
        panel.getSkinBase().setStates(new ValueFlag[]{new ValueFlag(2, false), new ValueFlag(3, true)});
        return success;
    }

  }
  
  @Override
  protected void done()
  {
     // done() runs on the event thread after doInBackground returns or throws; if it threw, loaded
     // is still false.
     boolean success = loaded;
     if (success) {
        // Cue state is reset and the play count bumped only for a successful load, before the
        // archive and main window are refreshed.
        panel.getCuePanel().reset();
        panel.getStartCuePanel().disableLoop();
        panel.getEndCuePanel().disableLoop();
        slot.incrementPlayCount();
        FileArchive archive = FileArchive.getInstance();
        archive.updateTrack(slot);
        FileArchiveTable archiveTable = FileArchivePanel.getInstance().getFileTable();
        archiveTable.selectTrack(slot);
        MainWindow2 mw2 = MainWindow2.getInstance();
        mw2.updateView();
        // Event type 0 announces the completed load, after the earlier type 13 announced its
        // start.
        PlayerEvent e = new PlayerEvent(panel, 0, slot);
        PlayerStateNotifier.getInstance().notifyListeners(e);
     }
     
     // These steps run whatever the outcome.
     panel.getTimeDisplay().repaint();
     setProgress(100);
     panel.getPlaylistPanel().getPlaylistController().repaint();
     // Flags 4 and 1 are set as opposites, depending on whether the player now holds a file.
     panel.getSkinBase().setStates(new ValueFlag[]{new ValueFlag(4, panel.getPlayer().getFile() != null),
             new ValueFlag(1, panel.getPlayer().getFile() == null)});
     // The old value is false, and PropertyChangeSupport drops events whose old and new values are
     // equal. Listeners therefore receive task_done only when the load succeeded.
     firePropertyChange("task_done", false, success);
  }
}
