/*
 * Window state for a skinned panel, adding offsets, nested state for its cards and navigation
 * parts, an orientation and visibility. reset restores the inherited state, both nested states and
 * the defaults of zero offsets, orientation 0 and visible, but keeps skinPath.
 */
package solvato;

public class PanelSettings extends WindowState {
    public int navigationOffsetY;
    public int contentOffsetY;
    public WindowState cardsSettings = new WindowState();
    public WindowState naviSettings = new WindowState();
    public int orientation = 0;
    public boolean visible = true;
    public String skinPath;
    public PanelSettings(final String name) {
        this.skinPath = name;
    }

    public String toString() {
        return skinPath+":visible:"+visible+" - location:"+location+" - size:"+size;
    }

    public final void reset() {
        super.reset();
        this.navigationOffsetY = 0; this.contentOffsetY = 0;
        cardsSettings.reset();
        naviSettings.reset();
        orientation = 0;
        visible = true;
    }
}
