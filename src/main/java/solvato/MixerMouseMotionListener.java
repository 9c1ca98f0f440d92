/*
 * Forwards mouse motion on the mixer display to its secondHandle. Drags are passed on only while
 * the mixer's visible flag is set. Plain moves are passed on only when FadingHandle.isOnLine
 * reports the pointer is not on the line.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class MixerMouseMotionListener extends MouseMotionAdapter
{
    private SkinFadingDisplay mixer;

    MixerMouseMotionListener(SkinFadingDisplay mixer)
    {
        super();
        this.mixer = mixer;
    }

    @Override
    public final void mouseDragged( MouseEvent mouseEvent)
    {
        if (mixer.visible) {
            mixer.secondHandle.forwardMouseMotionEvent( mouseEvent);
        }
    }

    @Override
    public final void mouseMoved( MouseEvent mouseEvent)
    {
        if (!FadingHandle.isOnLine( mouseEvent.getX(), mouseEvent.getY())) {
            mixer.secondHandle.forwardMouseMotionEvent( mouseEvent);
        }
    }
}
