/*
 * Panel holding two vertical level meters. When the UM25 preference is set, it takes its
 * background, size and bounds from the skin element "master_effects/volume_gain/levels". A 50 ms
 * timer is built to feed the meters through LevelMeterTimerListener, but the constructor does not
 * start it. A resize listener is attached to the owner of the volume panel.
 */
package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.SkinInitializer;
import com.solvato.widgets.master.MasterVolumePanel;

import java.awt.Graphics;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jdom.Element;

public final class MasterLevelsPanel
	extends JPanel
{
	private SkinLoader skin;
	private Logger log = Logger.getLogger(getClass().getName());
	private String skinId;

	LevelMeter leftMeter;
	LevelMeter rightMeter;

	private ImageIcon background;

	Timer refreshTimer;

	public MasterLevelsPanel(MasterVolumePanel volumePanel)
	{
		skin = SkinLoader.getInstance();
		// A null layout leaves the positions to the bounds the skin applies.
		setLayout(null);

		leftMeter = new LevelMeter(null, "left", "master_effects/volume_gain/levels");
		leftMeter.setVertical(true);
		add(leftMeter);


		rightMeter = new LevelMeter(null, "right", "master_effects/volume_gain/levels");
		rightMeter.setVertical(true);
		add(rightMeter);

		// applySkin reads skinId, so it has to be set before the call below.
		skinId = "master_effects/volume_gain/levels";
		applySkin();

		new SkinInitializer(this).install();

		ComponentResizeListener listener = new ComponentResizeListener(this);
    volumePanel.getOwner().addComponentListener(listener);
    // A 50 ms delay gives about 20 level refreshes a second once the timer is started.
    refreshTimer = new Timer(50, new LevelMeterTimerListener(this));
	} // end of MasterLevelsPanel(MasterVolumePanel)

	private void applySkin()
	{
		// only skin UM25
		if (!SystemPreferences.getInstance().isUM25()) return;
		if (skin == null)
		{
			log.warning("No skin loaded!");
			return;
		} // end of if ()
		log.info("Skinning Master-Levels...");
		WindowState state = new WindowState();
		try
		{
			final Element parentElement =
				skin.getSubelement(skinId);
			final Element element = parentElement;
			final Element imageElement = element.getChild("images");
			if (imageElement != null) {
				final URL url = skin.buildJarUrl(
					imageElement.getAttributeValue("bg"));
				background = new ImageIcon(url);
			} // end of if ()

			// Without an "images" child, background stays null and the size is left unchanged.
			if (background != null) setSize(
				background.getIconWidth(),
				background.getIconHeight());
			SkinXmlReader.loadBounds(element, state);
			SkinXmlReader.applyPanelLayout(this, state);

		} // end of try
		catch (Exception ex)
		{
			log.warning("Skin-Error: Couldn't load level settings. -> " + ex.getMessage()
				+ "ID:" + skinId);
		} // end of catch
	} // end of applySkin()

	/**
	* 	Updates the UI.
	*/
	public final void updateUI()
	{
		// JPanel's constructor already calls updateUI before skin is assigned, so this guard skips
		// skinning during construction.
		if (skin != null) applySkin();
	}

	protected final void paintComponent(Graphics _g)
	{
		super.paintComponent(_g);
		// Drawn after the default fill, at the origin; the meters are painted on top afterwards as
		// children.
		if (background != null) background.paintIcon(this, _g, 0,0);
	}


} // end of class MasterLevelsPanel
