/*
 * Sends bug reports when the logs show trouble. checkAndReport reads umlog.txt from the user
 * directory and the error log whose path SystemLog supplies. If either contains a warning or an
 * exception, it asks the user for consent. On consent it runs a ReportSender on its own thread and
 * waits a bounded time for it. postBugReport builds a form body from session data and log text and
 * POSTs it to an address resolved from a configuration key, returning true only on HTTP 200. The
 * instance is also a PrintStream writing to the file named at construction.
 */
package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Print stream writing to a file; also collects the log files
 * and sends them as a bug report.
 */
public class BugReporter extends PrintStream {

    private static Logger LOG = Logger.getLogger(BugReporter.class.getName());

    /**
     * The address is not stored here; this key is handed to ConfigStringResolver, which returns
     * the report URL used by postBugReport.
     */
    private static String REPORT_URL_KEY = "Ql63UnguOJndrOK3YFNb1IlYIVuRyZogZWRmajvMxg33Bq9VtT4d4RZmclKgivgBvashbTwsAXydhUN9Y6eDfQjPYvy1C0AM";

    /** creates a new output stream */
    public BugReporter(String filename) throws FileNotFoundException {
        // PrintStream(String) creates or truncates the named file and throws FileNotFoundException
        // if it cannot be opened for writing.
        super(filename);
    }

    
    public final void checkAndReport() {

        // Both readers return "" for a missing file, so the contains checks below never see null.
        String umLog = readUmLog();
        String pidFile = readCrashLog();

        // The buffer is never filled, so runTime is always the empty string and reaches
        // ReportSender and the umerr field empty.
        StringBuffer sb = new StringBuffer();
        sb.append("");
        final String runTime = sb.toString();

        //Sends log file only when errors are detected in logs
        if (umLog.contains("WARNING") || ((
                pidFile.contains("Exception")
                || pidFile.contains("WARNING")
                )
                )
                ) {
            String text = MessageProvider.getSharedFactory().createMessageNew("debug/debugdialog/title");
            String prompt = MessageProvider.getSharedFactory().createMessageNew("debug/debugdialog/message");
            // Whatever MessageDialog returns, only 0 is taken as consent; any other answer,
            // including closing the dialog, sends nothing.
            int answer = MessageDialog.showConfirmDialog(
                    MainWindow2.getInstance(), prompt, text, 0, 0
                    );
            if (answer == 0) {
                final Thread reporter = new Thread(new ReportSender(this, runTime, pidFile, umLog));
                reporter.start();
                try {
                    // Blocks the caller for at most 30 seconds. If sending takes longer, the
                    // thread keeps running and this method returns anyway.
                    reporter.join(30000);
                } catch (InterruptedException e) {
                    // An interrupt only ends the wait early; the reporter thread is not stopped.
                    e.printStackTrace();
                }
            }

        }
    }

    
    private static String readUmLog() {
        StringBuffer sb = new StringBuffer();

        // read umlog.txt
        File umlog = new File(SystemPreferences.getUMUserDirectory().concat(File.separator).concat("umlog.txt"));
        // A missing log is not an error: the empty result keeps it out of both the warning check
        // and the report.
        if (!umlog.exists()) {
            return "";
        }

        BufferedReader buf = null;
        try {
            buf = new BufferedReader(
                    new FileReader(umlog)
                    );
            String line;
            // Each line is prefixed with a newline, so lines "a" and "b" give "\na\nb". On an
            // IOException, the lines read so far are still returned.
            while ((line = buf.readLine()) != null) {
                sb.append("\n");
                sb.append(line);

            }

        } catch (IOException e) {
            LOG.log(Level.WARNING, "", e);
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file whether reading finished or failed; buf is null
            // only if opening the reader threw.
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    LOG.log(Level.WARNING, "", e);
                    e.printStackTrace();
                }
            }
        }
        String umlogString = sb.toString();
        return umlogString;
    }

    
    /**
     * Reads the same way as readUmLog, but from the error log path, and feeds the
     * Exception/WARNING check and the pidfile field.
     */
    private static String readCrashLog() {
        File pid_file = new File(SystemLog.getErrorLogPath());
        if (!pid_file.exists()) {
            return "";
        }

        StringBuffer sb = new StringBuffer();

        BufferedReader buf = null;
        try {
            buf = new BufferedReader(
                    new FileReader(pid_file)
                    );
            String line;
            while ((line = buf.readLine()) != null) {
                sb.append("\n");
                sb.append(line);

            }

        } catch (IOException e) {
            LOG.log(Level.WARNING, "", e);
            e.printStackTrace();
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    LOG.log(Level.WARNING, "", e);
                    e.printStackTrace();
                }
            }
        }
        String pidFile = sb.toString();
        return pidFile;
    }

	/**
	 * Sends a bug report without an e-mail address.
	 * 
	 * @param pidFile value of the 'pidfile' parameter
	 * @param runTime value of the 'umerr' parameter
	 * @param umLog value of the 'umlog' parameter
	 * @return true on success
	 */
    public static boolean sendBugReport(String pidFile, String runTime, String umLog) {
        // Sends an empty useremail field.
        return BugReporter.postBugReport(pidFile, runTime, umLog, "");
    }

    /**
     * Posts the bug report to the report server.
     * 
     * @param pidFile value of the 'pidfile' parameter
     * @param runTime value of the 'umerr' parameter
     * @param umLog value of the 'umlog' parameter
     * @param email value of the 'useremail' parameter
     * @return true on success
     */
    private static boolean postBugReport(String pidFile, String runTime, String umLog, String email) {
        // Stays false unless the server answers 200, so a bad URL and any I/O failure both yield
        // false.
        boolean res = false;

        final SessionInfo sessionInfo = new SessionInfo(); 
        sessionInfo.init(MainWindow.startupDuration);
        
        //send post request
        StringBuffer post_buf = new StringBuffer();
        // Only umerr and umlog go through URLEncoder.encode; the other values are appended as they
        // are.
        post_buf.append("username=").append(sessionInfo.getUserName());
        post_buf.append("&useremail=").append(email);
        post_buf.append("&runtime=").append(sessionInfo.getRuntimeInfo());
        post_buf.append("&pidfile=").append(pidFile);
        post_buf.append("&umerr=").append(URLEncoder.encode(runTime));
        post_buf.append("&umlog=").append(URLEncoder.encode(umLog));
        post_buf.append("&licence=").append(sessionInfo.getUml());

        String post_str = post_buf.toString();

        // url stays null when the resolved address is malformed, and then no connection is tried.
        URL url = null;
        try {
            final String urlAddress = ConfigStringResolver.getInstance().resolve(REPORT_URL_KEY);
            url = new URL(urlAddress);
        } catch (MalformedURLException e2) {
            LOG.log(Level.WARNING, "", e2);
        }

        if (url != null) {
            HttpURLConnection con;
            try {
                con = (HttpURLConnection) url.openConnection();
                try {
                    con.setRequestMethod("POST");

                    con.setDefaultUseCaches(false);
                    con.setUseCaches(false);
                    con.setDoOutput(true);
                    con.setDoInput(true);

                    // DataOutputStream.writeBytes writes one byte (the low eight bits) per char,
                    // so the char count of post_str equals the number of bytes sent.
                    con.setRequestProperty("Content-Length", String.valueOf(post_str.length()));
                    con.connect();

                    DataOutputStream postStream = new DataOutputStream(con.getOutputStream());
                    postStream.writeBytes(post_str);
                    postStream.flush();
                    postStream.close();

                    // getResponseCode completes the exchange after the body is closed; any status
                    // other than 200 is only logged.
                    final int responseCode = con.getResponseCode();
                    if (responseCode == 200) {
                        LOG.info("Bugreport successfully send!");
                        res = true;
                    } else {
                        LOG.warning("Couldn't send bugreport. ResponseCode = " + responseCode);
                    }
                    // Not reached when an IOException is thrown earlier in this block; such an
                    // exception leaves res false.
                    con.disconnect();

                } catch (IOException e1) {
                }
            } catch (IOException e) {
            }
        }

        return res;

    }
}
