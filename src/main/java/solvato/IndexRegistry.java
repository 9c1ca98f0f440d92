package solvato;

import java.util.Hashtable;

/**
 * Assigns consecutive indexes to strings in the order they are registered.
 */
public final class IndexRegistry
{
  private int nextIndex = 0;

  private Hashtable indexes = new Hashtable(500);


  /**
   * Re-registering a key overwrites its index. The counter still advances, leaving a gap.
   */
  public final void register(String artist) {
    indexes.put(artist, new Integer(nextIndex));
    nextIndex++;
  }

  /**
   * Returns null for a key never registered.
   */
  public final Integer indexOf(String key) {
    return (Integer) indexes.get(key);
  }


}
