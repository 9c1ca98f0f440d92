package solvato;

public final class PreviewPlayButton extends NaviToggleButton
{
    public PreviewPlayButton( SelectionTarget target)
    {
        this.addMouseListener( new SelectionMouseAdapter( this, target));
        setSkinKeys("filearchive,previewplayer,button", "play");
    }
}
