/*
 * Preferences tab for audio output. One collapsible pane assigns sound cards to the driver, the
 * two players' main and monitor outputs, the sampler and the preview player; a second pane holds
 * four audio engine buffer sliders. The constructor starts a background build, and once it reports
 * done, reloadSoundcards fills the card combos and records the preference indices. applyChanges
 * always writes the sliders and driver, writes card assignments only where a combo differs from
 * its recorded index, then re-routes players and sampler; slider moves set the flag that shows a
 * restart notice.
 */
package solvato;

import com.bley.javax.swing.JSliderXInt;
import com.solvato.model.audio.AudioDriver;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.PlayerNative;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Preferences panel  for sound card configuration.
 * 
 */
public final class SoundSettingsPanel extends PreferencesTab implements ChangeListener 
{
	/**
	 * Buffer size slider
	 */
	JSliderXInt bufferSizeSlider;
	
	/**
	 * Buffer size slider for streaming data.
	 */
	JSliderXInt streamBufferSizeSlider;
	
	/**
	 * Buffer size slider for DSP data.
	 */
	JSliderXInt dspBufferSizeSlider;
	
	/**
	 * Number of DSP buffers.
	 */
	JSliderXInt dspBufferCountSlider;

	// left side
	private JComboBox player1MainCombo;
	private JComboBox player2MainCombo;
	
	// right side
	private JComboBox player1MonitorCombo;
	private JComboBox player2MonitorCombo;

	// preview player
	private AntialiasedComboBox previewPlayerCombo;

	private MessageProvider messages = MessageProvider.getSharedFactory();
	
	/**
	 * The singular preferences instance.
	 */
	SystemPreferences preferences = SystemPreferences.getInstance();
	
	//remember current card assignment
	private int player1MainIndex; 
	/**
	 * These hold the preference values read by reloadSoundcards, not the combo's actual selection.
	 * For example, if the preferences say 5 but only 3 cards exist, the combo falls back to 0
	 * while the field keeps 5, so the next applyChanges sees 0 != 5, rewrites the assignment and
	 * rebuilds.
	 */
	private int player2MainIndex;
	private int player1MonitorIndex; 
	private int player2MonitorIndex;
		
	/**
	 * Label above the buffer size slider.
	 */
	AntialiasedLabel bufferSizeLabel;
	
	/**
	 * Label above the DSP buffer size slider.
	 */
	AntialiasedLabel dspBufferSizeLabel;
	
	/**
	 * Label above the stream buffer size slider.
	 */
	AntialiasedLabel streamBufferSizeLabel;
	
	/**
	 * Label above the DSP buffer count slider.
	 */
	AntialiasedLabel dspBufferCountLabel;
		
	/**
	 * The sound system combo box.
	 */
	private AntialiasedComboBox soundSystemCombo;


    /**
     * Set by stateChanged whenever any of the four engine sliders moves, since the panel registers
     * itself on each one; cleared on every setVisible call and after the restart notice is shown.
     */
    boolean changed = false;  
	private AntialiasedComboBox samplerCombo;
	private int samplerIndex; //remember current card assignment
	/**
	 * Starts at -1, the value getSelectedIndex returns for an empty combo, so an empty preview
	 * combo compares as unchanged before reloadSoundcards runs; the other recorded indices start
	 * at 0.
	 */
	private int previewPlayerIndex = -1; //remember current card assignment
	private ThemedCollapsiblePane soundcardsSection;
	private ThemedCollapsiblePane engineSection;

	//--constructor------------------------------------------------------------
	public SoundSettingsPanel()
	{		
		// fill the sound card combos once the background task is done
		SwingWorker worker;
		worker = startBuildWorker(); 
		// The listener calls reloadSoundcards on the done event; reloadSoundcards dereferences the
		// combos created in buildUi, so they must exist by then.
		worker.addPropertyChangeListener(new TaskDoneListener3(this));
	}



	//(re)build managed ui nodes
	@Override
	protected final void buildUi()
	{
		setLayout(new BorderLayout());

		// create pane container
		PaneContainer pc = new PaneContainer();
		
		// soundcards pane
		soundcardsSection = new ThemedCollapsiblePane(pc);
		// The card pane always opens expanded, while the engine pane's state comes from the
		// preferences.
		soundcardsSection.setCollapsed(false);
		soundcardsSection.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='soundcards']/label").toUpperCase());				
		ThemedCollapsiblePane pane = soundcardsSection;
		SoundSettingsPanel sp = this;
		
		//left column size, middle empty column, right column size
		double size[][] =  
			{
				// columns
				{TableLayout.PREFERRED,15,TableLayout.FILL},
				
				// rows
				{
					TableLayout.PREFERRED,// for sound system combo 
					15,
					TableLayout.PREFERRED,// for player 1
					TableLayout.PREFERRED,// for monitor 1
					15,
					TableLayout.PREFERRED,// for player 2
					TableLayout.PREFERRED,// for monitor 2
					15,
                    TableLayout.PREFERRED,// for sampler
					TableLayout.PREFERRED,// for preview player

                    TableLayout.PREFERRED // for ASIO control panel link
				}
			};
		
		// Each TableLayout here uses a label column, a 15-pixel gap column and a filling column.
		// Constraints read "column,row", and four-part ones such as "0,0,2,0" span columns 0
		// through 2.
		TableLayout layout = new TableLayout(size);
		pane.setLayout(layout);
				
		AntialiasedLabel label;
		AudioDriver[] items;
        //sound systems
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label, "setup/audio/jlabel[@id='sound_system']");
		pane.add(label, "0,0");
		// The driver combo gets its entries immediately from AudioDriver, unlike the card combos,
		// which stay empty until reloadSoundcards gives them models.
		items = AudioDriver.getAvailableDrivers();
		sp.soundSystemCombo = new AntialiasedComboBox(items);
		pane.add(sp.soundSystemCombo, "2,0");
				
       
		//player 1 main card..
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label, "setup/audio/jlabel[@id='player']");
		// The shared player label key gets " 1" or " 2" appended, which tells the two players'
		// rows apart.
		label.setText(label.getText()+" 1");
		pane.add(label, "0,2");	

        sp.player1MainCombo = new AntialiasedComboBox();
        pane.add(sp.player1MainCombo, "2,2");
		
		//player 1 monitor card..
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label, "setup/audio/jlabel[@id='monitor']");
		label.setText(label.getText()+" 1");
		pane.add(label, "0,3");
		sp.player1MonitorCombo = new AntialiasedComboBox();
		pane.add(sp.player1MonitorCombo, "2,3");
		
		//player 2 main card..
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label, "setup/audio/jlabel[@id='player']");
		label.setText(label.getText()+" 2");
		pane.add(label, "0,5");		
		sp.player2MainCombo = new AntialiasedComboBox();
		pane.add(sp.player2MainCombo, "2,5");
		
		//player 2 monitor card..
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label, "setup/audio/jlabel[@id='monitor']");
		label.setText(label.getText()+" 2");
		pane.add(label, "0,6");		
		sp.player2MonitorCombo = new AntialiasedComboBox();
		pane.add(sp.player2MonitorCombo, "2,6");
		
		//sampler player card
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label,"setup/audio/jlabel[@id='sampler']");
		pane.add(label, "0,8");
		sp.samplerCombo = new AntialiasedComboBox();
		pane.add(sp.samplerCombo, "2,8");
		// The sampler combo is disabled when NativePlayer reports feature 19 unavailable; it is
		// still added and later filled like the others.
		if (!NativePlayer.isFeatureAvailable(19))
		{
			sp.samplerCombo.setEnabled(false);
		}

        //preview player card
		label = new AntialiasedLabel();
		sp.messages.updateJLabelNew(label,"setup/audio/jlabel[@id='previewplayer']");
		pane.add(label, "0,9");
        sp.previewPlayerCombo = new AntialiasedComboBox();
        // The preview combo is disabled when NativePlayer reports feature 6 as available.
        if (NativePlayer.isFeatureAvailable(6))
        {
            sp.previewPlayerCombo.setEnabled(false);
        }
        pane.add(sp.previewPlayerCombo, "2,9");
		
		// add the ASIO control panel link if ASIO is available
		if (PlayerNative.GetSoundcards().contains("ASIO") && NativePlayer.isFeatureAvailable(18))
		{
			//ASIO control panel button
			UnderlinedLabel ulabel;
			ulabel = new UnderlinedLabel();
			ulabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
			ulabel.addMouseListener(new AsyncClickListener(sp));
			ulabel.setText(sp.messages.createMessageNew("setup/audio/jbutton[@id='show_asiocontrolpanel']/text"));
			pane.add(ulabel, "2,10");
		}
		pc.addPane(soundcardsSection);

		
		// engine pane
		engineSection = new ThemedCollapsiblePane(pc);			
		engineSection.setTitle(messages.createMessageNew("setup/audio/jlabel[@id='audioengine']/label").toUpperCase());		
		pane = engineSection;
		double size2[][] =  
			{
				// columns
				{TableLayout.PREFERRED,15,TableLayout.FILL},
				
				// rows
				{
					TableLayout.PREFERRED, // for buffer size label
					TableLayout.PREFERRED, // for buffer size slider
					15, 
					TableLayout.PREFERRED, // for stream buffer size label
					TableLayout.PREFERRED, // for stream buffer size slider
					15, 
					TableLayout.PREFERRED, // for DSP buffer size label
					TableLayout.PREFERRED, // for DSP buffer size slider
					15, 
					TableLayout.PREFERRED, // for DSP buffer count label
					TableLayout.PREFERRED, // for DSP buffer count slider
					35
				}
			};
        
		layout = new TableLayout(size2);
		pane.setLayout(layout);
        
		// buffer size config layout
		sp.bufferSizeLabel = new AntialiasedLabel();
		sp.messages.updateJLabelNew(sp.bufferSizeLabel, "setup/audio/jlabel[@id='buffer_size']");
		// The boolean-argument getter supplies the figure shown as the default, so with a default
		// of 4 the label reads "<text> (default: 4 MB)".
		sp.bufferSizeLabel.setText(sp.bufferSizeLabel.getText() + " (default: " + sp.preferences.getAudioBufferSize(true) +" MB)");
		pane.add(sp.bufferSizeLabel, "0,0,2,0");
		
		sp.bufferSizeSlider = new JSliderXInt(0);
		sp.bufferSizeSlider.setMinimum(1);
		sp.bufferSizeSlider.setMaximum(30);
		// The range is set before the stored value, so the stored size is applied against 1..30
		// instead of the slider's initial range.
		sp.bufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioBufferSize());
		sp.bufferSizeSlider.setSize(150, 50);
		sp.bufferSizeSlider.setLocation(50, 80);
		sp.bufferSizeSlider.setBackground(new Color(209, 215, 218));
		// Snapping with minor spacing 1 lets the slider stop on each whole value from 1 to 30.
		sp.bufferSizeSlider.setSnapToTicks(true);
		sp.bufferSizeSlider.setPaintTicks(true);
		sp.bufferSizeSlider.setPaintTrack(true);
		sp.bufferSizeSlider.setPaintLabels(true);
		sp.bufferSizeSlider.setMinorTickSpacing(1);
		sp.bufferSizeSlider.setMajorTickSpacing(5);		
		// The text is captured before the current value is appended, so SliderLabelListener2 can
		// rebuild the label from this base on each change. With value 10 the label becomes
		// "<base>: 10" rather than piling values up.
		String buffersizeText = sp.bufferSizeLabel.getText(); 
		sp.bufferSizeLabel.setText(buffersizeText + ": " + sp.bufferSizeSlider.getValue());
		// The change listeners are added after setValue, so loading the stored value does not mark
		// the panel changed. The panel's own listener sets changed, and the label listener redraws
		// the text.
		sp.bufferSizeSlider.addChangeListener(sp);
        sp.bufferSizeSlider.addMouseWheelListener(new SliderWheelListener4(sp));
        
        sp.bufferSizeSlider.addMouseListener(new AudioBufferResetAdapter(sp));
		
        sp.bufferSizeSlider.addChangeListener(new SliderLabelListener2(sp, buffersizeText));
		
        pane.add(sp.bufferSizeSlider, "0,1,2,1");			
		
		//stream buffer size config layout
		sp.streamBufferSizeLabel = new AntialiasedLabel();
		sp.messages.updateJLabelNew(sp.streamBufferSizeLabel, "setup/audio/jlabel[@id='stream_buffer_size']");
		sp.streamBufferSizeLabel.setText(sp.streamBufferSizeLabel.getText() + " (default: " + sp.preferences.getAudioStreamBufferSize(true) +")");
		pane.add(sp.streamBufferSizeLabel, "0,3,2,3");
		
		
		sp.streamBufferSizeSlider = new JSliderXInt(0);
		sp.streamBufferSizeSlider.setMinimum(1024);
		sp.streamBufferSizeSlider.setMaximum(8192);
		sp.streamBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioStreamBufferSize());
		sp.streamBufferSizeSlider.setBackground(new Color(209, 215, 218));
		sp.streamBufferSizeSlider.setSnapToTicks(true);
		sp.streamBufferSizeSlider.setPaintTicks(true);
		sp.streamBufferSizeSlider.setPaintTrack(true);
		sp.streamBufferSizeSlider.setPaintLabels(false);
		// From 1024 to 8192 with snapping at 256, the stream slider has 29 stops: 1024, 1280, 1536
		// ... 8192.
		sp.streamBufferSizeSlider.setMinorTickSpacing(256);
		sp.streamBufferSizeSlider.setMajorTickSpacing(1024);
		String streamBufferText = sp.streamBufferSizeLabel.getText(); 
		sp.streamBufferSizeLabel.setText(streamBufferText + ": " + sp.streamBufferSizeSlider.getValue());

		sp.streamBufferSizeSlider.addMouseWheelListener(new StreamBufferWheelListener(sp));
		
		sp.streamBufferSizeSlider.addMouseListener(new RightClickResetListener2(sp));
				
		sp.streamBufferSizeSlider.addChangeListener(sp);
		sp.streamBufferSizeSlider.addChangeListener(new StreamBufferLabelListener(sp, streamBufferText));
		
		pane.add(sp.streamBufferSizeSlider, "0,4,2,4");
				
		
		//DSP buffer size config layout
		sp.dspBufferSizeLabel = new AntialiasedLabel();
		sp.messages.updateJLabelNew(sp.dspBufferSizeLabel, "setup/audio/jlabel[@id='dsp_buffer_size']");
		sp.dspBufferSizeLabel.setText(sp.dspBufferSizeLabel.getText() + " (default: "+ sp.preferences.getAudioDSPBufferSize(true) +")");
		pane.add(sp.dspBufferSizeLabel, "0,6,2,6");
		
		
		sp.dspBufferSizeSlider = new JSliderXInt(0);
		sp.dspBufferSizeSlider.setMinimum(512);
		sp.dspBufferSizeSlider.setMaximum(2048);
		sp.dspBufferSizeSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferSize());
		sp.dspBufferSizeSlider.setBackground(new Color(209, 215, 218));
		sp.dspBufferSizeSlider.setSnapToTicks(true);
		sp.dspBufferSizeSlider.setPaintTicks(true);
		sp.dspBufferSizeSlider.setPaintTrack(true);
		sp.dspBufferSizeSlider.setPaintLabels(true);
		// Snapping at 128 between 512 and 2048 gives 13 stops (512, 640 ... 2048), with major
		// ticks at 512, 1024, 1536 and 2048.
		sp.dspBufferSizeSlider.setMinorTickSpacing(128);
		sp.dspBufferSizeSlider.setMajorTickSpacing(512);
		String dspBufferText = sp.dspBufferSizeLabel.getText(); 
		sp.dspBufferSizeLabel.setText(dspBufferText + ": " + sp.dspBufferSizeSlider.getValue());
		
		sp.dspBufferSizeSlider.addMouseWheelListener(new WheelSliderListener(sp));
		
		sp.dspBufferSizeSlider.addMouseListener(new DspBufferSizeMouseListener(sp));
		
		sp.dspBufferSizeSlider.addChangeListener(sp);
		sp.dspBufferSizeSlider.addChangeListener(new SliderLabelListener(sp, dspBufferText));
		
		
		pane.add(sp.dspBufferSizeSlider, "0,7,2,7");
		
		//DSP buffer count config layout
		sp.dspBufferCountLabel = new AntialiasedLabel();
		sp.messages.updateJLabelNew(sp.dspBufferCountLabel, "setup/audio/jlabel[@id='dsp_buffer_count']");
		sp.dspBufferCountLabel.setText(sp.dspBufferCountLabel.getText() + " (default: "+ sp.preferences.getAudioDSPBufferCount(true) +")");
		pane.add(sp.dspBufferCountLabel, "0,9,2,9");
		
		
		sp.dspBufferCountSlider = new JSliderXInt(0);
		sp.dspBufferCountSlider.setMinimum(2);
		sp.dspBufferCountSlider.setMaximum(16);
		sp.dspBufferCountSlider.setValue(SystemPreferences.getInstance().getAudioDSPBufferCount());
		sp.dspBufferCountSlider.setBackground(new Color(209, 215, 218));
		sp.dspBufferCountSlider.setSnapToTicks(true);
		sp.dspBufferCountSlider.setPaintTicks(true);
		sp.dspBufferCountSlider.setPaintTrack(true);
		sp.dspBufferCountSlider.setPaintLabels(true);
		sp.dspBufferCountSlider.setMinorTickSpacing(1);
		// The count runs from 2 to 16 in single steps, with major ticks every 4 from 2: 2, 6, 10,
		// 14.
		sp.dspBufferCountSlider.setMajorTickSpacing(4);
		String dspBufferCountText = sp.dspBufferCountLabel.getText(); 
		sp.dspBufferCountLabel.setText(dspBufferCountText + ": " + sp.dspBufferCountSlider.getValue());
		
		sp.dspBufferCountSlider.addMouseWheelListener(new SliderWheelListener(sp));
		
		 sp.dspBufferCountSlider.addMouseListener(new BufferCountResetListener(sp));
		
		
		 sp.dspBufferCountSlider.addChangeListener(sp);
		 sp.dspBufferCountSlider.addChangeListener(new LabelUpdateListener(sp, dspBufferCountText));
		
		
		 pane.add(sp.dspBufferCountSlider, "0,10,2,10");				
		
		pc.addPane(engineSection);
		// The pane is collapsed unless the preference says the engine parameters are shown;
		// applyChanges saves the inverse of isCollapsed back under the same preference.
		engineSection.setCollapsed(!SystemPreferences.getInstance().isShowAudioEngineParams());		
		add(pc,BorderLayout.CENTER);		
	}

	@Override
	public final void initialize(){}

	@Override
	public final void discardChanges() {}

	@Override
	public final void applyChanges()
	{
		SoundSettingsPanel sp = this;
		boolean rebuild = false;
		//read slider value
		sp.preferences.setAudioBufferSize(sp.bufferSizeSlider.getValue());
		sp.preferences.setAudioStreamBufferSize(sp.streamBufferSizeSlider.getValue());
		sp.preferences.setAudioDSPBufferSize(sp.dspBufferSizeSlider.getValue());
		sp.preferences.setAudioDSPBufferCount(sp.dspBufferCountSlider.getValue());
		
		//save visibility state (true=shown)
		sp.preferences.setShowAudioEngineParams(!sp.engineSection.isCollapsed());

		// The driver is stored by its id, not by its combo position, and reloadSoundcards maps the
		// id back to a position.
		AudioDriver item = (AudioDriver) sp.soundSystemCombo.getSelectedItem();
		sp.preferences.setAudioSoundSystem(item.getId());
		
		
		// Main and monitor cards are saved as a pair when either differs from its recorded index.
		// For example, with recorded main 0 and monitor 1, and a new monitor choice of 2, the call
		// stores (1, 0, 2) for player 1.
		if ((sp.player1MainCombo.getSelectedIndex() != sp.player1MainIndex)||(sp.player1MonitorCombo.getSelectedIndex() != sp.player1MonitorIndex))
		{
			sp.preferences.setPlayerSoundcards(1, sp.player1MainCombo.getSelectedIndex(), sp.player1MonitorCombo.getSelectedIndex());
			rebuild = true;
		}

		if ((sp.player2MainCombo.getSelectedIndex() != sp.player2MainIndex)||(sp.player2MonitorCombo.getSelectedIndex() != sp.player2MonitorIndex))
		{
			sp.preferences.setPlayerSoundcards(2,sp.player2MainCombo.getSelectedIndex(), sp.player2MonitorCombo.getSelectedIndex());
			rebuild = true;
		}

		if (sp.samplerCombo.getSelectedIndex() != sp.samplerIndex)
		{
			sp.preferences.setSamplePlayerSoundcard(sp.samplerCombo.getSelectedIndex());
			rebuild = true;
		}
		
        if (sp.previewPlayerCombo.getSelectedIndex() != sp.previewPlayerIndex)
        {
            sp.preferences.setPreviewPlayerSoundcard(sp.previewPlayerCombo.getSelectedIndex());
            // After saving, the preview combo is reselected from the stored preference, falling
            // back to the first entry when that value is out of range.
            selectIndexOrFirst(sp.previewPlayerCombo, sp.preferences.getPreviewPlayerSoundcard());
            rebuild = true;
        }
						
		ArrayList<AbstractPlayer> allplayers = ModelManager.getInstance().getPlayers();		
				
		//sound card settings changed?
		if (rebuild)
		{				
			for (var player : allplayers)
			{				
				Thread thread;
				// invokeLater receives each Thread only as a Runnable, so every
				// PlayerSoundcardUpdateTask runs on the event dispatch thread after applyChanges
				// returns, in list order.
				thread = new Thread(new PlayerSoundcardUpdateTask(sp, player));
				SwingUtilities.invokeLater(thread);
			}
			// The sampler is set up right away, before the queued player updates run, using the
			// card just written to the preferences.
			int selectedCard = sp.preferences.getSamplePlayerSoundcard(); 
			NativePlayer.setupSampler(selectedCard);
			// Reloading gives the combos fresh models and records the new preference values, so
			// the next apply compares against what was just saved.
			sp.reloadSoundcards();			
		}
										
		// The notice is shown once for the pending changes, then the flag is cleared, so the next
		// apply stays quiet unless something sets it again.
		if (sp.changed)
		{	
			var title = sp.messages.createMessageNew("setup/dialogs/dialog[@id='restart_um']/title");
			var msg = sp.messages.createMessageNew("setup/dialogs/dialog[@id='restart_um']/message");
			MessageDialog.showPlainDialog(sp.getParent(), msg, title);
			sp.changed = false;
		}
	}
	
	//select the given index, or the first entry if the index is out of range
	private static void selectIndexOrFirst(JComboBox cb, int prefsindex)
	{
		// With 3 entries, index 2 selects the third entry, index 5 falls back to the first, and an
		// empty combo keeps no selection. An index of -1 passes the test and clears the selection,
		// while values below -1 reach setSelectedIndex, which throws IllegalArgumentException.
		int count = cb.getItemCount();
		if (prefsindex < count)
		{
			cb.setSelectedIndex(prefsindex);
		}
		else
		{
			if (count > 0)
			{
				cb.setSelectedIndex(0);
			}
		}
	}

	//reload sound card lists and selections from the preferences
	final void reloadSoundcards()
	{
		SoundSettingsPanel sp = this;
		//sound card names are taken from the first player
		AbstractPlayer player1 = ModelManager.getInstance().getPlayers().get(0);
		String[] fields = player1.getSoundcards();
				
		int driver = sp.preferences.getAudioSoundSystem();
		// The loop translates the stored driver id into a combo position. For example, with driver
		// ids 3, 1, 7 and stored id 7 it stops at index 2, while a stored id found nowhere leaves
		// 0, the first entry.
		int all = 0;
		int index = 0;
		AudioDriver[] items = AudioDriver.getAvailableDrivers(); 
		//find out for which entry in the list driver with id driver is set (may be missing!)
		for (AudioDriver item : items)
		{
			if (item.getId() == driver)
			{
				all = index;
				break;
			}
			index++;
		}
	
		//select the one of list displayed, or the first if not available (deleted)
		selectIndexOrFirst(sp.soundSystemCombo, all);
		// The listener is attached after the selection is set, so restoring the stored driver does
		// not notify it during this call.
		sp.soundSystemCombo.addItemListener(new ItemSelectListener(sp));		
		
		//load combo boxes with list of available sound cards		
		sp.player1MainCombo.setModel(new DeduplicatedComboModel(fields));
		sp.player1MonitorCombo.setModel(new DeduplicatedComboModel(fields));
		sp.player2MainCombo.setModel(new DeduplicatedComboModel(fields));
		sp.player2MonitorCombo.setModel(new DeduplicatedComboModel(fields));
		sp.samplerCombo.setModel(new DeduplicatedComboModel(fields));
        sp.previewPlayerCombo.setModel(new DeduplicatedComboModel(fields));
		
		//select sound card in combo box as saved in the preferences
		sp.player1MainIndex = sp.preferences.getPlayerMainSoundcard(1);
		selectIndexOrFirst(sp.player1MainCombo, sp.player1MainIndex);  
		sp.player1MonitorIndex = sp.preferences.getPlayerMonitorSoundcard(1);
		selectIndexOrFirst(sp.player1MonitorCombo, sp.player1MonitorIndex);

		sp.player2MainIndex = sp.preferences.getPlayerMainSoundcard(2);
		selectIndexOrFirst(sp.player2MainCombo, sp.player2MainIndex);
		sp.player2MonitorIndex = sp.preferences.getPlayerMonitorSoundcard(2);
		selectIndexOrFirst(sp.player2MonitorCombo, sp.player2MonitorIndex);
					
		sp.samplerIndex = sp.preferences.getSamplePlayerSoundcard();	
		selectIndexOrFirst(sp.samplerCombo, sp.samplerIndex);
		
		sp.previewPlayerIndex = sp.preferences.getPreviewPlayerSoundcard();	
		selectIndexOrFirst(sp.previewPlayerCombo, sp.previewPlayerIndex);
	}

    //resets the changed flag whenever the visibility changes
	@Override
	public final void setVisible(boolean show)
	{
		// The flag is cleared before delegating, on both show and hide, so only slider moves made
		// after the latest visibility change count toward the restart notice.
		changed = false;
		super.setVisible(show);
	}

	@Override
	public final void stateChanged(ChangeEvent e)
	{
		// Every change event sets the flag, including the intermediate values fired while a slider
		// is dragged; nothing here checks whether the value differs from the saved one.
		changed = true;
	}

}
