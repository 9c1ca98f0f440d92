package solvato;

import com.solvato.preferences.LightPreferences;

import java.net.HttpURLConnection;
import java.net.URL;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Checks in the background that MADRIX answers at the host and port of the settings.
 */
final class MadrixConnectWorker extends SwingWorker<Integer, Object> {

    private LightControllerPanel panel;

    MadrixConnectWorker(LightControllerPanel panel) {
        this.panel = panel;
    }

    @Override
    protected final Integer doInBackground() throws Exception {
        LightPreferences prefs = LightPreferences.getInstance();
        URL url = new URL("http://" + prefs.getMadrixHost() + ":" + prefs.getMadrixPort() + "/RemoteCommands/");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    @Override
    protected final void done() {
        try {
            get();
            panel.logArea.setText(panel.messages.createMessageNew("setup/lightcontroller/label[@id='connected']/text"));
        } catch (Exception e) {
            panel.logArea.setText(panel.messages.createMessageNew("setup/lightcontroller/label[@id='no_connection']/text"));
            panel.enableCheckBox.setSelected(false);
        }
    }
}
