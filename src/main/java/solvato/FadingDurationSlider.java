package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.TooltipMouseHandler;
import com.solvato.preferences.SystemPreferences;

import javax.swing.BoundedRangeModel;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//Slider used for adjusting the fading duration
public final class FadingDurationSlider extends RangeSlider implements ChangeListener
{

	// stuff needed for playlist mode
	private boolean playlistMode = false;

	private String tooltipPrefix;

	//one global model shared by all instances
	private static BoundedRangeModel sharedModel = new DefaultBoundedRangeModel();
	
	public FadingDurationSlider(boolean playlistmode)
	{		
		// All range settings below write into the shared model installed next, so every instance
		// sees the same bounds.
		super(null);
		
		playlistMode = playlistmode;
		
		//use shared model instead of creating a new one via new DefaultBoundedRangeModel ...
		setModel(sharedModel);
		
		// Registered so the dynamic getToolTipText below is shown.
		TooltipMouseHandler.getInstance().registerComponent(this);

		// bounded range slider from 0 to 10 seconds
		setMinimum(0);
		// The range is 0 to 10 seconds. The value is loaded from the preferences only after this,
		// so it is checked against this range.
		setMaximum(10.0);
		setOpaque(false);

		// Major ticks fall every 0.5 s and minor ticks every 0.1 s, so 0–10 gives 20 major steps.
		setMajorTickSpacingDouble(0.5);
		setMinorTickSpacingDouble(0.1);

		setOpaque(false);
		setPaintTrack(false);
		setFocusable(false);	
		// read last saved value from the preferences
		loadFromPreferences();
		
		// Tooltip text prefix
		tooltipPrefix = SwingFactory_HC.getInstance().createMessageNew("mixer/slider[@id='fading_duration']/tt") + ": ";
		// theme path depends on the mode
		if (playlistMode)
		{
			configKey = "dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/slider[@id='fadingDuration']";
		}
		else
		{
			configKey = "mixer/switchable_panel/fadingpanel/slider[@id='fadingDuration']";
		}				
		// Reads configKey, so the key has to be chosen first.
		applyConfiguration();
		
		// Added last, so loading the preferences and the configuration here never triggers a save
		// back.
		addChangeListener(this);
	}

	//tooltip showing the current duration in seconds
	 @Override
	public final String getToolTipText()
	{					
		// For example, with prefix "Duration: " and value 4.0 the tooltip reads "Duration: 4.0s".
		// String.valueOf on a double always keeps a decimal point.
		double ftmp = getValueDouble();
		ftmp = com.bley.java.lang.Lang_HC.round(ftmp, 2);
		String aftertmp = String.valueOf(ftmp);
		String fTooltipText = tooltipPrefix + aftertmp + "s";
		
		return fTooltipText;	
	}

	public final void loadFromPreferences()
	{
		setValue(SystemPreferences.getInstance().getFadingDurationDouble()); 
	}

	public final void saveToPreferences()
	{
		SystemPreferences.getInstance().setFadingDuration(getValueDouble());
	}

	// save only when not in playlist mode
	@Override
	public final void stateChanged(ChangeEvent e)
	{
		// A playlist-mode slider never writes the preferences itself.
		if (!playlistMode)
		{
			saveToPreferences();
		}
	}

	// set the slider value to 4 seconds
	@Override
	public final void setValueCenter()
	{
		// Center means 4.0 s here, not 5.0, the midpoint of the 0–10 range.
		setValue(4.0);
	}	
}
