/*
 * Single shared popup menu whose items either load an image into the target it was first created
 * with or remove that target's image.
 */
package solvato;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class ImagePopupMenu extends AntialiasedPopupMenu implements ActionListener {

    /**
     * Only the first call's target is used; later calls return the same menu and ignore their
     * argument.
     */
    public static ImagePopupMenu getInstance(ImageTarget core) {
        if (instance == null) {
            instance = new ImagePopupMenu(core);
        }
        return instance;
    }

    private ImagePopupMenu(ImageTarget core) {
        this.target = core;

        ImagePopupMenu pt = this;
        // Builds the items from the given key, with this menu acting as both their container and
        // their listener.
        MessageProvider.getInstance().createJPopupMenu("middleconsole,userpanel,popupmenu", pt, pt);
    }

    public final void actionPerformed(ActionEvent e) {
        Component c = (Component) e.getSource();
        String name = c.getName();

        // Items are told apart by component name; any other name only hides the menu.
        if (name.equals("load_image")) {
            target.loadImage();
        } else if (name.equals("remove_image")) {
            target.setImage(null);
        }
        setVisible(false);
    }

    @Override
    protected final void firePopupMenuCanceled() {
        super.firePopupMenuCanceled();
    }

    @Override
    protected final void firePopupMenuWillBecomeInvisible() {
        super.firePopupMenuWillBecomeInvisible();
    }

    @Override
    protected final void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
    }
    
    public static ImagePopupMenu instance;
    private ImageTarget target;
}
