/*
 * Mutable text settings: offsets start at zero, colour and font at null; the painter argument
 * isn't kept.
 */
package solvato;

import java.awt.Color;
import java.awt.Font;

public final class TextStyle
{
    public int offsetX = 0;

    public int offsetY = 0;

    public Color color;

    public Font font;

    public TextStyle(LcdScreen painter)
    {
    }
}
