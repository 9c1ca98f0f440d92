package solvato;

final class ToggleEnablePanel extends BasePanel {
    
    private PlaylistChooserDialog dialog;
    
    ToggleEnablePanel(PlaylistChooserDialog dialog) {
        this.dialog=dialog;
    }
    
    protected final void initContent() {
        boolean b;
        if(b=PlaylistChooserDialog.hasPlaylists(this.dialog)) {
            this.dialog.playlistList=PlaylistChooserDialog.buildPlaylistList(this.dialog);
            this.dialog.playlistList.setAlignmentX(LEFT_ALIGNMENT);
            this.add(new CardPanel(this.dialog.playlistList));
            this.dialog.importButton.setEnabled(true);
        } else {
            this.dialog.importButton.setEnabled(false);
        }
    }
}
