package solvato;

/** An iTunes playlist in the list of the playlist chooser, marked to be imported or not. */
final class PlaylistListItem {

    private PlaylistEntry playlist;
    private boolean selected;

    PlaylistListItem(PlaylistEntry playlist) {
        this.playlist = playlist;
    }

    final PlaylistEntry getPlaylist() {
        return playlist;
    }

    final boolean isSelected() {
        return selected;
    }

    final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return playlist.getName() + " (" + playlist.getTrackIds().size() + ")";
    }
}
