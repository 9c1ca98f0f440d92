package solvato;

import java.awt.event.ItemEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

import org.jdesktop.animation.timing.TimingTarget;

import com.solvato.model.audio.NativePlayer;

/**
 * Toggles the crossfader reset which will automatically
 * trigger a crossfade.
 * 
 */
public final class CrossfadeResetToggle extends SkinnableButton implements TimingTarget {

	/**
	 * Model shared by all reset toggles
	 */
	private static DefaultButtonModel sharedModel = new JToggleButton.ToggleButtonModel();
	
	/**
	 * The owner of this toggle
	 */
	private MixerCrossfaderPanel soundPlayer;
	
	/**
	 * Runs in dualmode
	 */
	private boolean dualMode;
	
	/**
	 * Defaults to "not resetting"
	 */
	boolean resetting = false;

	/**
	 * The pending fade which will be processed after the timing
	 * has ended.
	 */
	private AbstractFadeAnimator pendingFade;

	/**
	 * Creates a new instance in dual mode
	 * 
	 * @param dualModeFlag not used
	 */
	public CrossfadeResetToggle(boolean dualModeFlag) {
		// The flag is ignored. A null owner is resolved lazily to the mixer's mid panel by
		// getSoundPlayer.
		this(null, true);
	}
	
	/**
	 * Callback for the timing target
	 * 
	 * @param fraction Fraction
	 */
	public final void timingEvent(float fraction) {
		// Nothing
	}

	/**
	 * Callback for the timing target
	 */
	public final void begin() {
		// Nothing
	}

	/**
	 * Callback for the timing target
	 */
	public final void end() {
		// Deselect myself
		setSelected(false);
		// Process pending fade
		if(pendingFade != null) {
			// end() first deselects, which in dual mode fires a DESELECTED event that calls
			// stopAnimatorsIfRunning; only then does it detach from the fade that drove this
			// timing.
			pendingFade.removeTarget(this);
		}
	}
	
	/**
	 * Callback for the timing target
	 */
	public final void repeat() {
		// Nothing
	}
	
	/**
	 * Creates a new instance linked to a client
	 * 
	 * @param soundPlayer SoundPlayer
	 * @param dualMode Flag which indicates whether dualmode is on/enabled
	 */
	public CrossfadeResetToggle(MixerCrossfaderPanel soundPlayer, boolean dualMode) {
		super("mixer,b_crossfade_reset", "crossfade_reset_on");
		this.soundPlayer = soundPlayer;
		this.dualMode = dualMode;
		// The model is static, so every toggle shares one selection state and selecting any of
		// them selects all.
		setModel(sharedModel);
		addMouseListener(new FlangerMouseListener(this));
		// Without this feature the skin set by the super call stays in effect.
		if(NativePlayer.isFeatureAvailable(7)) {
			if(this.dualMode) {
				setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/togglebutton[@id='crossfade_reset']");
			}
			else {
				setSkinPath("mixer/togglebutton[@id='crossfade_reset']");
			}
		}
	}

	/**
	 * Returns the SoundPlayer
	 * 
	 * @return SoundPlayer
	 */
	private MixerCrossfaderPanel getSoundPlayer() {
		if(this.soundPlayer == null) {
			this.soundPlayer = MixerPanel.getInstance().getMidPanel();
		}
		return this.soundPlayer;
	}
	
	/**
	 * Callback for the item listener
	 * 
	 * @param event ItemEvent
	 */
	@Override
	public final void itemStateChanged(ItemEvent event) {
		// Outside dual mode the toggle reacts to no item event at all.
		if(dualMode == false) {
			return;
		}
		// Move crossfader
		if(!resetting) {
			if(event.getStateChange() == ItemEvent.SELECTED) {
				// Prepare automix
				AutoMixController.getInstance().setActive(true);
				AutoMixController.getInstance().setLock(false);
				// Automix is prepared before the fade starts. The fade gets this toggle as its
				// timing target, so end() deselects it when the fade finishes.
				AutoMixController.getInstance().setPlaying(true);
				// Do a fade now !
				pendingFade = this.getSoundPlayer().runFade(false, null, this);
			}
			else {
				this.getSoundPlayer().stopAnimatorsIfRunning();
			}
		}
		// Crossfader gets reset
		else {
			// While resetting, only selection acts and deselection is ignored.
			if(event.getStateChange() == ItemEvent.SELECTED) {
				// Run the reset
				this.getSoundPlayer().stopAnimators();
				this.getSoundPlayer().getCrossfader().setValueCenter();
			}
		}
	}
	
	/**
	 * Does nothing
	 */
	@Override
	public final void onShow() {
		// Nothing
	}
	
	/**
	 * Does nothing
	 */
	@Override
	public final void onHide() {
		// Nothing
	}

}
