package solvato;

import com.solvato.main.view.MainWindow;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Facts about this system and this run of the program, for the log, the bug report and the registration.
 */
public final class SessionInfo {

    private long startupTime = MainWindow.startupDuration;

    /** Sets the start-up duration (ms) to report. */
    public void init(long startupDuration) {
        this.startupTime = startupDuration;
    }

    public String getOperatingSystem() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }

    public String getOsName() {
        return System.getProperty("os.name");
    }

    public String getProductName() {
        return "SolvaTo";
    }

    public String getCpuArchitecture() {
        return System.getProperty("os.arch");
    }

    public String getOsArchitecture() {
        return System.getProperty("sun.arch.data.model", "?") + "bit";
    }

    public String getJavaVm() {
        return System.getProperty("java.vm.name") + " " + System.getProperty("java.version");
    }

    public String getLocale() {
        return SystemPreferences.getInstance().getLocale().toString();
    }

    /** How long the program runs, in seconds. */
    public long getRuntime() {
        return ManagementFactory.getRuntimeMXBean().getUptime() / 1000;
    }

    /** How long the start took, in ms. */
    public long getStartupTime() {
        return startupTime;
    }

    /** The edition the licence gives. */
    public String getUml() {
        return NativePlayer.getProductName();
    }

    public String getVersion() {
        return SystemPreferences.getInstance().getSolvaToVersion();
    }

    public long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public String getUserName() {
        return System.getProperty("user.name");
    }

    /** The owner the system is registered to. */
    public String getFirstName() {
        return SystemPreferences.getInstance().getRegisteredOwner();
    }

    public String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "?";
        }
    }

    /** All of the above in one line. */
    public String getRuntimeInfo() {
        StringBuffer info = new StringBuffer();
        info.append("userOS=").append(getOperatingSystem());
        info.append(";pn=").append(getProductName());
        info.append(";cpua=").append(getCpuArchitecture());
        info.append(";osa=").append(getOsArchitecture());
        info.append(";javaVM=").append(getJavaVm());
        info.append(";locale=").append(getLocale());
        info.append(";runtime=").append(getRuntime());
        info.append(";startuptime=").append(getStartupTime());
        info.append(";uml=").append(getUml());
        info.append(";umv=").append(getVersion());
        info.append(";TotalMem=").append(getTotalMemory());
        info.append(";MaxMem=").append(getMaxMemory());
        info.append(";FreeMem=").append(getFreeMemory());
        return info.toString();
    }
}
