/*
 * Renders file archive table cells as text, choosing alignment and format by model column and
 * optionally uppercasing the text in the configured locale. The uppercase flag and the locale come
 * from SystemPreferences. They are loaded at construction and reloaded when the
 * "fa.use_uppercase_font" key changes, after which the table is repainted. The repaint, validate
 * and property-change methods are overridden empty, so reusing this one component for each cell
 * triggers no extra repaints.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;
import com.solvato.util.DotDecimalFormat;

import java.awt.Component;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JTable;

import solvato.AntialiasedTableCellRenderer;

public final class FileArchiveCellRenderer extends AntialiasedTableCellRenderer implements PreferenceChangeListener {
    private boolean uppercase;
    private FileArchiveTable table;
    private Locale locale;
    /**
     * Static, so every renderer instance shares this one formatter for model column 6.
     */
    private static DecimalFormat format = new DotDecimalFormat();

    public FileArchiveCellRenderer(FileArchiveTable table) {
        Logger.getLogger(getClass().getName());
        this.table = table;

        // Registering here lets later changes of the uppercase key reach preferenceChange, and
        // loadPreferences then sets the starting values.
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
        loadPreferences();
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base call runs first so it sets colors and default text, which is replaced below; a
        // null value keeps what the base call set.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value == null) {
            return this;
        }
        setFont(table.getFont());

        // Columns are matched by model index, so these checks stay correct when the user reorders
        // view columns.
        int realIndex = table.convertColumnIndexToModel(column);
        // Model columns 3, 4, 5 and 13 are left-aligned and every other column is centered.
        if ((realIndex == 3 || realIndex == 4 || realIndex == 5 || realIndex == 13)) {
            setHorizontalAlignment(LEFT);
        } else {
            setHorizontalAlignment(CENTER);
        }

        if (realIndex == 14) {
            String valueAsString = "";
            // The value must be an Integer or the cast throws; -1 shows as an empty cell, and 24
            // shows as "24".
            int bitdepth = ((Integer) value).intValue();
            if (bitdepth != -1) {
                valueAsString = String.valueOf(bitdepth);
            }
            setText(valueAsString);
        } else if (realIndex == 15) {
            String valueAsString = "";
            int bitDepth = ((Integer) value).intValue();
            if (bitDepth != -1) {
                // For example, 320 becomes "320 kbit/s", while -1 still gives an empty cell.
                valueAsString = String.valueOf(bitDepth) + " kbit/s";
            }
            setText(valueAsString);
        } else if (realIndex == 6) {
            // The value must be a Double, which the shared DotDecimalFormat turns into text.
            String valueAsString = format.format((Double) value);
            setText(valueAsString);
        } else if (realIndex == 7) {
            // The text comes from the track and not from the cell value; the view row is converted
            // to a model row so that sorting picks the right track. this.table is the
            // FileArchiveTable field, not the JTable parameter.
            setText(this.table.getTrack(table.convertRowIndexToModel(row)).getDurationText());
        } else {
            setText(String.valueOf(value));
        }

        if (uppercase) {
            // The configured locale decides the case-mapping rules for the text.
            setText(getText().toUpperCase(locale));
        }
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final void preferenceChange(PreferenceChangeEvent evt) {
        String key = evt.getKey();
        // Other preference keys are ignored.
        if (key.equals("fa.use_uppercase_font")) {
            loadPreferences();
        }
    }

    private void loadPreferences() {
        uppercase = SystemPreferences.getInstance().fa_useUpperCaseFontInTable();
        locale = SystemPreferences.getInstance().getLocale();
        // Repainting makes visible cells pick up the new case setting.
        if (table != null) {
            table.repaint();
        }
    }

    // -------------------------------------------------------------------------
    // Performance, empty methods
    // -------------------------------------------------------------------------
    /**
     * Prevent calls to {@code validate} to repaint table.
     */
    @Override
	public final void validate() {
    }

    /**
     * Prevent calls to {@code revalidate} to repaint table.
     */
    @Override
	public final void revalidate() {
    }

    /**
     * Prevent firing of property changes.
     */
    @Override
    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    }

    /**
     * Prevent firing of property changes.
     */
    @Override
    public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }

    /**
     * Prevent calls to {@code repaint} for performance.
     */
    @Override
	public final void repaint(long tm, int x, int y, int width, int height) {
    }

    /**
     * Prevent calls to {@code repaint} for performance.
     */
    @Override
	public final void repaint(Rectangle r) {
    }
}
