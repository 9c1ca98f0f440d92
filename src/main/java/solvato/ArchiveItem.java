package solvato;

import com.bley.util.Stuff_HC;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A group of the file archive: a node of the group tree with a name, an optional folder on disk
 * and a colour; it holds its entries (tracks, or the played files of a session) like a list.
 */
public class ArchiveItem implements EditableGroup, Serializable {

    /** label of the tree's root node */
    public static String rootLabel = "File Archive";

    protected String guid;
    private String name;
    private String path;
    private Color color;
    private boolean fixed;
    private ArchiveItem parentItem;
    private ArrayList entries = new ArrayList();

    public ArchiveItem() {
        guid = Stuff_HC.createGUID();
    }

    public ArchiveItem(String name) {
        this();
        this.name = name;
    }

    public ArchiveItem(ArchiveItem parent, String name) {
        this(name);
        this.parentItem = parent;
    }

    public String getId() {
        return guid;
    }

    public final void setId(String id) {
        guid = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** folder on disk the group was made from, or null */
    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final Color getColor() {
        return color;
    }

    public final void setColor(Color color) {
        this.color = color;
    }

    /** groups made from folders are sorted and found by their path */
    public final String getSortKey() {
        return path;
    }

    /** the fixed groups (default, search results, play history) can't be renamed away or moved */
    public final boolean isFixed() {
        return fixed;
    }

    public final void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public final ArchiveItem getParentItem() {
        return parentItem;
    }

    public final void setParentItem(ArchiveItem parentItem) {
        this.parentItem = parentItem;
    }

    public final ArrayList getEntries() {
        return entries;
    }

    public final boolean add(Object entry) {
        if (entry instanceof Track) {
            ((Track) entry).setPlaylist(this);
        }
        return entries.add(entry);
    }

    public final void add(int index, Track track) {
        track.setPlaylist(this);
        entries.add(Math.max(0, Math.min(index, entries.size())), track);
    }

    /** removes the entry at the given position, the old place of an entry moved within the group */
    public final void setPosition(int index) {
        if (index >= 0 && index < entries.size()) {
            entries.remove(index);
        }
    }

    public final int indexOf(Object entry) {
        return entries.indexOf(entry);
    }

    public final boolean contains(Object entry) {
        return entries.contains(entry);
    }

    public final int size() {
        return entries.size();
    }

    public final Iterator iterator() {
        return entries.iterator();
    }

    public final void clear() {
        entries.clear();
    }

    @Override
    public String toString() {
        return getName();
    }
}
