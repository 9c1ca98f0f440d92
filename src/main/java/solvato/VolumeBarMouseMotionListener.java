package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Drags the grabbed end of the custom fading line.
 */
final class VolumeBarMouseMotionListener extends MouseMotionAdapter {
    private VolumeBar bar;

    VolumeBarMouseMotionListener(VolumeBar bar) {
        this.bar = bar;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        if (FadingBasePanel.getInstance().getFadingMode() != 2 || VolumeBar.linked) {
            return;
        }
        int x = VolumeBar.clampPercent(bar, (int) (e.getX() / VolumeBar.scaleX));
        if (VolumeBar.inverted) {
            VolumeBar.pointX1 = x;
            VolumeBar.keepPointOrder(bar, false);
        } else {
            VolumeBar.pointX2 = x;
            VolumeBar.keepPointOrder(bar, true);
        }
        VolumeBar.repaintAll();
    }
}
