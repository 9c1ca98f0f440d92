/*
 * Runs in the background as a SwingWorker and checks a blacklist status with a remote service.
 * doInBackground resolves the endpoint through ConfigStringResolver and builds a key=value body
 * joined by '&' from player properties, the user's e-mail and SessionInfo details. It POSTs that
 * body and, on an HTTP 200 reply, reads kblb, kblt and kblm lines from the response. A status of
 * 0, 1 or 2 shows a dialog, and 1 or 2 also quit the main window.
 */
package com.solvato.util;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.MessageDialog;
import solvato.MessageProvider;
import solvato.SessionInfo;

@SuppressWarnings("all")
public final class KeyBlacklistTask extends SwingWorker {
  
  
  private MessageProvider settings;
  
  private Logger logger = Logger.getLogger(this.getClass().getName());
  
  
  /**
   * Kept encoded and resolved through ConfigStringResolver at run time. A malformed result leaves
   * url null, which skips the request entirely.
   */
  private String endpoint = "Rq4flNZJIPY4o5XWVQbgADgEl3/zM0VIbnSoybTwbKnhQJ5G4bReXTdO4nZg/BPg5QgSt1+VIRU=";
  
  /**
   * 3 lies outside the 0–2 range that triggers any action. Without a usable kblb line in the
   * reply, nothing is shown and the application keeps running.
   */
  private int blacklistStatus = 3;
  
  /**
   * Server-supplied title and message. When null, the localized defaults from MessageProvider are
   * used instead.
   */
  private String blacklistTitle;
  
  private String blacklistMessage;
  
  public KeyBlacklistTask() {
    super();
    settings = MessageProvider.getSharedFactory();
  }
  
  
  /**
   * Returns true only when the server answered HTTP 200, whatever status the reply reports.
   */
  protected final Object doInBackground() throws Exception {
    boolean success = false;
    final String endpointUrl = ConfigStringResolver.getInstance().resolve(this.endpoint);
    URL url = null;
    try {
      url = new URL(endpointUrl);
    } catch (final MalformedURLException e) { }
    HttpURLConnection connection = null;
    OutputStream outputStream = null;
    OutputStreamWriter writer = null;
    BufferedReader reader = null;
    final StringBuffer kblist = new StringBuffer();
    final Properties playerProperties = NativePlayer.getPlayerProperties();
    kblist.append("kpi=");
    // Each property key is also resolved from an encoded string. A missing property is appended as
    // the text null.
    kblist.append(playerProperties.getProperty(ConfigStringResolver.getInstance().resolve("LHl1xhBHVHK0DbLrQ0558A==")));
    kblist.append("&");
    kblist.append("kem=");
    String email = null;
    // Uses the e-mail stored in SystemPreferences when the player properties hold none.
    if ((email = playerProperties.getProperty(ConfigStringResolver.getInstance().resolve("glY2PHp8BP4="))) == null) {
      email = SystemPreferences.getInstance().getUserEmail();
    }
    kblist.append(email);
    kblist.append("&");
    kblist.append("kci=");
    kblist.append(playerProperties.getProperty(ConfigStringResolver.getInstance().resolve("hmBFMAjXeekNOF9EU3Oaiw==")));
    kblist.append("&");
    kblist.append("krn=");
    kblist.append(playerProperties.getProperty(ConfigStringResolver.getInstance().resolve("/Cs4Va5018a0fLlnQUwBTg==")));
    kblist.append("&");
    final SessionInfo sessionInfo = new SessionInfo();
    kblist.append("userOS=");
    kblist.append(sessionInfo.getOperatingSystem());
    kblist.append("&");
    kblist.append("pn=");
    kblist.append(sessionInfo.getProductName());
    kblist.append("&");
    kblist.append("cpua=");
    kblist.append(sessionInfo.getCpuArchitecture());
    kblist.append("&");
    kblist.append("osa=");
    kblist.append(sessionInfo.getOsArchitecture());
    kblist.append("&");
    kblist.append("javaVM=");
    kblist.append(sessionInfo.getJavaVm());
    kblist.append("&");
    kblist.append("locale=");
    kblist.append(sessionInfo.getLocale());
    kblist.append("&");
    kblist.append("runtime=");
    kblist.append(sessionInfo.getRuntime());
    kblist.append("&");
    kblist.append("startuptime=");
    kblist.append(sessionInfo.getStartupTime());
    kblist.append("&");
    kblist.append("uml=");
    kblist.append(sessionInfo.getUml());
    kblist.append("&");
    kblist.append("umv=");
    kblist.append(sessionInfo.getVersion());
    kblist.append("&");
    kblist.append("TotalMem=");
    kblist.append(sessionInfo.getTotalMemory());
    kblist.append("&");
    kblist.append("MaxMem=");
    kblist.append(sessionInfo.getMaxMemory());
    kblist.append("&");
    kblist.append("FreeMem=");
    kblist.append(sessionInfo.getFreeMemory());
    final String kblistString = kblist.toString();
    String readLine = "";
    String[] readLineTokens = (String[])null;
    // Values are appended without URL encoding, so a value containing & or = adds extra fields to
    // the body.
    final String content = kblistString + "&userName=" + sessionInfo.getUserName() + "&uhn=" + sessionInfo.getHostName()
      + "&ror=" + SystemPreferences.getInstance().getRegisteredOrganisation() + "&row=" + SystemPreferences.getInstance().getRegisteredOwner();
    if (url != null) {
      try {
        final String postMethod = "POST";
        connection = (HttpURLConnection)url.openConnection();
        connection.setRequestMethod(postMethod);
        connection.setDefaultUseCaches(false);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Length", String.valueOf(content.length()));
        connection.connect();
        outputStream = connection.getOutputStream();
        writer = new OutputStreamWriter(outputStream);
        writer.write(content);
        writer.flush();
        writer.close();
        final int responseCode = connection.getResponseCode();
        if (responseCode == 200) {
          success = true;
          reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
          // Every line is checked against each key. A line such as kblb=2 sets the status, and
          // kblt and kblm values pass through ValueDecoder. Only the text between the first and
          // second '=' is used.
          while ((readLine = reader.readLine()) != null) {
            if (readLine.contains("kblr")) {
              readLineTokens = readLine.split("=");
              try {
                Integer.parseInt(readLineTokens[1]);
              } catch (final NumberFormatException ex2) { }
            }
            if (readLine.contains("kblb=")) {
              readLineTokens = readLine.split("=");
              try {
                // A non-numeric value leaves the previous status in place.
                this.blacklistStatus = Integer.valueOf(readLineTokens[1]);
              } catch (final NumberFormatException ex3) { }
            }
            if (readLine.contains("kblt=")) {
              this.blacklistTitle = ValueDecoder.decode(readLine.split("=")[1]);
            }
            if (readLine.contains("kblm=")) {
              this.blacklistMessage = ValueDecoder.decode(readLine.split("=")[1]);
            }
          }
        }
      } catch (IOException e2) {
      }
      finally {
        if (writer != null) {
          writer.close();
        }
        if (reader != null) {
          reader.close();
        }
        if (connection != null) {
          connection.disconnect();
        }
      }
    }
    // The dialog is shown before the quit calls below.
    if (this.blacklistStatus == 0 || this.blacklistStatus == 1 || this.blacklistStatus == 2) {
      String message = settings.createMessageNew("main/dialog[@id='key_on_blacklist']/message");
      if (this.blacklistMessage != null) {
        message = this.blacklistMessage;
      }
      String title = settings.createMessageNew("main/dialog[@id='key_on_blacklist']/title");
      if (this.blacklistTitle != null) {
        title = this.blacklistTitle;
      }
      MessageDialog.showPlainDialog(MainWindow2.getInstance(), message, title);
    }
    // Status 2 reaches quit(true) here and again in the next check; status 1 reaches it only in
    // the next check.
    if (this.blacklistStatus == 2) {
      MainWindow2.getInstance().quit(true);
    }
    if (this.blacklistStatus == 1 || this.blacklistStatus == 2) {
      MainWindow2.getInstance().quit(true);
    }
    // Fires with old value false, so when success is also false PropertyChangeSupport sees equal
    // old and new values and fires nothing. Listeners then get task_done only after a 200 reply.
    this.firePropertyChange("task_done", false, success);
    return success;
  }
}
