package solvato;

public class PanelSettings extends WindowState {
    public int locationX;
    public int locationY;
    public WindowState innerLayout = new WindowState();
    public WindowState outerLayout = new WindowState();
    public int stackOrder = 0;
    public boolean visible = true;
    public String name;
    public PanelSettings(final String name) {
        this.name = name;
    }

    public String toString() {
        return name+":visible:"+visible+" - location:"+location+" - size:"+size;
    }

    public final void reset() {
        super.reset();
        this.locationX = 0; this.locationY = 0;
        innerLayout.reset();
        outerLayout.reset();
        stackOrder = 0;
        visible = true;
    }
}
