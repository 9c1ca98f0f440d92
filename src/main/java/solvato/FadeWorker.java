/*
 * Moves a FadeController's volume slider in steps of 1000 every 30 ms until it reaches a bound or
 * the worker is cancelled. With fadeUp set it heads toward minValue, otherwise toward maxValue.
 * Listeners get a "done" property change when the work ends.
 */
package solvato;

import org.jdesktop.swingworker.SwingWorker;

final class FadeWorker
	extends SwingWorker
{
	private boolean fadeUp;
	private FadeController fader;

	FadeWorker(FadeController _fader, boolean _up)
	{
		super();
		fader = _fader;
		fadeUp = _up;
	}

	protected final Object doInBackground()
	{
		try
		{

			if (fadeUp)
			{
				while((fader.volumeSlider.getValue() > fader.minValue) && !isCancelled())
				{
					// The last step snaps to the bound instead of overshooting: from 2500 with min
					// 0, it goes 1500, 500, then 0.
					if ((fader.volumeSlider.getValue() - fader.minValue) > 1000)
					{
						fader.volumeSlider.setValue(fader.volumeSlider.getValue() - 1000);
					} else
					{
						fader.volumeSlider.setValue(fader.minValue);
					} // end of else

					Thread.sleep(30);
				} // end of while
			}
			else
			{
				while((fader.volumeSlider.getValue() < fader.maxValue) && !isCancelled())
				{
					if ((fader.maxValue - fader.volumeSlider.getValue()) > 1000)
					{
						fader.volumeSlider.setValue(fader.volumeSlider.getValue() + 1000);
					} else
					{
						fader.volumeSlider.setValue(fader.maxValue);
					} // end of else

					Thread.sleep(30);
				} // end of while
			} // end of else

			return "Fading done";

		}
		catch(Throwable exc) { throw rethrow(exc); }
	}

	/**
	 * SwingWorker calls this once the background work ends, whether it finished or was cancelled.
	 */
	protected final void done()
	{
		// Notify listeners
		firePropertyChange("done", false, true);
	}

	// rethrows the throwable unchecked
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// Because of erasure the cast never checks, so checked exceptions such as an interrupt
		// from sleep pass through unwrapped.
		throw (T) thrown;
	}
}
