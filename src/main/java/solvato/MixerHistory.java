package solvato;

import java.util.logging.Logger;

/**
 * The mixer's history of the current session: the played tracks are stored with the file archive's mixing
 * sessions (SessionManager), so saving it only logs what the session holds.
 */
public final class MixerHistory {

    private static MixerHistory instance;
    private Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized MixerHistory getInstance() {
        if (instance == null) {
            instance = new MixerHistory();
        }
        return instance;
    }

    private MixerHistory() {
    }

    public void save() {
        TimestampedItem session = SessionManager.getInstance().getSessions();
        logger.info("Mixing session saved with the file archive: " + (session == null ? "none" : session.getName()));
    }
}
