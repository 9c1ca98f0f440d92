package solvato;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * Clock face of the clock card: analog (style 4) or digital (style 5), repainted every second.
 */
public final class ClockView extends JPanel implements ActionListener {

    private int clockStyle = 4;
    private int borderWidth = 10;
    private Color borderColor = Color.gray;
    private Color dialColor = Color.white;
    private Color hourHandColor = Color.black;
    private Color minuteHandColor = Color.black;
    private Color secondHandColor = Color.red;
    private Color tickColor = Color.black;
    private int handWidth = 1;
    private int tickWidth = 1;
    private Font numeralFont;
    private Color numeralColor = Color.black;
    private boolean showSeconds = true;
    private Font digitalFont;
    private int digitalStyle = 0;
    private Color digitalForeground = Color.orange;
    private Color digitalBackground = Color.black;
    private boolean showBorder = true;
    private int offsetX = 0;
    private int offsetY = 0;
    private Timer timer;

    public ClockView() {
        timer = new Timer(1000, this);
        timer.start();
    }

    public final void actionPerformed(ActionEvent e) {
        if (isShowing()) {
            repaint();
        }
    }

    public final void setClockStyle(int clockStyle) {
        this.clockStyle = clockStyle;
    }

    public final void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public final void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public final void setDialColor(Color dialColor) {
        this.dialColor = dialColor;
    }

    public final void setHourHandColor(Color hourHandColor) {
        this.hourHandColor = hourHandColor;
    }

    public final void setMinuteHandColor(Color minuteHandColor) {
        this.minuteHandColor = minuteHandColor;
    }

    public final void setSecondHandColor(Color secondHandColor) {
        this.secondHandColor = secondHandColor;
    }

    public final void setTickColor(Color tickColor) {
        this.tickColor = tickColor;
    }

    public final void setHandWidth(int handWidth) {
        this.handWidth = handWidth;
    }

    public final void setTickWidth(int tickWidth) {
        this.tickWidth = tickWidth;
    }

    public final void setNumeralFont(Font numeralFont) {
        this.numeralFont = numeralFont;
    }

    public final void setNumeralColor(Color numeralColor) {
        this.numeralColor = numeralColor;
    }

    public final void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    public final void setDigitalFont(Font digitalFont) {
        this.digitalFont = digitalFont;
    }

    public final void setDigitalStyle(int digitalStyle) {
        this.digitalStyle = digitalStyle;
    }

    public final void setDigitalForeground(Color digitalForeground) {
        this.digitalForeground = digitalForeground;
    }

    public final void setDigitalBackground(Color digitalBackground) {
        this.digitalBackground = digitalBackground;
    }

    public final void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void applySettings() {
        revalidate();
        repaint();
    }

    @Override
    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(offsetX, offsetY);
        Calendar now = Calendar.getInstance();
        if (clockStyle == 5) {
            paintDigital(g2, now);
        } else {
            paintAnalog(g2, now);
        }
        g2.dispose();
    }

    private void paintDigital(Graphics2D g2, Calendar now) {
        int w = getWidth() - offsetX;
        int h = getHeight() - offsetY;
        if (digitalStyle != 0 || showBorder) {
            g2.setColor(digitalBackground);
            g2.fillRect(0, 0, w - 1, h - 1);
        }
        if (showBorder) {
            g2.setColor(borderColor);
            g2.drawRect(0, 0, w - 1, h - 1);
        }
        String text = new SimpleDateFormat(showSeconds ? "HH:mm:ss" : "HH:mm").format(now.getTime());
        if (digitalFont != null) {
            g2.setFont(digitalFont);
        }
        Rectangle2D bounds = g2.getFontMetrics().getStringBounds(text, g2);
        g2.setColor(digitalForeground);
        g2.drawString(text, (int) ((w - bounds.getWidth()) / 2), (int) ((h - bounds.getHeight()) / 2 - bounds.getY()));
    }

    private void paintAnalog(Graphics2D g2, Calendar now) {
        int size = Math.min(getWidth() - offsetX, getHeight() - offsetY) - 1;
        if (size <= 0) {
            return;
        }
        double r = size / 2.0;
        double cx = r;
        double cy = r;
        if (showBorder) {
            g2.setColor(borderColor);
            g2.fillOval(0, 0, size, size);
        }
        int inner = showBorder ? borderWidth : 0;
        g2.setColor(dialColor);
        g2.fillOval(inner, inner, size - 2 * inner, size - 2 * inner);
        double dial = r - inner;
        g2.setColor(tickColor);
        g2.setStroke(new BasicStroke(tickWidth));
        for (int i = 0; i < 60; i++) {
            double a = Math.PI * 2 * i / 60;
            double len = i % 5 == 0 ? dial * 0.15 : dial * 0.05;
            g2.drawLine((int) (cx + Math.sin(a) * (dial - len)), (int) (cy - Math.cos(a) * (dial - len)),
                    (int) (cx + Math.sin(a) * dial), (int) (cy - Math.cos(a) * dial));
        }
        if (numeralFont != null) {
            g2.setFont(numeralFont);
            g2.setColor(numeralColor);
            for (int i = 1; i <= 12; i++) {
                double a = Math.PI * 2 * i / 12;
                String n = String.valueOf(i);
                Rectangle2D b = g2.getFontMetrics().getStringBounds(n, g2);
                double d = dial * 0.72;
                g2.drawString(n, (int) (cx + Math.sin(a) * d - b.getWidth() / 2), (int) (cy - Math.cos(a) * d - b.getY() - b.getHeight() / 2));
            }
        }
        int hour = now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        int second = now.get(Calendar.SECOND);
        drawHand(g2, cx, cy, (hour + minute / 60.0) / 12.0, dial * 0.5, handWidth + 2, hourHandColor);
        drawHand(g2, cx, cy, (minute + second / 60.0) / 60.0, dial * 0.75, handWidth + 1, minuteHandColor);
        if (showSeconds) {
            drawHand(g2, cx, cy, second / 60.0, dial * 0.85, handWidth, secondHandColor);
        }
    }

    private static void drawHand(Graphics2D g2, double cx, double cy, double fraction, double length, int width, Color color) {
        double a = Math.PI * 2 * fraction;
        g2.setColor(color);
        g2.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine((int) cx, (int) cy, (int) (cx + Math.sin(a) * length), (int) (cy - Math.cos(a) * length));
    }
}
