/*
 * Holds one static RenderingHints set, built once at class load: antialiasing for shapes and text,
 * bicubic interpolation, normalized strokes, speed for colour and alpha, and default rendering.
 * The field is public and mutable, so any change reaches every user of it.
 */
package solvato;

import java.awt.RenderingHints;

import javax.swing.UIManager;

public final class RenderingDefaults
	      extends UIManager
{
	public static RenderingHints renderingHints = null;

	static {

		// A null map starts the set empty, and the puts below fill it.
		renderingHints =
			new RenderingHints(null);

		renderingHints.put(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON
		);

		renderingHints.put(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_DEFAULT
		);

		renderingHints.put(RenderingHints.KEY_INTERPOLATION,
			RenderingHints.VALUE_INTERPOLATION_BICUBIC
		);

		renderingHints.put(RenderingHints.KEY_COLOR_RENDERING,
			RenderingHints.VALUE_COLOR_RENDER_SPEED
		);

		renderingHints.put(RenderingHints.KEY_STROKE_CONTROL,
			RenderingHints.VALUE_STROKE_NORMALIZE
		);

		renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON
		);

		renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION,
			RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED
		);

	} // end of static
}
