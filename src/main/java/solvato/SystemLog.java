/*
 * Process-wide logging setup and file helpers. getInstance lazily creates a single instance under
 * the class lock. initLogging loads the logging configuration from a bundled resource and assigns
 * the static logger. It also wires the library loggers, opens a size-capped warning log for tag
 * library output and writes a block of session data. copyFile and getErrorLogPath are static and
 * need no instance.
 */
package solvato;

import com.bley.internal.APILogger;
import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public final class SystemLog {
	
	private static SystemLog instance = null;
	
	private static Logger logger;
	
	
	public static synchronized SystemLog getInstance () {
		if (instance == null) {
			instance = new SystemLog();
		}
		
		return instance;
	}
	
	
	private SystemLog(){
	}
	
	
	public final void initLogging() {
		InputStream istream = null;
		
	    // A system property can name a different config file under /res/system; without it the
	    // default file is used.
	    String strLoggerConfName = System.getProperty("solvato.logging.config.file");
	    final String strLoggerDefaultConfName = "loggerconf_default.ini";
	    
	    if(strLoggerConfName == null) {
	    	strLoggerConfName = strLoggerDefaultConfName;
	    }

	    istream = this.getClass( ).getResourceAsStream("/res/system/" + strLoggerConfName);
	    
	    // A failed configuration read is only printed. Setup then continues with whatever
	    // configuration LogManager already holds.
	    try { LogManager.getLogManager( ).readConfiguration(istream); }
	    catch (Exception e) { e.printStackTrace(); }
	    
	    logger = Logger.getLogger(this.getClass().getName());
	    
	    //config the Logger of the API
	    APILogger.logger = Logger.getLogger("com.bley");
	    
	    //config the Logger of the Jaudiotagger libs
	    Logger jAudioLogger = Logger.getLogger("org.jaudiotagger");
	    // Tag library messages below WARNING are dropped.
	    jAudioLogger.setLevel(Level.WARNING);
	    FileHandler fh = null;
	    try {
	    	// In FileHandler patterns %h is the user's home directory. The file is capped at
	    	// 1,000,000 bytes with a count of one, so on reaching the cap the single file starts
	    	// over. If the file cannot be opened, the error is printed and no handler is added.
	    	fh = new FileHandler("%h/.solvato/id3tagginglog.txt", 1000000, 1);
	    	fh.setLevel(Level.WARNING);
	    	
	    }catch(IOException e) {
	    	e.printStackTrace();
	    }
	    // Without a file handler, tag library output goes only to handlers configured elsewhere.
	    if (fh != null) {
	    	jAudioLogger.addHandler(fh);
	    }
	    
	    final SessionInfo sessionInfo = new SessionInfo();
	    
	    logger.info("--------System Data----------");
	    
		// Newline-separated key=value pairs, logged as one INFO record between the two separator
		// lines.
		final StringBuffer sysInfo = new StringBuffer();
		sysInfo.append("userOS=").append(sessionInfo.getOperatingSystem()).append("\n");
		sysInfo.append("pn=").append(sessionInfo.getProductName()).append("\n");
		sysInfo.append("cpua=").append(sessionInfo.getCpuArchitecture()).append("\n");
		sysInfo.append("osa=").append(sessionInfo.getOsArchitecture()).append("\n");
		sysInfo.append("javaVM=").append(sessionInfo.getJavaVm()).append("\n");
		sysInfo.append("locale=").append(sessionInfo.getLocale()).append("\n");
		sysInfo.append("runtime=").append(sessionInfo.getRuntime()).append("\n");
		sysInfo.append("startuptime=").append(sessionInfo.getStartupTime()).append("\n");
		sysInfo.append("uml=").append(sessionInfo.getUml()).append("\n");
		sysInfo.append("umv=").append(sessionInfo.getVersion()).append("\n");
		sysInfo.append("TotalMem=").append(sessionInfo.getTotalMemory()).append("\n");
		sysInfo.append("MaxMem=").append(sessionInfo.getMaxMemory()).append("\n");
		sysInfo.append("FreeMem=").append(sessionInfo.getFreeMemory());
		logger.info(sysInfo.toString());	
		
		logger.info("-----------------------------");	
	}
	
	
	/**
	 * Maps the whole source read-only and writes it in one call; an existing destination is
	 * truncated by FileOutputStream. The finally closes whichever channels were opened, even when
	 * mapping or writing throws.
	 */
	public static void copyFile(File sourceFile, File destFile) throws IOException {
	    FileChannel source = null;
	    FileChannel destination = null;
	    try {
	    	source = new FileInputStream(sourceFile).getChannel();
	    	destination = new FileOutputStream(destFile).getChannel();
	    	long sz = source.size();
	    	destination.write(source.map(FileChannel.MapMode.READ_ONLY, 0, sz));
	    } finally {
	    	if (source != null)
	    		source.close();
	    	if (destination != null)
	    		destination.close();
	    }
	}
	
	public static String getErrorLogPath() {
		String path = "";
		// The error log sits directly in the user directory that SystemPreferences reports.
		path = SystemPreferences.getUMUserDirectory().concat(File.separator).concat("umerr.txt");
		return path;
	}
}
