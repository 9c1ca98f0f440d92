// Stands in for com.bley.javax.swing.SwingProperties of the maker's helper library (not served): frame bounds and table columns kept by name under the data folder.
package com.bley.javax.swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

public final class SwingProperties {

    private static final String FILE_NAME = "swingproperties.xml";
    private static final Logger logger = Logger.getLogger(SwingProperties.class.getName());
    private static SwingProperties instance;

    private File file;
    private final Properties values = new Properties();
    private final Map<String, Component> components = new LinkedHashMap<String, Component>();

    private SwingProperties() {
    }

    public static synchronized SwingProperties getInstance(File dataDirectory) {
        SwingProperties properties = getInstance();
        if (properties.file == null) {
            properties.file = new File(dataDirectory, FILE_NAME);
            properties.load();
        }
        return properties;
    }

    public static synchronized SwingProperties getInstance() {
        if (instance == null) {
            instance = new SwingProperties();
        }
        return instance;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                values.loadFromXML(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Cannot read " + file, e);
        }
    }

    public void addJFrame(JFrame frame) {
        String key = keyOf(frame);
        components.put(key, frame);
        String bounds = values.getProperty(key + ".bounds");
        if (bounds != null) {
            int[] b = toInts(bounds);
            if (b.length == 4) {
                frame.setBounds(new Rectangle(b[0], b[1], b[2], b[3]));
            }
        }
        String state = values.getProperty(key + ".state");
        if (state != null) {
            frame.setExtendedState(Integer.parseInt(state));
        }
    }

    public void addJTable(JTable table) {
        addJTable(table, null);
    }

    public void addJTable(JTable table, byte[] hiddenColumns) {
        String key = keyOf(table);
        components.put(key, table);
        List<TableColumn> all = allColumns(table);
        String order = values.getProperty(key + ".columns");
        List<Integer> shown = new ArrayList<Integer>();
        if (order != null) {
            int[] o = toInts(order);
            for (int i = 0; i < o.length; i++) {
                shown.add(o[i]);
            }
        } else {
            for (TableColumn column : all) {
                shown.add(column.getModelIndex());
            }
            if (hiddenColumns != null) {
                for (int i = 0; i < hiddenColumns.length; i++) {
                    shown.remove(Integer.valueOf(hiddenColumns[i]));
                }
            }
        }
        if (table instanceof JXTable) {
            for (TableColumn column : all) {
                if (column instanceof TableColumnExt) {
                    ((TableColumnExt) column).setVisible(shown.contains(column.getModelIndex()));
                }
            }
        }
        if (order == null) {
            return;
        }
        TableColumnModel model = table.getColumnModel();
        int[] widths = toInts(values.getProperty(key + ".widths", ""));
        int target = 0;
        for (int i = 0; i < shown.size(); i++) {
            for (int from = 0; from < model.getColumnCount(); from++) {
                TableColumn column = model.getColumn(from);
                if (column.getModelIndex() == shown.get(i)) {
                    if (i < widths.length) {
                        column.setPreferredWidth(widths[i]);
                    }
                    model.moveColumn(from, target++);
                    break;
                }
            }
        }
    }

    public void saveSwingProperties() {
        for (Iterator<Map.Entry<String, Component>> it = components.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Component> entry = it.next();
            String key = entry.getKey();
            Component component = entry.getValue();
            if (component instanceof JFrame) {
                JFrame frame = (JFrame) component;
                values.setProperty(key + ".state", String.valueOf(frame.getExtendedState()));
                if (frame.getExtendedState() == Frame.NORMAL) {
                    Rectangle b = frame.getBounds();
                    values.setProperty(key + ".bounds", b.x + "," + b.y + "," + b.width + "," + b.height);
                }
            } else if (component instanceof JTable) {
                TableColumnModel model = ((JTable) component).getColumnModel();
                StringBuilder order = new StringBuilder();
                StringBuilder widths = new StringBuilder();
                for (int i = 0; i < model.getColumnCount(); i++) {
                    if (i > 0) {
                        order.append(',');
                        widths.append(',');
                    }
                    order.append(model.getColumn(i).getModelIndex());
                    widths.append(model.getColumn(i).getWidth());
                }
                values.setProperty(key + ".columns", order.toString());
                values.setProperty(key + ".widths", widths.toString());
            }
        }
        if (file == null) {
            logger.warning("No data folder for the swing properties");
            return;
        }
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                values.storeToXML(out, "SwingProperties");
            } finally {
                out.close();
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Cannot write " + file, e);
        }
    }

    private static String keyOf(Component component) {
        String name = component.getName();
        if (name == null || (component instanceof Frame && name.matches("frame\\d+"))) {
            return component.getClass().getName();
        }
        return name;
    }

    private static List<TableColumn> allColumns(JTable table) {
        if (table instanceof JXTable) {
            return ((JXTable) table).getColumns(true);
        }
        return Collections.list(table.getColumnModel().getColumns());
    }

    private static int[] toInts(String text) {
        if (text.trim().length() == 0) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }
}
