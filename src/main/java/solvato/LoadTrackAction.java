/*
 * On a note-on message, moves the first track of one player's playlist to the other player's
 * playlist, loads it there if that list was empty, then refreshes both tables and keeps their
 * selected rows.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.beans.PropertyChangeListener;

final class LoadTrackAction extends OverridableAction {

    private Mixer mixer;

    LoadTrackAction(Mixer mixer) {

        this.mixer=mixer;
    }

    @Override
    public final void actionPerformed(ActionContext evt, int playerID) {

        if(evt.getMessage().getCommand()==CommandCodes.NOTE_ON_STATUS) {
            SoundPlayerPanel playerPanel = mixer.getSoundPlayerPanelByPlayerID(playerID);

            AbstractTrackTable sourceTable=playerPanel.getPlaylistPanel().getPlaylistController();
            AbstractTrackTable destTable=DualSoundPlayer.getInstance().getOtherPlayer(playerPanel).getPlaylistPanel().getPlaylistController();

            TrackEntry track=sourceTable.getFirstTrack();
            if(track!=null) {
                // Read before the insert, so it tells whether the destination list was empty.
                int rowCount = destTable.getRowCount();
                int sourceRowToSelect=sourceTable.getSelectedRow();
                int destRowToSelect=destTable.getSelectedRow();

                sourceTable.removeItem(track);

                // The track goes in one past the number of selected destination rows, e.g. at
                // index 3 when two rows are selected.
                destTable.addTrackAt(track,destTable.getSelectedCount()+1);


                if (rowCount == 0) {
                    // With the stopped-only preference on, the track loads only if the destination
                    // player isn't playing; otherwise it always loads.
                    if(SystemPreferences.getInstance().sp_isLoadTracksOnlyIfPlayerIsStopped()) {
                        if(!destTable.getTableModel().isPlaying()) {
                            destTable.getTableModel().startLoadWorker(track, new PropertyChangeListener[0]);
                        }
                    } else {
                        destTable.getTableModel().startLoadWorker(track, new PropertyChangeListener[0]);
                    }

                }

                sourceTable.refreshData();
                destTable.refreshData();

                sourceTable.selectRow(sourceRowToSelect);
                destTable.selectRow(destRowToSelect);

            }
        }


    }
}
