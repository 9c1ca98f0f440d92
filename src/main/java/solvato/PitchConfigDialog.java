/*
 * Builds one shared panel, hosted in a frame dialog, for editing a deck's pitch range and its
 * major and minor pitch increments. forDeck creates it on first use and reloads the spinners from
 * the system preferences whenever a different deck index is asked for. savePitchSettings writes
 * the three spinner values back for the current deck and disposes the dialog. cancel reloads the
 * stored values before disposing, so unsaved edits are dropped. cycleRange changes the range
 * spinner and saves at once.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public final class PitchConfigDialog extends JPanel {

	private SwingFactory_HC factory;
	private NumberSpinner rangeSpinner; // pitch range
	private NumberSpinner majorSpinner; //pitch major increment in percent
	private NumberSpinner minorSpinner; //pitch minor increment in percent
	private SystemPreferences preferences;
	
	private Logger logger = Logger.getLogger(getClass().getName());
	
	/**
	 * Created lazily by forDeck; every deck shares this one panel and dialog.
	 */
	private static PitchConfigDialog instance;
	/**
	 * Frame dialog hosting this panel; both saving and cancelling dispose it.
	 */
	ArchiveDialogBase dialog;

	/** Index of the targeted deck */
	private int deckIndex;
	
	/**
	 * deckIndex is still its default 0 here, so the spinners are filled with deck 0's range;
	 * forDeck reloads them when another deck is requested.
	 */
	private PitchConfigDialog() {
		// get a reference to the SolvaTo factory
		factory = SwingFactory_HC.getInstance();
		preferences = SystemPreferences.getInstance();
		// create the dialog
		dialog = new FrameDialog(this, 
				MainWindow2.getInstance(), 
				factory.createMessageNew("general/dialogs/dialog[@id='pitch_configuration']/title"));
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new PitchDialogCloser(this));
		dialog.add(this);
		
		// create the layout
		double[][] size3 =	{	{-2, 60}, 
								{
									-2, //range buttons
									-2, //pitchrange label
									-2, //major label
									-2, //minor label
									-2, //buttons
									-1
								}
							};
		// Column 0 takes its preferred width and column 1 is fixed at 60 pixels. Five
		// preferred-height rows hold the range buttons, three label/spinner pairs and the button
		// row, and the last row fills the leftover height.
		TableLayout layout = new TableLayout(size3);
		layout.setHGap(5);
		layout.setVGap(5);
		setLayout(layout);		
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		// headline label
		SkinnedPanel headline = new SkinnedPanel(factory.createMessageNew("general/dialogs/dialog[@id='pitch_configuration']/title"));
		headline.setText(headline.getText().toUpperCase());
		headline.setHorizontalAlignment(SwingConstants.CENTER);
		
		//		 slider range
		add(new AntialiasedLabel(factory.createMessage(
				"setup/mixing/soundplayer/jlabel[@id='pitchRange']/label")),"0,1");
		
		// Preset buttons for the pitch range; they are not focusable, so clicking them leaves
		// keyboard focus where it was.
		ShortcutButton zoom8Button = new ShortcutButton("8");
		zoom8Button.setMargin(new Insets(0, 0, 0, 0));
		zoom8Button.setFocusable(false);
		zoom8Button.setFont(SkinManager.getInstance().tinyBoldFont);
		zoom8Button.addActionListener(new Invoke8Listener(this));
		
		ShortcutButton zoom16Button = new ShortcutButton("16");
		zoom16Button.setFocusable(false);
		zoom16Button.setMargin(new Insets(0, 0, 0, 0));
		zoom16Button.setFont(SkinManager.getInstance().tinyBoldFont);
		zoom16Button.addActionListener(new Invoke16Listener(this));
		
		ShortcutButton zoom32Button = new ShortcutButton("32");
		zoom32Button.setFocusable(false);
		zoom32Button.setMargin(new Insets(0, 0, 0, 0));
		zoom32Button.setFont(SkinManager.getInstance().tinyBoldFont);
		zoom32Button.addActionListener(new Invoke32Listener(this));
		
		ShortcutButton zoom64Button = new ShortcutButton("64");
		zoom64Button.setFocusable(false);
		zoom64Button.setMargin(new Insets(0, 0, 0, 0));
		zoom64Button.setFont(SkinManager.getInstance().tinyBoldFont);
		zoom64Button.addActionListener(new Invoke64Listener(this));
		
		ShortcutButton zoom100Button = new ShortcutButton("100");
		zoom100Button.setFocusable(false);
		zoom100Button.setMargin(new Insets(0, 0, 0, 0));
		zoom100Button.setFont(SkinManager.getInstance().tinyBoldFont);
		zoom100Button.addActionListener(new Invoke100Listener(this));
		
		// The group allows at most one of the five preset buttons to be selected at a time.
		ButtonGroup zoomGroup = new ButtonGroup();
		zoomGroup.add(zoom8Button);
		zoomGroup.add(zoom16Button);
		zoomGroup.add(zoom32Button);
		zoomGroup.add(zoom64Button);
		zoomGroup.add(zoom100Button);
		
		JPanel panel = new JPanel();
		// With the row count fixed at 1, GridLayout ignores the column count of 3 and puts all
		// five buttons in a single row of five equal cells.
		panel.setLayout(new GridLayout(1,3));
		panel.add(zoom8Button);
		panel.add(zoom16Button);
		panel.add(zoom32Button);
		panel.add(zoom64Button);
		panel.add(zoom100Button);
		add(panel,"0,0,1,0");
		
		
		
		// Whole numbers from 1 to 100 in steps of 1; savePitchSettings expects an Integer from
		// this spinner.
		SpinnerNumberModel rangeModel = new SpinnerNumberModel(preferences.getPitchRange(deckIndex), 1, 100, 1);
		rangeSpinner = new NumberSpinner();
		rangeSpinner.setModel(rangeModel);
		add(rangeSpinner, "1,1");
		
		// major increment
		add(new AntialiasedLabel(factory.createMessage(
				"setup/mixing/soundplayer/jlabel[@id='pitchMajorIncrement']/label")),"0,2");
		
		// Ranges from 0.01 to 100 in steps of 0.05; savePitchSettings reads the value back as a
		// Double.
		SpinnerNumberModel majorModel = new SpinnerNumberModel(preferences.getPitchMajorIncrement(), 0.01, 100, 0.05);
		majorSpinner = new NumberSpinner();
		majorSpinner.setModel(majorModel);		
		add(majorSpinner, "1,2");
		
		// minor increment
		add(new AntialiasedLabel(factory.createMessage(
				"setup/mixing/soundplayer/jlabel[@id='pitchMinorIncrement']/label")),"0,3");
		
		// Same range as the major increment, but with a finer step of 0.01.
		SpinnerNumberModel minorModel = new SpinnerNumberModel(preferences.getPitchMinorIncrement(), 0.01, 100, 0.01);
		minorSpinner = new NumberSpinner();
		minorSpinner.setModel(minorModel);		
		add(minorSpinner, "1,3");
		
		
		
		
		// OK and Cancel button 
		JPanel buttons = new JPanel();
		buttons.setOpaque(false);
		
		ShortcutButton2 okButton = new ShortcutButton2();
		factory.updateJButtonNew(okButton, "general/jbutton[@id='ok']");
		okButton.setMargin(new Insets(0, 2, 0, 2));
		okButton.setFont(SkinManager.getInstance().tinyBoldFont);
		okButton.addActionListener(new PitchOkListener(this));
		okButton.setDefaultCapable(true);
		buttons.add(okButton);
		
		
		ShortcutButton2 cancelButton = new ShortcutButton2();
		factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
		cancelButton.setMargin(new Insets(0, 2, 0, 2));
		cancelButton.setFont(SkinManager.getInstance().tinyBoldFont);
		cancelButton.addActionListener(new PitchCancelListener(this));
		buttons.add(cancelButton);
		
		add(buttons, "0,4,1,4");
		
		// WHEN_IN_FOCUSED_WINDOW lets Escape fire the cancel action from any component in the
		// dialog, not only when this panel has focus.
		InputMap imap = getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getActionMap().put("cancel", new PitchCancelAction(this));
		
		int width = getPreferredSize().width;
		int height = getPreferredSize().height;
		dialog.setSize(width, height);
		dialog.pack();
		}
	
	// PitchConfigDialog methods
	// =========================
	
	final void setRangeValue(int value){
		// Only changes the spinner; nothing is stored until savePitchSettings runs.
		rangeSpinner.setValue(value);
	}
	
	final void savePitchSettings(){

		// Each value is saved in its own try block. A failed cast or setter for one field is
		// logged, and the other fields are still saved; the dialog is disposed either way.
		try{
			preferences.setPitchRange(deckIndex,((Integer)rangeSpinner.getValue()).intValue());
		}catch (Exception ex){
			logger.info("This is no number ");
		}
		try{
			preferences.setPitchMinorIncrement(((Double)minorSpinner.getValue()).doubleValue());
		}catch (Exception ex){
			logger.info("pitch minorincrement is no number ");
		}
		try{
			preferences.setPitchMajorIncrement(((Double)majorSpinner.getValue()).doubleValue());
		}catch (Exception ex){
			logger.info("pitch majorincrement is no number ");
		}
		dialog.dispose();
	} 
	

	public static PitchConfigDialog forDeck(int index) {
		if (instance==null) instance=new PitchConfigDialog();
			
		// Values are reloaded only when the deck changes, so asking again for the same deck keeps
		// whatever the spinners hold.
		if (instance.deckIndex!=index) {
			instance.deckIndex=index;
			instance.loadValues();
		}
		return instance;
	}
	

	/**
	 * Sets the next pitch range in the cycle.
	 * @param cycleUp
	 */
	public final void cycleRange(boolean cycleUp) {
		// Reads the stored range, not the spinner. A stored 8 or less becomes 16, 9 to 16 becomes
		// 32, and anything above 16 becomes 8; for example, 12 gives 32 and 32 gives 8.
		int value=preferences.getPitchRange(deckIndex);
		if (value<=8) {
			setRangeValue(16);
		} else if (value<=16) {
			setRangeValue(32);
		} else if (value>16) {
			setRangeValue(8);
		}
		// Writes the new range for this deck at once, and also disposes the dialog.
		savePitchSettings();
	}
	
			
	/**
	 * Shows or hides the pitch dialog at a component.
	 * 
	 * @param show True to display the dialog, false to hide it
	 * @param displayAt The point at which the dialog should be placed
	 */
	public final void showAt(boolean show, Point displayAt) {
		// Moves the point left by half this panel's width so the dialog is centred on it. The
		// caller's Point is changed in place; for example, x 300 with a width of 120 becomes 240.
		displayAt.x-=getWidth()/2;
		dialog.setLocation(displayAt);
		dialog.setVisible(show);
		
		if (show)  dialog.toFront();
	}
	
	public final void loadValues(){
		// Loads the stored values for the current deckIndex, overwriting any unsaved edits in the
		// spinners.
		rangeSpinner.setValue(preferences.getPitchRange(deckIndex));
		majorSpinner.setValue(preferences.getPitchMajorIncrement());
		minorSpinner.setValue(preferences.getPitchMinorIncrement());
	}
	
	
	/** Indicates if the dialog was opened */
	public final boolean isShowingDialog() {
		return dialog.isVisible();
	}
	
	
	/** Restores the stored values and closes the dialog */
	final void cancel() {
		// Reloading first means the next showing displays the stored values rather than the
		// discarded edits.
		loadValues();
		dialog.dispose();
	}
	
}
