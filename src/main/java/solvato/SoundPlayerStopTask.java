/*
 * Runnable that marks the playlist controller of the sound player panel with id 2 as not playing.
 */
package solvato;

final class SoundPlayerStopTask implements Runnable {
    private InvokeLaterListener owner;

    SoundPlayerStopTask(InvokeLaterListener owner) {
        this.owner = owner;
    }

    public final void run() {
        SoundPlayerPanel panel = this.owner.owner.getSoundPlayerPanelByPlayerID(2);
        panel.getPlaylistPanel().getPlaylistController().setPlaying(false);
    }
}
