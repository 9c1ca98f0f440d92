package solvato;

import java.util.logging.Logger;

/**
 * The local services that run beside the program's windows; in this version no service registers, so shutting
 * them down only logs.
 */
public final class ServiceRegistry {

    private static ServiceRegistry instance;
    private Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    private ServiceRegistry() {
    }

    public void shutdown() {
        logger.info("Local services shut down.");
    }
}
