package solvato;

import com.bley.profiling.ProfilerX;

import org.jdesktop.swingworker.SwingWorker;

/**
 * This class is a SwingWorker to put the skin-parsing in the background.
 */
final class SkinReaderWorker extends SwingWorker {

    private SkinChooserPanel skinChooser;
    private ProfilerX profiler;

    /**
     * Constructs the worker.
     *
     * @param skinChooserPanel The container
     * @param profilerx For timing.
     */
    SkinReaderWorker(SkinChooserPanel skinChooserPanel, ProfilerX profilerx) {
        skinChooser = skinChooserPanel;
        profiler = profilerx;
    }

    /**
     * The actual "read".
     *
     * @return A status text.
     */
    protected final Object doInBackground() {
        // Started here and stopped in done(), so the timing covers reading plus the handoff to the
        // event thread.
        profiler.start("read skins");
        SkinChooserPanel.loadSkins(skinChooser);
        return "Reading Skins";
    }

    /**
     * It ends, so set up the gui.
     */
    @Override
    protected final void done() {
        // done() runs on the event thread, so the list is filled and the controls are updated only
        // after loading.
        skinChooser.skinList.setListData(skinChooser.skins);
        profiler.stop("skins readed");
        SkinChooserPanel.selectActiveSkin(skinChooser);
        skinChooser.loadingPanel.stop();
        skinChooser.overlayPanel.setOverlayVisible(false);
        // The controls are enabled last, after the loading indicator and the overlay are gone.
        SkinChooserPanel.enableControls(skinChooser, true);
    }
}
