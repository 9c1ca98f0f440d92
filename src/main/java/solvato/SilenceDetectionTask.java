package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.nio.IntBuffer;

/**
 * Finds where the music of a freshly loaded track ends (the silence at its end) and keeps it with the track.
 */
final class SilenceDetectionTask implements Runnable {

    private LoadTrackTask task;

    SilenceDetectionTask(LoadTrackTask task) {
        this.task = task;
    }

    public final void run() {
        IntBuffer positions = NativePlayer.calcSilence(task.slot.getPath(),
                SystemPreferences.getInstance().audio_getSilenceDetectionThreshold());
        long end = positions.get(1);
        if (end > 0) {
            task.slot.setSilenceStartPosition(end);
        }
    }
}
