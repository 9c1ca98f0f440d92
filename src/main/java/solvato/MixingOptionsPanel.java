package solvato;

import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The mixing page of the setup dialog: how the decks load and play tracks, and the auto mix.
 */
public final class MixingOptionsPanel extends PreferencesTab {

    private MessageProvider messages = MessageProvider.getSharedFactory();
    private SystemPreferences preferences = SystemPreferences.getInstance();

    private LabeledButton loadNextTrackBox;
    private LabeledButton startOnDoubleClickBox;
    private LabeledButton loadOnlyIfStoppedBox;
    private LabeledButton resetPitchBox;
    private LabeledButton resetEqBox;
    private LabeledButton removePlayedFilesBox;
    private LabeledButton autoBpmBox;
    private LabeledButton finishWarningBox;
    private JSpinner finishWarningSpinner;
    private LabeledButton moveCrossfaderBox;
    private LabeledButton endlessLoopBox;
    private LabeledButton resetCrossfaderBox;
    private LabeledButton brakePlayersBox;

    public MixingOptionsPanel() {
        startBuildWorker();
    }

    @Override
    protected final void buildUi() {
        setLayout(new BorderLayout());
        PaneContainer panes = new PaneContainer();

        ThemedCollapsiblePane soundPane = new ThemedCollapsiblePane(panes);
        soundPane.setTitle(messages.createMessageNew("setup/mixing/section[@id='soundplayer']/jlabel[@id='headline']/text"));
        double[][] soundSizes = {{-2.0D, 15.0D, -1.0D}, {-2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D, -2.0D}};
        soundPane.setLayout(new TableLayout(soundSizes));
        loadNextTrackBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='load_next_track']/text");
        soundPane.add(loadNextTrackBox, "0,0,2,0");
        startOnDoubleClickBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='start_player_on_doubleclick']/text");
        soundPane.add(startOnDoubleClickBox, "0,1,2,1");
        loadOnlyIfStoppedBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='load_only_if_stopped']/text");
        soundPane.add(loadOnlyIfStoppedBox, "0,2,2,2");
        resetPitchBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='reset_pitch_on_load']/text");
        soundPane.add(resetPitchBox, "0,3,2,3");
        resetEqBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='reset_eq_on_load']/text");
        soundPane.add(resetEqBox, "0,4,2,4");
        removePlayedFilesBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='remove_played_files']/text");
        soundPane.add(removePlayedFilesBox, "0,5,2,5");
        autoBpmBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='auto_bpm']/text");
        soundPane.add(autoBpmBox, "0,6,2,6");
        finishWarningBox = createBox("setup/mixing/section[@id='soundplayer']/jcheckbox[@id='song_finish_warning']/text");
        soundPane.add(finishWarningBox, "0,7");
        finishWarningSpinner = new JSpinner(new SpinnerNumberModel(preferences.getSoundPlayerSongFinishWarningTime(), 1, 300, 1));
        soundPane.add(finishWarningSpinner, "2,7");
        soundPane.setPaneExpanded(true);
        panes.addPane(soundPane);

        ThemedCollapsiblePane mixerPane = new ThemedCollapsiblePane(panes);
        mixerPane.setTitle(messages.createMessageNew("setup/mixing/section[@id='mixer']/jlabel[@id='headline']/text"));
        double[][] mixerSizes = {{-1.0D}, {-2.0D, -2.0D, -2.0D, -2.0D}};
        mixerPane.setLayout(new TableLayout(mixerSizes));
        moveCrossfaderBox = createBox("setup/mixing/section[@id='mixer']/jcheckbox[@id='automix_move_crossfader']/text");
        mixerPane.add(moveCrossfaderBox, "0,0");
        endlessLoopBox = createBox("setup/mixing/section[@id='mixer']/jcheckbox[@id='automix_endless_loop']/text");
        mixerPane.add(endlessLoopBox, "0,1");
        resetCrossfaderBox = createBox("setup/mixing/section[@id='mixer']/jcheckbox[@id='reset_crossfader_on_quit']/text");
        mixerPane.add(resetCrossfaderBox, "0,2");
        brakePlayersBox = createBox("setup/mixing/section[@id='mixer']/jcheckbox[@id='brake_players_on_quit']/text");
        mixerPane.add(brakePlayersBox, "0,3");
        mixerPane.setPaneExpanded(false);
        panes.addPane(mixerPane);

        add(panes, BorderLayout.CENTER);
        discardChanges();
    }

    private LabeledButton createBox(String path) {
        return new LabeledButton(messages.createMessageNew(path));
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void applyChanges() {
        if (loadNextTrackBox == null) {
            return;
        }
        preferences.sp_setLoadNextTrackWhenSongHasFinished(loadNextTrackBox.isSelected());
        preferences.sp_setStartPlayerOnDoubleClick(startOnDoubleClickBox.isSelected());
        preferences.sp_setLoadTracksOnlyIfPlayerIsStopped(loadOnlyIfStoppedBox.isSelected());
        preferences.setResetPitchOnLoad(resetPitchBox.isSelected());
        preferences.setResetEQOnLoad(resetEqBox.isSelected());
        preferences.setRemovePlayedFiles(removePlayedFilesBox.isSelected());
        preferences.setAutoBPMEnabled(autoBpmBox.isSelected());
        preferences.setSoundPlayerSongFinishWarningEnabled(finishWarningBox.isSelected());
        preferences.setSoundPlayerSongFinishWarningTime((Integer) finishWarningSpinner.getValue());
        preferences.setMoveCrossfaderOnAutoMix(moveCrossfaderBox.isSelected());
        preferences.setAutoMixEndlessLoop(endlessLoopBox.isSelected());
        preferences.setResetCrossfaderOnQuit(resetCrossfaderBox.isSelected());
        preferences.sp_setBrakePlayersOnQuit(brakePlayersBox.isSelected());
    }

    @Override
    public final void discardChanges() {
        if (loadNextTrackBox == null) {
            return;
        }
        loadNextTrackBox.setSelected(preferences.sp_isLoadNextTrackWhenSongHasFinished());
        startOnDoubleClickBox.setSelected(preferences.sp_isStartPlayerOnDoubleClick());
        loadOnlyIfStoppedBox.setSelected(preferences.sp_isLoadTracksOnlyIfPlayerIsStopped());
        resetPitchBox.setSelected(preferences.isResetPitchOnLoad());
        resetEqBox.setSelected(preferences.isResetEQOnLoad());
        removePlayedFilesBox.setSelected(preferences.isRemovePlayedFiles());
        autoBpmBox.setSelected(preferences.isAutoBPMEnabled());
        finishWarningBox.setSelected(preferences.isSoundPlayerSongFinishWarningEnabled());
        finishWarningSpinner.setValue(preferences.getSoundPlayerSongFinishWarningTime());
        moveCrossfaderBox.setSelected(preferences.isMoveCrossfaderOnAutoMixStartStop());
        endlessLoopBox.setSelected(preferences.isAutoMixEndlessLoop());
        resetCrossfaderBox.setSelected(preferences.isResetCrossfaderOnQuit());
        brakePlayersBox.setSelected(preferences.sp_isBrakePlayersOnQuit());
    }
}
