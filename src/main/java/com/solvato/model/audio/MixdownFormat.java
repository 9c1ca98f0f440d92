package com.solvato.model.audio;

/**
 * An output format of the mix recording as the engine describes it (read by XStream).
 */
public final class MixdownFormat {

    /** The file extension, e.g. "wav" or "mp3". */
    private String name;

    private Integer[] bitrates;

    private int defaultBitrate;

    public final String getName() {
        return name;
    }

    public final Integer[] getBitrates() {
        return bitrates;
    }

    public final int getDefaultBitrate() {
        return defaultBitrate;
    }

    @Override
    public final String toString() {
        return name;
    }
}
