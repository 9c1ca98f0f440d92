package solvato;

/**
 * This class implements a simple locally recent value cache.
 */
final class RecentValueCache {
    private String[] keys;

    private Object[] values;

    private int capacity;

    private int start;

    private int end;

    /**
     * This constructor initializes the cache. The arguments are not used, the
     * capacity is always 20.
     */
    public RecentValueCache(SearchFilter context, int capacity) {
        super();
        this.keys = new String[20];
        this.values = new Object[20];
        this.capacity = 20;
        this.start = 0;
        this.end = 0;
    }

    /** This method stores the value into the cache. */
    public final void put(String key, Integer[] value) {
        this.keys[this.end] = key;
        this.values[this.end] = value;
        // Ring buffer: when end catches up with start the oldest entry is dropped, so at most 19
        // of the 20 slots hold entries.
        this.end = ++this.end % this.capacity;
        if (this.end == this.start)
            this.start = ++this.start % this.capacity;
    }

    /** This method returns the cached values. */
    public final Object get(String key) {
        boolean result = false;
        // Searching from the newest entry means a repeated key returns its latest value; keys
        // match ignoring case.
        int position = this.end;
        // Search backwards from the newest entry down to the oldest one.
        while (position != this.start && !result) {
            if (--position < 0)
                position = this.capacity - 1;
            if (this.keys[position].equalsIgnoreCase(key)) {
                result = true;
            }
        }
        if (result)
            return this.values[position];
        else
            return null;
    }
}
