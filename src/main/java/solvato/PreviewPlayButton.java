/*
 * A skinned preview-player navigation toggle whose clicks are handled by a SelectionMouseAdapter
 * tied to the given selection target.
 */
package solvato;

public final class PreviewPlayButton extends NaviToggleButton
{
    public PreviewPlayButton( SelectionTarget target)
    {
        this.addMouseListener( new SelectionMouseAdapter( this, target));
        setSkinPath("filearchive,previewplayer,button", "play");
    }
}
