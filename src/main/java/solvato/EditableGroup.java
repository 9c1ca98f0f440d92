package solvato;

/**
 * Something the user can rename: a group of the file archive or a track.
 */
public interface EditableGroup {

    public String getName();

    public void setName(String name);
}
