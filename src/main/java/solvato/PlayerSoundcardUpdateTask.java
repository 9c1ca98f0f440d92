package solvato;

/**
 * Reloads a player so that it plays on the sound cards chosen in the audio settings.
 */
final class PlayerSoundcardUpdateTask implements Runnable {

    private SoundSettingsPanel owner;
    private AbstractPlayer player;

    PlayerSoundcardUpdateTask(SoundSettingsPanel owner, AbstractPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    public final void run() {
        player.reload();
    }
}
