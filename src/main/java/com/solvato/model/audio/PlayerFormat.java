package com.solvato.model.audio;

/**
 * A file format the audio engine plays, by its extension.
 */
public final class PlayerFormat {

    private String extension;

    private PlayerFormat(String extension) {
        this.extension = extension;
    }

    @Override
    public final String toString() {
        return extension;
    }

    /**
     * Returns the formats the engine reports as playable.
     */
    public static PlayerFormat[] getAll() {
        String[] extensions = NativePlayer.getSupportedFiles();
        if (extensions == null) {
            return new PlayerFormat[0];
        }
        PlayerFormat[] formats = new PlayerFormat[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            formats[i] = new PlayerFormat(extensions[i]);
        }
        return formats;
    }
}
