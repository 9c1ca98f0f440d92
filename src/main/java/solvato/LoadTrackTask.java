package solvato;

import com.solvato.main.view.MainWindow2;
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
  private boolean loaded = false;
  
  LoadTrackTask(SoundPlayerPanel panel, TrackEntry track) {
     super();
     this.panel = panel;
     this.slot = track;
  }
  
  @Override
  protected Object doInBackground() throws Exception {
      if (slot == null)
      {
        panel.clearTrack();
        return false;
      } 
      if (SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped() && panel.isPlaying()) {
         return false;
      } else {
        panel.setStates(new ValueFlag[]{new ValueFlag(2, true)});
        slot.setNumber(panel.getPlayerId());
        if (slot.getIndex() == -1) {
           slot.setIndex(panel.playlistPanel.getPlaylist().indexOf(slot));
        }

        if (panel.isPlaying() && SystemPreferences.getInstance().isShowPlayerInterruptConfirmation()) {
            String title = MessageProvider.getInstance().createMessageNew("soundplayer/dialogs/load_file_confirmation/title");
            String message = MessageProvider.getInstance().createMessageNew("soundplayer/dialogs/load_file_confirmation/message");
            int ret = Dialogs.confirm(MainWindow2.getInstance(),message, title, JOptionPane.YES_NO_OPTION);
            if (ret != JOptionPane.YES_OPTION) return false;
        }

        panel.firePlayerEvent(new PlayerEvent(panel.getEventSource(), 13, slot));

        if (panel.getAudioPlayer().getFileName() != null && !panel.getAudioPlayer().getFileName().equals("")) {
           panel.closeStream(false);
        }

        // an open result of 1 means the file was loaded
        boolean success = (panel.getAudioPlayer().open(slot.getPath()) == 1L);
        if (success) {
           panel.setTrack(slot);
           panel.getTimeDisplay().update(panel.getCurrentTrack());
           panel.getAudioPlayer().setPosition(0L);

           SwingUtilities.invokeAndWait(new TrackDisplayUpdate(this));
           SwingUtilities.invokeAndWait(new TrackControlsUpdate(this));
           int vol = 0;
           if (panel.preferences.isVolumeNormalization()) {
              if (slot.getReplayGain() == 999.0) {
                 vol = Math.round((float)(Math.pow(10.0, panel.preferences.getGainOffsetWithoutRG() / 20.0) * 100.0));
              } else {
                 vol = Math.round((float)(Math.pow(10.0, (slot.getReplayGain() + panel.preferences.getGainOffsetWithRG()) / 20.0) * 100.0));
              }
           }
           SwingUtilities.invokeAndWait(new VolumeNormalizeTask(this, vol));
           
           if (panel.preferences.audio_isUseSilenceDetection() && NativePlayer.isFeatureAvailable(20)) {
              Thread silenceThread = new Thread(new SilenceDetectionTask(this));
              silenceThread.start();
           }

           if (panel.getPlayerId() % 2 == 1 && MixerPanel.getInstance().getCenterPanel().getSyncControl().isActive()) {
            }
            if (panel.getPlayerId() % 2 == 0) {
              MixerPanel mixerPanel = MixerPanel.getInstance();
              }

            panel.repaint();
        } else {
           FadingBasePanel fadePanel = FadingBasePanel.getInstance();
           boolean disableAlerts = fadePanel.getDisableAlertsBox().isSelected();
           if (!disableAlerts && !panel.preferences.isSilentMode()) {
                String title = MessageProvider.getDefault().createMessageNew("errors/jdialog[@id='load_file']/title");
               String message = MessageProvider.getDefault().createMessageNew("errors/jdialog[@id='load_file']/message");
               message = message.replace("$1", slot.getPath());
                Dialogs.showMessageDialog(MainWindow2.getInstance(),message, title,JOptionPane.ERROR_MESSAGE);
            }
        }
        SystemPreferences.getInstance().setLastSoundFile(panel.getPlayerId(), panel.playlistPanel.getPlaylist().getCurrentEntry());
        loaded = success;
        panel.setStates(new ValueFlag[]{new ValueFlag(2, false), new ValueFlag(3, true)});
        return success;
    }

  }
  
  @Override
  protected void done()
  {
     boolean success = loaded;
     if (success) {
        panel.getCuePanel().reset();
        panel.getStartCuePanel().reset();
        panel.getEndCuePanel().reset();
        slot.markPlayed();
        FileArchive archive = FileArchive.getInstance();
        archive.updateTrack(slot);
        FileArchiveTable archiveTable = FileArchivePanel.getInstance().getFileTable();
        archiveTable.selectTrack(slot);
        MainWindow2 mw2 = MainWindow2.getInstance();
        mw2.updateView();
        PlayerEvent e = new PlayerEvent(panel.getEventSource(), 0, slot);
        panel.firePlayerEvent(e);
     }
     
     panel.getTimeDisplay().repaint();
     setProgress(100);
     panel.getPlaylistView().getTable().repaint();
     panel.setStates(new ValueFlag[]{new ValueFlag(4, panel.getAudioPlayer().getCurrentFile() != null),
             new ValueFlag(1, panel.getAudioPlayer().getCurrentFile() == null)});
     firePropertyChange("task_done", false, success);
  }
}
