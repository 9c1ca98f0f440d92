// Stands in for jfreedb's com.zeddware.jfreedb.bo.FreedbRecord (not served): a disc record in freedb's text format.
package com.zeddware.jfreedb.bo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreedbRecord {

    private static final Pattern DISC_LENGTH = Pattern.compile("#\\s*Disc length:\\s*(\\d+)");
    private static final Pattern REVISION = Pattern.compile("#\\s*Revision:\\s*(\\d+)");
    private static final Pattern SUBMITTED_VIA = Pattern.compile("#\\s*Submitted via:\\s*(.*)");

    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private int discLength;
    private int revision;
    private String submittedVia = "";

    public FreedbRecord(Reader source) throws IOException {
        BufferedReader reader = new BufferedReader(source);
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("#")) {
                Matcher m;
                if ((m = DISC_LENGTH.matcher(line)).lookingAt()) {
                    discLength = Integer.parseInt(m.group(1));
                } else if ((m = REVISION.matcher(line)).lookingAt()) {
                    revision = Integer.parseInt(m.group(1));
                } else if ((m = SUBMITTED_VIA.matcher(line)).lookingAt()) {
                    submittedVia = m.group(1).trim();
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                String key = line.substring(0, eq).trim();
                String value = fields.containsKey(key) ? fields.get(key) : "";
                fields.put(key, value + line.substring(eq + 1));
            }
        }
    }

    public String getDiscTitle() {
        return field("DTITLE");
    }

    public String getYear() {
        return field("DYEAR");
    }

    public String getGenre() {
        return field("DGENRE");
    }

    public int getDiscLength() {
        return discLength;
    }

    public int getRevision() {
        return revision;
    }

    public String getSubmittedVia() {
        return submittedVia;
    }

    public String[] getTrackTitles() {
        List<String> titles = new ArrayList<String>();
        while (fields.containsKey("TTITLE" + titles.size())) {
            titles.add(fields.get("TTITLE" + titles.size()));
        }
        return titles.toArray(new String[titles.size()]);
    }

    private String field(String key) {
        String value = fields.get(key);
        return value == null ? "" : value.trim();
    }
}
