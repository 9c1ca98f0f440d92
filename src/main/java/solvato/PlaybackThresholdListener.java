package solvato;

/**
 * Starts an <tt>ActionRunTask</tt> in a new thread once the value reported
 * by the action context exceeds the threshold of the <tt>Mixer</tt>.
 */

final class PlaybackThresholdListener extends OverridableAction {

    //The mixer-instance
    private Mixer host;

    /**
     * Provides the link to the <tt>Mixer</tt> object 
     * @param mixer
     */
    PlaybackThresholdListener(Mixer mixer) {
        host = mixer;
    }

    @Override
    public final void actionPerformed(ActionContext context, int run) {
        // Strictly greater: a value equal to the threshold starts nothing. Each call above it
        // starts another thread.
        if (context.getValue() > host.threshold) {
            Thread runner = new Thread(new ActionRunTask(this));
            runner.start();
        }
    }
}
