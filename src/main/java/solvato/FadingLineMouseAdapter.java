/*
 * Lets the user grab a custom fading line in fading mode 2 with the left button: a press decides
 * whether the line is grabbed, and a release stores its two endpoints in the preferences.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class FadingLineMouseAdapter extends MouseAdapter {

    private VolumeBar volumeBar;

    FadingLineMouseAdapter(VolumeBar volumeBar) {
        this.volumeBar=volumeBar;
    }

	@Override
	public final void mousePressed(MouseEvent me) {

		if (FadingBasePanel.getInstance().getFadingMode() == 2
				&& SwingUtilities.isLeftMouseButton(me)) {

			if (VolumeBar.isOnLine(me.getX(), me.getY())) {

				VolumeBar.linked = false;
				// The y position is divided by the vertical scale first, so a grab at scaled row
				// 25 or less inverts the line.
				if ((int) (me.getY() / VolumeBar.scaleY) <= 25) {
					VolumeBar.inverted = true;
				} else {
					VolumeBar.inverted = false;
				}
			} else {
				VolumeBar.linked = true;
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent me) {

		if (FadingBasePanel.getInstance().getFadingMode() == 2
				&& SwingUtilities.isLeftMouseButton(me) && !VolumeBar.linked) {

			byte[] pkg = new byte[4];
			// byteValue keeps only the low eight bits, so a coordinate of 200 is stored as -56.
			pkg[0] = new Integer((int) (double) VolumeBar.pointX1).byteValue();
			pkg[1] = new Integer((int) (double) VolumeBar.pointY1).byteValue();
			pkg[2] = new Integer((int) (double) VolumeBar.pointX2).byteValue();
			pkg[3] = new Integer((int) (double) VolumeBar.pointY2).byteValue();

			SystemPreferences.getInstance().setRightCustomFadingLine(pkg);
		}
	}

}
