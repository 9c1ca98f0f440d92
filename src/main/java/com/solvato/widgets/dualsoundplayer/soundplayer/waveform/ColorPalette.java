/*
 * Holds the colors and limits for drawing the waveform and turns the colors into a five-entry
 * indexed color model whose last entry is the owner panel's background.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.Color;
import java.awt.image.IndexColorModel;

/**
 * ColorPalette for drawing waveform. Builds a color model of 5 colors.
 */
final class ColorPalette {

	public Color firstColor;
	public Color secondColor;
	public Color thirdColor;
    public int minValue;
    public int maxValue;
	public float threshold;
    
    private WaveformPanel owner;
    
    ColorPalette(WaveformPanel owner) {
        this.owner = owner;
       
        secondColor = Color.red;
        thirdColor = Color.blue; 
        
        minValue = -1;
        maxValue = -1;
        threshold = -1f;
    }
    
    /**
     * firstColor has no default, so it must be set before this call; indices 0 to 4 map to
     * firstColor, secondColor, thirdColor, green and the background, each stored as red, green and
     * blue bytes.
     */
    public final IndexColorModel createColorModel() {
        Color[] colors = {
                firstColor, secondColor, thirdColor, Color.green, owner.backgroundColor
        };
        
        int cc = colors.length;
        byte[] r = new byte[cc];
        byte[] g = new byte[cc];
        byte[] b = new byte[cc];
        Color color;
        
        for (int i=0; i<cc; i++) {
            color = colors[i];
            r[i] = (byte)color.getRed();
            g[i] = (byte)color.getGreen();
            b[i] = (byte)color.getBlue();
        }
        
        return new IndexColorModel(8, cc, r, g, b);
    }

    
}
