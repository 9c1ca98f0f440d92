/*
 * On selection only, shows the tool-switch popup centred horizontally on popupAnchor and placed
 * directly above it.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class MenuPopupListener implements ItemListener {
//~ Instance fields --------------------------------------------------------

private PanelFactory panelFactory;

//~ Constructors -----------------------------------------------------------

MenuPopupListener(PanelFactory panelFactory) {
this.panelFactory = panelFactory;
    }

//~ Methods ----------------------------------------------------------------

public final void itemStateChanged(ItemEvent ev) {
        if (ev.getStateChange() == ItemEvent.SELECTED) {
            ToolSwitchPopupMenu switchMenu = ToolSwitchPopupMenu.getInstance(this.panelFactory.popupInvoker);
            // The menu's left edge is the anchor x minus half its width and its top is the anchor
            // y minus its height; anchor (200,300) with an 80x40 menu gives (160,260).
            switchMenu.show(this.panelFactory.popupInvoker, this.panelFactory.popupAnchor.x - (switchMenu.getPreferredSize().width / 2),
                            this.panelFactory.popupAnchor.y - switchMenu.getPreferredSize().height);
        }
    }
}
