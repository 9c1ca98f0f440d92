package solvato;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Sends one remote command to MADRIX: an HTTP GET of the client's base URL and the command.
 */
final class UrlFetchWorker extends SwingWorker<Integer, Object> {

    private MadrixRemoteClient client;
    private String command;

    UrlFetchWorker(MadrixRemoteClient client, String command) {
        this.client = client;
        this.command = command;
    }

    @Override
    protected final Integer doInBackground() throws Exception {
        URL base = new URL(client.baseUrl);
        URL url = new URI(base.getProtocol(), null, base.getHost(), base.getPort(), base.getPath() + command, null, null).toURL();
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int code = connection.getResponseCode();
            InputStream in = connection.getInputStream();
            while (in.read() != -1) {
            }
            in.close();
            return code;
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected final void done() {
        try {
            client.logger.fine(command + ": " + get());
        } catch (Exception e) {
            client.logger.log(Level.WARNING, "MADRIX command failed: " + command, e);
        }
    }
}
