/*
 * Builds a Swing ActionMap for one deck that ties string keys to action objects, so that a
 * component given the map through installOn can fire those actions by name. The constructor does
 * all the work: it records the deck number, takes that deck's channel strip from the MixerPanel
 * singleton, then binds deck-prefixed keys such as p1_play, unprefixed keys such as autoMix and,
 * for deck 1 only, window, crossfader and sample-slot keys. Most actions are handed this object;
 * the slider-step actions get a slider instead. Two NativePlayer feature checks decide whether the
 * effect keys and the sample-slot keys exist at all.
 */
package solvato;

import com.bley.javax.swing.JSliderX;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;

/**
 * Container for all non-domain actions in the skinnedplayer.
 */
public final class PlayerActionBindings {

    /**
     * The action map which provides functionality for global playback actions
     * (such as Play, Cue, Rev, Search etc.).
     */
    private ActionMap actionMap;

    /** Indicates whether the player is playing. */
    boolean playing = false;

    /** A reference to the deck for which the actions are built for. */
    private SoundPlayerPanel deck;

    /**
     * The index of the deck (1/2).
     */
    int deckNumber;

    /**
     * Indicates whether the player is in cueing state or not.
     */
    boolean cueing = false;

    /** Indicates whether the player is in search mode or not. */
    boolean searching;

    /** Indicates whether the player is in pitch bending mode or not. */
    boolean pitchBending;

    /** Indicates whether the player is in volume change mode or not. */
    boolean volumeChanging;

    /** Indicates whether the player is equalizing. */
    boolean equalizing = false;

    /**
     * Starts false and is never changed by this class itself; its package visibility lets other
     * code in the package set it.
     */
    boolean killing = false;

    /**
     * Starts false and is package-visible like the flags above.
     */
    boolean syncing = false;

    /**
     * Starts false whether or not the effect keys below are bound, since that feature check does
     * not touch it.
     */
    boolean efxEnabled = false;

    /** A model for the mixer settings. */
    AbstractChannelStrip mixerSettings;

    /**
     * Creates an instance for a deck with a particular index (1 or 2).
     * 
     * @param deckNumber
     *            the deck number (1 or 2).
     */
    public PlayerActionBindings(int deckNumber) {
        // Must be set before any key is built, because every deck-specific key embeds it; deck 2
        // yields names such as p2_cue.
        this.deckNumber = deckNumber;
        // A fresh map with no parent, so a key that is never bound below resolves to null on
        // lookup; it has to exist before the first bind call.
        actionMap = new ActionMap();

        // get the mixer channel panel of this deck

        if (deckNumber == 1) {
            // MixerPanel.getInstance creates the mixer panel on first use, builds its three
            // sub-panels and initializes the mixer engine, so constructing the first bindings
            // object also builds the mixer.
            mixerSettings = MixerPanel.getInstance().getLeftPanel();
        } else {
            // Any deck number other than 1, not only 2, selects the right strip; the volume and
            // equalizer slider actions further down take their sliders from whichever strip is
            // chosen here.
            mixerSettings = MixerPanel.getInstance().getRightPanel();
        }

        // PLAY BUTTON
        PlayerActionBindings p1 = this;
        // p1 is set back to this before each group, so it always refers to this instance and every
        // action built with it is handed this bindings object.
        PlayButtonAction fabClickAction = new PlayButtonAction(p1);
        // With deckNumber 1 this key is p1_play; the keys built with StringBuilder below follow
        // the same p<deck>_<name> form.
        p1.bind("p" + p1.deckNumber + "_play", fabClickAction);
        // CUE BUTTON PRESS
        p1 = this;
        ClickButtonAction4 cueAction = new ClickButtonAction4(p1);
        // The plain _cue key and the _cue_pressed and _cue_released keys are three independent
        // entries, each holding its own action object.
        p1.bind("p" + p1.deckNumber + "_cue", cueAction);

        p1 = this;
        OneShotAction cuePressedAction = new OneShotAction(p1);
        p1.bind("p" + p1.deckNumber + "_cue_pressed", cuePressedAction);

        p1 = this;
        CueReleasedAction cueReleasedAction = new CueReleasedAction(p1);
        p1.bind("p" + p1.deckNumber + "_cue_released", cueReleasedAction);

        p1 = this;
        ReverseAction revAction = new ReverseAction(p1);
        p1.bind("p" + p1.deckNumber + "_rev", revAction);

        p1 = this;
        ClickAction trackForwardAction = new ClickAction(p1);
        // The StringBuilder chain yields p<deck>_trackForward, for example p2_trackForward;
        // toString on a string literal returns the same text, so it adds nothing to the key.
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "trackForward".toString()).toString(), trackForwardAction);

        p1 = this;
        MainButtonAction trackBackwardAction = new MainButtonAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "trackBackward".toString()).toString(), trackBackwardAction);

        p1 = this;
        ActionForwarder classCastActionListener = new ActionForwarder(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "loadSelectedFile".toString()).toString(), classCastActionListener);

        p1 = this;
        SearchForwardAction searchForwardAction = new SearchForwardAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "searchForward".toString()).toString(), searchForwardAction);

        p1 = this;
        SeekBackwardAction searchBackwardAction = new SeekBackwardAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "searchBackward".toString()).toString(), searchBackwardAction);

        p1 = this;
        PitchBendUpPressedAction pitchBendUpPressedAction = new PitchBendUpPressedAction(p1);
        // Pitch bend up is split into a pressed key and a released key with separate action
        // objects, so a key press and its release reach different actions.
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "pitchBendUp_pressed".toString()).toString(), pitchBendUpPressedAction);

        p1 = this;
        ResetAction pitchBendUpReleasedAction = new ResetAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "pitchBendUp_released".toString()).toString(), pitchBendUpReleasedAction);

        p1 = this;
        PitchBendDownPressedAction pitchBendDownPressedAction = new PitchBendDownPressedAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "pitchBendDown_pressed".toString()).toString(), pitchBendDownPressedAction);

        p1 = this;
        PitchBendDownReleasedAction pitchBendDownReleasedAction = new PitchBendDownReleasedAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "pitchBendDown_released".toString()).toString(), pitchBendDownReleasedAction);

        p1 = this;
        IncreaseValueAction pitchUpAction = new IncreaseValueAction(p1);
        // pitch_up and pitch_down are distinct from the pitch bend keys above and get their own
        // action objects.
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "pitch_up".toString()).toString(), pitchUpAction);

        p1 = this;
        DecreaseSliderAction pitchDownAction = new DecreaseSliderAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "pitch_down".toString()).toString(), pitchDownAction);

        p1 = this;
        MasterPlayAction playNextSongAction = new MasterPlayAction(p1);
        // playNextSong and autoMix carry no deck prefix, so each bindings object binds the same
        // key in its own map, each to a separate instance built with its own deck.
        p1.bind("playNextSong", playNextSongAction);
        p1 = this;
        AutoMixAction autoMixAction = new AutoMixAction(p1);
        p1.bind("autoMix", autoMixAction);

        p1 = this;
        FrameSearchForwardAction frameSearchForwardAction = new FrameSearchForwardAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "frameSearchForward".toString()).toString(), frameSearchForwardAction);

        p1 = this;
        ClickDelegateAction frameSearchBackwardAction = new ClickDelegateAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "frameSearchBackward".toString()).toString(), frameSearchBackwardAction);

        p1 = this;
        MenuSelectAction muteOnAction = new MenuSelectAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "mute_on".toString()).toString(), muteOnAction);
        p1 = this;
        MuteOffAction muteOffAction = new MuteOffAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "mute_off".toString()).toString(), muteOffAction);

        p1 = this;
        // talkover.manual is also unprefixed and present in both decks' maps.
        p1.bind("talkover.manual", new TalkoverAction(p1));

        // search
        p1 = this;
        // search is unprefixed as well and exists in each deck's map.
        p1.bind("search", new OpenFileArchiveAction(p1));
        // *** volume ***
        p1 = this;
        // Volume steps act on this deck's strip slider; the boolean picks the direction, true for
        // _volume_up and false for _volume_down.
        SliderStepAction volUpAction = new SliderStepAction(mixerSettings.getVolumeSlider(), true);
        p1.bind("p" + p1.deckNumber + "_volume_up", volUpAction);
        SliderStepAction volDownAction = new SliderStepAction(mixerSettings.getVolumeSlider(), false);
        p1.bind("p" + p1.deckNumber + "_volume_down", volDownAction);
        // *** eq ***
        // low
        p1 = this;
        // The low band follows the same pattern, true stepping up and false stepping down.
        SliderStepAction lowUpAction = new SliderStepAction(mixerSettings.getLowSlider(), true);
        p1.bind("p" + p1.deckNumber + "_eq_low_up", lowUpAction);
        SliderStepAction lowDownAction = new SliderStepAction(mixerSettings.getLowSlider(), false);
        p1.bind("p" + p1.deckNumber + "_eq_low_down", lowDownAction);

        // mid
        SliderStepAction midUpAction = new SliderStepAction(mixerSettings.getMidSlider(), true);
        // The mid and high bands reuse p1 from the low block, which still refers to this.
        p1.bind("p" + p1.deckNumber + "_eq_mid_up", midUpAction);
        SliderStepAction midDownAction = new SliderStepAction(mixerSettings.getMidSlider(), false);
        p1.bind("p" + p1.deckNumber + "_eq_mid_down", midDownAction);

        // high
        SliderStepAction highUpAction = new SliderStepAction(mixerSettings.getHighSlider(), true);
        p1.bind("p" + p1.deckNumber + "_eq_high_up", highUpAction);

        SliderStepAction highDownAction = new SliderStepAction(mixerSettings.getHighSlider(), false);
        p1.bind("p" + p1.deckNumber + "_eq_high_down", highDownAction);
        // *** toggle buttons ***
        // high
        p1 = this;
        // Each equalizer band gets a kill _on key and a kill _off key bound to two different
        // action classes.
        ToggleSelectAction highKillOnAction = new ToggleSelectAction(p1);
        p1.bind("p" + p1.deckNumber + "_eq_high_kill_on", highKillOnAction);
        ResetToggleAction highKillOffAction = new ResetToggleAction(p1);
        p1.bind("p" + p1.deckNumber + "_eq_high_kill_off", highKillOffAction);
        // mid
        p1 = this;
        MidKillOnAction midKillOnAction = new MidKillOnAction(p1);
        p1.bind("p" + p1.deckNumber + "_eq_mid_kill_on", midKillOnAction);
        ResetToggleAction2 midKillOffAction = new ResetToggleAction2(p1);
        p1.bind("p" + p1.deckNumber + "_eq_mid_kill_off", midKillOffAction);
        // low
        p1 = this;
        SelectOnceAction lowKillOnAction = new SelectOnceAction(p1);
        p1.bind("p" + p1.deckNumber + "_eq_low_kill_on", lowKillOnAction);
        ResetSelectionAction lowKillOffAction = new ResetSelectionAction(p1);
        p1.bind("p" + p1.deckNumber + "_eq_low_kill_off", lowKillOffAction);

        // sync bpm
        p1 = this;
        // For deck 1 this binds p1_sync_bpm.
        ViewModeAction syncBpmAction = new ViewModeAction(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "sync_bpm").toString(), syncBpmAction);

        // efx only if the feature is available
        if (NativePlayer.isFeatureAvailable(1)) {
            // When the check fails none of these six effect keys is added, so looking up
            // p1_efx_flanger_on in this map returns null.
            p1 = this;
            AutoMixToggleAction flangerOnAction = new AutoMixToggleAction(p1);
            p1.bind("p" + p1.deckNumber + "_efx_flanger_on", flangerOnAction);
            ClearSelectionAction onAction = new ClearSelectionAction(p1);
            p1.bind("p" + p1.deckNumber + "_efx_flanger_off", onAction);
            BpmDialogTask onAction2 = new BpmDialogTask(p1);
            p1.bind("p" + p1.deckNumber + "_efx_cutoff_on", onAction2);
            CutoffOffAction offAction2 = new CutoffOffAction(p1);
            p1.bind("p" + p1.deckNumber + "_efx_cutoff_off", offAction2);
            ResonanceOnAction onAction3 = new ResonanceOnAction(p1);
            p1.bind("p" + p1.deckNumber + "_efx_resonance_on", onAction3);
            ClearSearchAction offAction3 = new ClearSearchAction(p1);
            p1.bind("p" + p1.deckNumber + "_efx_resonance_off", offAction3);
        }
        // channel monitor
        p1 = this;
        // A single key serves the monitor; unlike the equalizer kills there is no separate on and
        // off key.
        ToggleSelectionAction2 monitorAction = new ToggleSelectionAction2(p1);
        p1.bind(new StringBuilder().append("p").append(p1.deckNumber).append("_").append(
                "monitor_onoff").toString(), monitorAction);

        // special global gui actions

        p1 = this;

        // Everything in this block is bound only in deck 1's map, so a component that has deck 2's
        // map installed cannot reach quit, menu, crossfader or sample-slot keys.
        if (this.deckNumber == 1) {
            p1 = this;
            p1.bind("quit", new HideMainWindowAction(p1));

            p1 = this;
            p1.bind("menu", new MenuAction(p1));

            p1 = this;
            p1.bind("gui.show_mixer", new StopAction(p1));

            p1 = this;
            p1.bind("gui.show_filearchive", new MainCommandAction(p1));

            p1 = this;
            // Lookups match the exact string, so callers must use gui.show_mastger as written.
            p1.bind("gui.show_mastger", new NFDispatchAction(p1));

            // crossfader
            p1 = this;
            // The crossfader belongs to the mixer's middle panel and serves both decks; the
            // singleton already exists from the getInstance call earlier in this constructor.
            CrossfaderSlider crossfaderSlider = MixerPanel.getInstance().getMidPanel()
                    .getCrossfader();
            // Stepping right passes true and stepping left passes false, as with the volume and
            // equalizer steps.
            p1.bind("crossfader_right", new SliderStepAction(crossfaderSlider, true));
            p1.bind("crossfader_left", new SliderStepAction(crossfaderSlider, false));
            p1.bind("crossfader_move2right", new CrossfaderMoveRightAction(p1));
            p1.bind("crossfader_move2left", new DoClickAction(p1));
            // minimode
            p1 = this;
            p1.bind("minimize_to_tray", new MinimizeToTrayAction(p1));

            p1 = this;
            p1.bind("switch_to_minimode", new ResetViewAction(p1));

            p1 = this;
            // The key change_playlist_fokus must be matched exactly as spelled.
            p1.bind("change_playlist_fokus", new PlaylistFocusAction(p1));

            // if supported, create the shortcuts which toggle the corresponding
            // button
            if (NativePlayer.isFeatureAvailable(19)) {
                p1 = this;
                // The slot button array is fetched once through this chain of getters and shared
                // by all sixteen on/off pairs below.
                NaviToggleButton sampleSlotButtons[] = DualSoundPlayer.getInstance()
                        .getBalanceControl().getPlaylistPanel().getSamplePlayer().getSlotButtons();
                // Each slot N gets sampleplayer.slotN_on built with 401 and sampleplayer.slotN_off
                // built with 402, both with the shared array; this holds for every slot from 1 to
                // 16.
                p1.bind("sampleplayer.slot1_on", new SampleSlot1OnAction(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot1_off", new SampleSlot1OffAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot2_on", new MouseClickAction2(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot2_off", new ClickButton1Action(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot3_on", new ButtonClickAction2(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot3_off", new SampleSlot3OffAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot4_on", new MouseEventDispatchAction(p1, 401,
                        sampleSlotButtons));
                p1.bind("sampleplayer.slot4_off", new PadMouseAction3(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot5_on", new ClickButton4Action(p1, 401, sampleSlotButtons));
                p1
                        .bind("sampleplayer.slot5_off", new SampleSlot5OffAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot6_on", new ComponentClick5Action(p1, 401,
                        sampleSlotButtons));
                p1.bind("sampleplayer.slot6_off", new PadMouseAction5(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot7_on", new SampleSlot7OnAction(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot7_off", new SlotMouseClickAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot8_on", new ClickButtonAction2(p1, 401,
                        sampleSlotButtons));
                p1.bind("sampleplayer.slot8_off",
                        new MouseEventTrigger(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot9_on", new SampleSlot9OnAction(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot9_off", new SampleSlot9OffAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot10_on", new ClickButton9Action(p1, 401,
                        sampleSlotButtons));
                p1
                        .bind("sampleplayer.slot10_off", new SampleSlot10OffAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot11_on", new SampleSlot11OnAction(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot11_off", new ButtonClickAction(p1, 402,
                        sampleSlotButtons));

                p1.bind("sampleplayer.slot12_on",
                        new ClickButtonAction3(p1, 401, sampleSlotButtons));
                p1.bind("sampleplayer.slot12_off", new SampleSlot12OffAction(p1, 402, sampleSlotButtons));

                p1.bind("sampleplayer.slot13_on", new ComponentClick12Action(p1, 401,
                        sampleSlotButtons));
                p1.bind("sampleplayer.slot13_off", new ClickButton12Action(p1, 402,
                        sampleSlotButtons));

                p1.bind("sampleplayer.slot14_on", new ClickButton13Action(p1, 401,
                        sampleSlotButtons));
                p1.bind("sampleplayer.slot14_off", new ClickButtonAction(p1, 402,
                        sampleSlotButtons));

                p1.bind("sampleplayer.slot15_on", new MouseEventAction(p1, 401,
                        sampleSlotButtons));
                p1.bind("sampleplayer.slot15_off", new ClickButton14Action(p1, 402,
                        sampleSlotButtons));

                p1.bind("sampleplayer.slot16_on", new ClickButton15Action(p1, 401,
                        sampleSlotButtons));
                // Slot 16 closes the block, so 32 sample-slot keys exist only when the check for
                // feature 19 succeeds.
                p1.bind("sampleplayer.slot16_off", new MouseClickAction(p1, 402,
                        sampleSlotButtons));
            }
            p1 = this;
            // Bound for deck 1 even when the sample-slot check fails, since it sits outside that
            // block.
            p1.bind("fa.focus_quicksearch", new ClearArchiveAction(p1));

        }
    }

    /**
     * Gets a reference to the skinned deck from this action bindings belongs
     * to.
     * 
     * @return a reference to the skinned deck from this action bindings belongs
     *         to.
     */
    public final SoundPlayerPanel getDeck() {
        // The deck panel is looked up lazily from the main window instead of in the constructor;
        // once found it is cached, while a null result leaves the field empty, so the next call
        // looks it up again.
        if (deck == null) {
            if (deckNumber == 1) {
                // Deck 1 maps to player 1 of the skinned area and any other number to player 2,
                // matching the strip choice in the constructor.
                deck = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
            } else {
                deck = MainWindow2.getInstance().getSkinnedArea().getPlayer2();
            }
        }
        return this.deck;
    }

    /**
     * Returns the internal action map.
     * 
     * @return the internal action map.
     */
    public final ActionMap getActionMap() {
        // Returns the live map, not a copy, so a caller's changes show up in every component it
        // has been installed on.
        return this.actionMap;
    }

    /**
     * Installs the internal action map on the given component.
     */
    public final void installOn(JComponent c) {
        // Replaces the component's own action map with this shared one; the component's input map
        // must map keystrokes to these key names for the actions to fire.
        c.setActionMap(this.actionMap);
    }

    /**
     * Binds the given action to the given name. Replaces any existing action.
     */
    private void bind(String name, Action action) {
        // Called only from the constructor, so the set of keys is fixed once construction
        // finishes.
        actionMap.put(name, action);
    }
}
