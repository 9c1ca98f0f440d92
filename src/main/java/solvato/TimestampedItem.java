/*
 * An archive entry with a name, a timestamp and a list of children; it gets a fresh GUID and the
 * current time when built, and its name can be replaced by the formatted timestamp.
 */
package solvato;

import com.bley.util.Stuff_HC;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TimestampedItem extends ArchiveItem {

    private String name;
    private Timestamp timestamp;
    private ArrayList children;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    public final ArrayList getChildren() {
        return children;
    }


    public final void setChildren(ArrayList children) {
        this.children = children;
    }

    public TimestampedItem() {
        guid = Stuff_HC.createGUID();
        timestamp = new Timestamp(System.currentTimeMillis());
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    public final Timestamp getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Returns the name, which is null until it is set or formatted.
        return getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TimestampedItem) {
            TimestampedItem other = (TimestampedItem) obj;
            // Two items match only when id, name and timestamp all match; an object of any other
            // type falls back to ArchiveItem's equals.
            return (other.getId().equals(getId())
                    && other.getName().equals(getName())
                    && other.timestamp.equals(timestamp));
        }
        return super.equals(obj);
    }

    public final void formatTimestamp() {
        // The pattern gives a two-digit day, month, hour, minute and second and a four-digit year,
        // with the date dot-separated and the time colon-separated.
        name = dateFormat.format(timestamp);
    }
}
