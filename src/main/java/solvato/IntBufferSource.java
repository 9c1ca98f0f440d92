/*
 * Abstract contract for a source that hands out IntBuffers of samples and can be opened, closed,
 * reset and flushed, with mode, level and offset settings left to subclasses.
 */
package solvato;

import java.nio.IntBuffer;

/**
 * A source of int sample buffers.
 */
public abstract class IntBufferSource {

    public abstract void reset();

    public abstract IntBuffer getBuffer();

    public abstract void flush();

    public abstract void open();

    public abstract void close();

    public abstract void setMode(int mode);

    public abstract void setLevel(int level);

    public abstract void setOffset(int offset);
}
