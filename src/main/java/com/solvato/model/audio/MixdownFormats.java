package com.solvato.model.audio;

/**
 * The output formats of the mix recording, read by XStream from the engine's XML description.
 */
public final class MixdownFormats {

    private MixdownFormat[] formats;

    public final MixdownFormat[] getFormats() {
        return formats;
    }
}
