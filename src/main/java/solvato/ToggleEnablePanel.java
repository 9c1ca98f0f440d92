/*
 * Panel that builds its content only when the dialog's library loads. On success it adds the
 * dialog's playlist list inside a CardPanel and enables Import. On failure Import is disabled, so
 * nothing can be imported without a library.
 */
package solvato;

final class ToggleEnablePanel extends BasePanel {
    
    private PlaylistChooserDialog dialog;
    
    ToggleEnablePanel(PlaylistChooserDialog dialog) {
        this.dialog=dialog;
    }
    
    protected final void buildUi() {
        boolean b;
        if(b=this.dialog.loadLibrary()) {
            // The list is stored on the dialog so the dialog can reach it later.
            this.dialog.playlistList=this.dialog.createPlaylistList();
            this.dialog.playlistList.setAlignmentX(LEFT_ALIGNMENT);
            this.add(new CardPanel(this.dialog.playlistList));
            this.dialog.importButton.setEnabled(true);
        } else {
            this.dialog.importButton.setEnabled(false);
        }
    }
}
