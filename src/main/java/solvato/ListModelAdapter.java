/*
 * Combo box model whose size, element lookup and removal all read or change the dialog's cdDevices
 * list directly, so the combo box works on that list's current contents.
 */
package solvato;

import javax.swing.DefaultComboBoxModel;

final class ListModelAdapter extends DefaultComboBoxModel {
    private OpenCdDialog owner;

    ListModelAdapter(OpenCdDialog owner) {
        this.owner = owner;
    }

    public final Object getElementAt(int index) {
        return owner.cdDevices.get(index);
    }

    public final void removeElementAt(int index) {
        owner.cdDevices.remove(index);
    }

    public final int getSize() {
        return owner.cdDevices.size();
    }
}
