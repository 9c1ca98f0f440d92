package solvato;

import java.util.ListIterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel f. die Echo-Steuerung.
 */
public final class EchoEffectPanel extends JPanel {

	/** On/Off-Button */
	LabeledButton enableButton;

	/** Pan-Button */
	private LabeledButton panButton;
	
	
	/** Wählt den Player aus, auf den der Effekt gelegt wird. */
	private AntialiasedComboBox channelSelector;
	
	/** Hält den gewählten Channel, auf dem der Effekt liegt. */
	AbstractPlayer channel;
	
	private boolean echoEnabled = false;
	private double delay;
	private double feedback;
	private double wetLevel;
	private double dryLevel;
	/**
	 * Never changed in this class, so every call passes false.
	 */
	private boolean secondaryFlag = false;
	
	
	
	private Logger	logger	= Logger.getLogger(EchoEffectPanel.class.getName());

	/** Erzeugt das Panel. */
	public EchoEffectPanel() {
		
		buildUi();
	}

	private void buildUi() {

		// Null layout, so every child below is placed with an explicit size and location.
		setLayout(null);

		// Panel positionieren.
		setBounds(60, 100, 305, 145);

		// Die Border, die das Panel einfasst.
		setBorder(new EffectBorder("SOLVATO ECHO"));

		channelSelector = new AntialiasedComboBox();
		channelSelector.setSize(80, 20);
		channelSelector.setLocation(211, 10);

		// add channels to combobox
		ListIterator channelIterator = ModelManager.getInstance().getPlayers().listIterator();

		while (channelIterator.hasNext()) {
			channelSelector.addItem((AbstractPlayer) channelIterator.next());
		}

		add(channelSelector);

		// The first player is the default channel. With no players the exception is only logged
		// and channel stays null, so no settings are sent.
		try {
			channel = (AbstractPlayer) ModelManager.getInstance().getPlayers().get(0);
		} catch (Exception e) {
			logger.log(Level.WARNING, "", e);
		}
		

		channelSelector.addItemListener(new ChannelSelectionListener(this));

		IndexedSlider slider0;

		// Slider index n drives setParameter id n: 0 delay, 1 feedback, 2 wet level, 3 dry level.
		slider0 = new IndexedSlider(this, 0);
		slider0.setLocation(30, 50);
		add(slider0);
		slider0.setValue(0);

		IndexedSlider slider1 = new IndexedSlider(this, 1);
		slider1.setLocation(90, 50);
		add(slider1);
		slider1.setValue(0);

		IndexedSlider slider2 = new IndexedSlider(this, 2);
		slider2.setLocation(150, 50);
		add(slider2);
		slider2.setValue(0);

		IndexedSlider slider3 = new IndexedSlider(this, 3);
		slider3.setLocation(210, 50);

		add(slider3);
		// The dry-level slider starts at 50, the other three at 0.
		slider3.setValue(50);

		panButton = new LabeledButton();
		panButton.setSize(56, 15);
		panButton.setLocation(80, 120);
		
		ImageIcon echoEngine2 = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_pan_p.gif"));
		ImageIcon echoEngine1 = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_pan_np.gif"));
		
		panButton.setIcon(echoEngine1);
		panButton.setSelectedIcon(echoEngine2);
		
		add(panButton);
		
		

		// Button, um das echo ein/ausschalten zu können.
		
		enableButton = new LabeledButton();
		enableButton.setSize(56, 15);
		enableButton.setLocation(150, 120);
		
		ImageIcon echoOn = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_p.gif"));
		ImageIcon echoOff = new ImageIcon(getClass().getResource("/res/pics/effects/umecho/b_enable_np.gif"));
		
		enableButton.setIcon(echoOff);
		enableButton.setSelectedIcon(echoOn);
		enableButton.addActionListener(new EchoEnableListener(this));
		add(enableButton);
	}

	
	/** Schickt die aktuellen Einstellungen des Panels an den Channel. */
	public final void sendSettings(int ID) {
		
		// The enabled state is read from the button only here; setParameter reuses the value from
		// the last call.
		echoEnabled = enableButton.isSelected();
		
		// If the channel is != null, we change the parameter in the native layer.
		if (channel != null) {
			channel.setEcho(echoEnabled, dryLevel, wetLevel, delay, feedback, secondaryFlag);
		}
		
	}
	
	/** Setzt den übergebenen Echo-Parameter. */
	public final void setParameter(int id, double value) {

		// Je nach ID des Parameters den Wert ändern.
		switch (id) {
		case 0:
			delay = value;
			break;
		case 1:
			feedback = value;
			break;
		case 2:
			wetLevel = value;
			break;
		case 3:
			dryLevel = value;
			break;
		}
		
		// This runs for any id, so an id outside 0 to 3 resends the unchanged settings.
		if (channel != null) {
			channel.setEcho(echoEnabled, dryLevel, wetLevel, delay, feedback, secondaryFlag);
		}
	}
}
