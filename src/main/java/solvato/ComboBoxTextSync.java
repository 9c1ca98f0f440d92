/*
 * Whenever an item's state changes, copies the combo box's current selection into the owner
 * dialog's text field, so the field always shows what is selected.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ComboBoxTextSync implements ItemListener
{
  private FileInfoDialog owner;
  
  ComboBoxTextSync(FileInfoDialog owner) {
    this.owner = owner;
  }
  
  /**
   * A selection change delivers both a deselect and a select event, so the text is set twice and
   * ends with the newly selected item.
   */
  public final void itemStateChanged(ItemEvent e) {
    owner.textField.setText((String) owner.comboBox.getSelectedItem());
  }
}
