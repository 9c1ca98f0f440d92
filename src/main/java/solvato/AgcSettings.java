package solvato;

/**
 * The settings of the master AGC (normalizer): target gain, threshold and release time.
 */
public final class AgcSettings {

    /** Target gain, 0 ... 10000. */
    int maxgain = 10000;

    /** Threshold, 0 ... 10000. */
    int threshold = 100;

    /** Release time in ms. */
    int release = 8000;

    public AgcSettings() {
    }

    AgcSettings(int maxgain, int threshold, int release) {
        this.maxgain = maxgain;
        this.threshold = threshold;
        this.release = release;
    }

    /**
     * Returns the settings as "maxgain;threshold;release" for the preferences.
     */
    public final String serialize() {
        return maxgain + ";" + threshold + ";" + release;
    }

    /**
     * Reads settings written by serialize(); unreadable text gives the default settings.
     */
    public static AgcSettings parse(String text) {
        String[] parts = text.split(";");
        if (parts.length != 3) {
            return new AgcSettings();
        }
        try {
            return new AgcSettings(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            return new AgcSettings();
        }
    }
}
