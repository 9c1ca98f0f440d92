package solvato;

import java.util.ArrayList;

/**
 * A playlist of the iTunes library: its id, its name and the indexes of its tracks in the
 * library's track list.
 */
public final class PlaylistEntry {

    private int id;
    private String name = "";
    private ArrayList<Integer> trackIds = new ArrayList<Integer>(0);

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final ArrayList<Integer> getTrackIds() {
        return trackIds;
    }

    public final void setTrackIds(ArrayList<Integer> trackIds) {
        this.trackIds = trackIds;
    }

    @Override
    public String toString() {
        return name;
    }
}
