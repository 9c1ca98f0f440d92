package solvato;

import com.solvato.preferences.SystemPreferences;

/**
 * Stores the custom fading line of the fading display in the preferences.
 */
final class VolumeSettings {

    private static VolumeSettings instance;

    static VolumeSettings getInstance() {
        if (instance == null) {
            instance = new VolumeSettings();
        }
        return instance;
    }

    final void store(int x1, int y1, int x2, int y2) {
        SystemPreferences.getInstance().setRightCustomFadingLine(new byte[] {(byte) x1, (byte) y1, (byte) x2, (byte) y2});
    }
}
