package solvato;

import com.solvato.main.view.skinning.SkinLoader;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.nio.IntBuffer;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.jdom.Element;

/**
 * 
 * Miniatur-Visualisierung der Aussteuerung eines Channel. Das Panel besteht aus
 * zwei JProgessbars für links und rechts und einer bg-Grafik. Der Aufbau dieses
 * Panels ist konfigurierbar und wird dem Xml-Abschnitt
 * "mixer/levels" entnommen.
 */
public final class LevelMeterPanel extends JPanel implements
		ActionListener {

	private Logger logger = Logger
			.getLogger(LevelMeterPanel.class.getName());

	/** Gibt hier an, welches die aktuell verwendeten Werte sind. */
	private String levelsPath;

	private ImageIcon background;

	/** Anzeige-Element auf dem linken Kanal. */
	private JProgressBar leftBar;
	/** Anzeige-Element auf dem rechten Kanal. */
	private JProgressBar rightBar;
	private AbstractPlayer channel;
	private SkinLoader skin;
	

	/** Erzeugt ein Panel mit zwei Bars, je eine für links und rechts. */
	public LevelMeterPanel(AbstractPlayer channel) {
		skin = SkinLoader.getInstance();

		this.channel = channel;
		setLayout(null);

		leftBar = new LevelMeter(channel, "left",
				"mixer/levels[@id='levels" + channel.getPlayerId() + "']");
		rightBar = new LevelMeter(channel, "right",
				"mixer/levels[@id='levels" + channel.getPlayerId() + "']");

		// Must be set before loadSkin, which reads it. For player id 1 it is
		// mixer/levels[@id='levels1'].
		levelsPath = "mixer/levels[@id='levels" + channel.getPlayerId() + "']";

		loadSkin();

		add(leftBar);
		add(rightBar);
	}

	/** Erzeugt die Assoziationen zum Skin. */
	private void loadSkin() {

		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		logger.info("Create Levels Skin...");

		// Any missing element or attribute throws, and is only logged; the previous location and
		// size then stay.
		try {

			Element levelRoot = skin.getSubelementFromRoot(levelsPath);

			Element images = levelRoot.getChild("images");
			Element settings = levelRoot.getChild("settings");

			setLocation(settings.getAttribute("x").getIntValue(), settings
					.getAttribute("y").getIntValue());

			URL bgUrl = skin.buildJarUrl(images.getAttributeValue("bg"));

			background = new ImageIcon(bgUrl);

			setSize(background.getIconWidth(), background.getIconHeight());

		} catch (Exception e) {
			logger.warning("Skin is corrupt! Couldn't load level settings. -> "
					+ e.getMessage());
		}
	}

	/** Setzt das UI neu auf. */
	@Override
	public final void updateUI() {
		// JPanel's constructor calls updateUI before the fields are assigned, so skin is still
		// null then and nothing is loaded.
		if (skin != null) {
			loadSkin();
		}
	}

	/** Zum Timer-event das Panel updaten. */
	public final void actionPerformed(ActionEvent event) {

		IntBuffer pL = channel.getLevels();

		updateLevels(pL);
	}

	/**
	 * Die Updateroutine unseres Panels. Kann von außen nochmals angestossen
	 * werden.
	 * */
	public final void updateLevels(IntBuffer buffer) {

		if (buffer == null) {
			leftBar.setValue(0);
			rightBar.setValue(0);
			return;
		}

		// Entry 0 is the left channel and 1 the right, each shifted down by 1000, so a level of
		// 1250 shows as 250.
		leftBar.setValue(buffer.get(0) - 1000);
		rightBar.setValue(buffer.get(1) - 1000);
	}

	/**
	 * Zeichnet das Panel.
	 */
	@Override
	protected final void paintComponent(Graphics graphics) {
		// Only the background is drawn here, because the bars are child components and paint
		// themselves.
		if (background != null) {
			background.paintIcon(this, graphics, 0, 0);
		}
	}

}
