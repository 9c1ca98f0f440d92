package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The fading line of player 1 in the fading display: the mirror image of the VolumeBar's line of player 2.
 */
public final class FadingHandle extends PlaceholderComponent {

    private static FadingHandle instance;
    private static FadingHandle altInstance;

    private static double scaleX = 1.0;
    private static double scaleY = 1.0;

    private SkinFadingDisplay model;
    private BasicStroke stroke = new BasicStroke(1.6f);

    public static FadingHandle getInstance(SkinFadingDisplay model) {
        if (instance == null) {
            instance = new FadingHandle(model);
        }
        return instance;
    }

    public static FadingHandle getAltInstance(SkinFadingDisplay model) {
        if (altInstance == null) {
            altInstance = new FadingHandle(model);
        }
        return altInstance;
    }

    private FadingHandle(SkinFadingDisplay model) {
        super();
        this.model = model;
    }

    public static double getScaleX() {
        return scaleX;
    }

    public static double getScaleY() {
        return scaleY;
    }

    public final void setHandleSize(int width, int height) {
        scaleX = (width - 1) / 100.0;
        scaleY = (height - 1) / 50.0;
        setSize(width, height);
    }

    /**
     * The level 0 ... 100 of this (mirrored) line at the crossfader value 0 ... 100.
     */
    public static double toDisplayValue(double val) {
        return VolumeBar.toDisplayValue(100 - val);
    }

    /**
     * Returns whether the given point lies on this line.
     */
    static boolean isOnLine(int fx, int fy) {
        int x = (int) (fx / scaleX);
        int y = (int) (fy / scaleY);
        int x1 = 100 - VolumeBar.pointX1;
        int x2 = 100 - VolumeBar.pointX2;
        if (x1 != x2) {
            double m = (double) (VolumeBar.pointY1 - VolumeBar.pointY2) / (x1 - x2);
            double b = (double) (x1 * VolumeBar.pointY2 - x2 * VolumeBar.pointY1) / (x1 - x2);
            double yy = m * x + b;
            return yy >= y - 3 && yy <= y + 3;
        }
        return x >= x1 - 3 && x <= x1 + 3;
    }

    @Override
    public final void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(SkinManager.getInstance().renderingHints);
        g2d.setStroke(stroke);
        g2d.setColor(SkinManager.player1Color);
        if (VolumeBar.pointX1 < 100) {
            g2d.drawLine(0, 0, (int) ((100 - VolumeBar.pointX1) * scaleX), 0);
        }
        g2d.drawLine((int) ((100 - VolumeBar.pointX1) * scaleX), (int) (VolumeBar.pointY1 * scaleY),
                (int) ((100 - VolumeBar.pointX2) * scaleX), (int) (VolumeBar.pointY2 * scaleY));
    }
}
