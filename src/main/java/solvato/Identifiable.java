package solvato;

/**
 * Contract for objects that can be released, refreshed after data changes and labelled by shortcut
 * text.
 */
public interface Identifiable {

  void release();

  /**
   * refresh after some data was changed
   */
  void refresh();

  /**
   * A window identifier.
   *
   * @return The name3 value.
   */
  String getShortcutText();
}
