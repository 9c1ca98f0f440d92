package solvato;

import java.awt.Rectangle;

/**
 * A cue point or loop mark on the search fader: where it is drawn and where it can be grabbed.
 */
final class PositionMarker {

    /** Number of the cue point, -1 for loop marks. */
    int index;

    /** Position in ms. */
    long position;

    /** 0 cue point, 1 loop start, 2 loop end. */
    int mode;

    Rectangle lineBounds;
    Rectangle grabBounds;

    PositionMarker(SearchFader fader, int index, long position, int mode) {
        this.index = index;
        this.position = position;
        this.mode = mode;
        int x = fader.duration > 0 ? (int) (position * fader.getWidth() / fader.duration) : 0;
        lineBounds = new Rectangle(x, 0, 2, fader.getHeight());
        grabBounds = new Rectangle(x - 3, 0, 8, fader.getHeight());
    }
}
