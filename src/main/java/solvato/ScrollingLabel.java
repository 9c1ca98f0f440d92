/*
 * A transparent component that shows one line of text in a child label, which a repeating timer
 * moves to scroll it. The timer action uses the package-visible fields textX, speed, overflow,
 * scrollEnd and viewWidth, which updateLayout recomputes from the font metrics.
 */
package solvato;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Timer;

public final class ScrollingLabel extends JComponent {
	private String text = "";
	private Rectangle2D textBounds;
	int textX = 0;
	int stepSize = 1;
	private int frameDelay = 10;
	private Timer scrollTimer;
	int overflow, scrollEnd, viewWidth;
	private int pauseTicks = 0;
	int speed = 1;
	private int initialDelay = 1500;
	JLabel label;

	public ScrollingLabel() {
		Logger.getLogger(this.getClass().getName());
		setOpaque(false);
		setForeground(Color.white);
		// Ticks every 10 ms after a 1500 ms initial delay.
		scrollTimer = new Timer(frameDelay, new ScrollTimerAction(this));
		scrollTimer.setInitialDelay(initialDelay);
		scrollTimer.setRepeats(true);
	}

	public final void setScrollText(final String text) {
		this.text = text;
		speed = 1;
		textX = 0;
		// The label is created on first use and copies the current colour and font; later changes
		// reach it through the overrides below.
		if (label == null) {
			label = new FontSyncedComponent(this);
			label.setForeground(getForeground());
			label.setFont(getFont());
			this.add(label);
		}
		label.setText(this.text);
		updateLayout();
		// updateLayout has reset textX to 2, so the label starts two pixels from the left.
		label.setLocation(textX, 0);
		if (!scrollTimer.isRunning()) {
			scrollTimer.start();
		}
	}

	@Override
	public final void setForeground(final Color c) {
		super.setForeground(c);
		if (label != null) {
			label.setForeground(getForeground());
		}
	}

	@Override
	public final void setFont(final Font f) {
		super.setFont(f);
		if (label != null) {
			label.setFont(getFont());
			updateLayout();
		}
	}

	final void updateLayout() {
		if (label == null)
			return;
		textBounds = getFontMetrics(getFont()).getStringBounds(text, getGraphics());
		textX = 2;
		viewWidth = getWidth();
		// Text 300 wide in a 200-wide view gives overflow 100 and scrollEnd 300; text narrower
		// than the view gives a negative overflow.
		overflow = (int) textBounds.getWidth() - viewWidth;
		scrollEnd = viewWidth + overflow;
		label.setSize((int) textBounds.getWidth(), (int) textBounds.getHeight());
		repaint();
	}

	public final void setSpeed(final int speed) {
		this.speed = speed;
		// restart waits the initial delay again before scrolling resumes.
		scrollTimer.restart();
	}
}
