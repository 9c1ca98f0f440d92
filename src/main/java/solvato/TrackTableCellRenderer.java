/*
 * Renders every cell of a track table through one reused label component. Each call formats the
 * value by its model column, blanking sentinel values, draws a top border on the highlighted row
 * and swaps the text for an animated loader icon in column 0 of the row holding the table's
 * current track. The renderer listens to system preferences: a change of the uppercase-font key
 * reloads the uppercase flag and locale and repaints the table, and the flag then upper-cases each
 * cell's final text.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.DotDecimalFormat;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXTable;

/**
 * The cell renderer draws the cells of a track table. If the row belongs to
 * the current track, a loader is displayed instead of the track number.
 */
public class TrackTableCellRenderer extends AntialiasedTableCellRenderer implements PreferenceChangeListener {

    private boolean upperCaseFont;
    protected AbstractTrackTable table;
    private Locale locale;
    /**
     * Holds -1 when no row is highlighted.
     */
    private int highlightedRow = -1;
    /**
     * Static, so every renderer instance shares the one loader icon.
     */
    private static ImageIcon loaderIcon;
    private static DecimalFormat numberFormat = new DotDecimalFormat();

    private void loadLoaderIcon() {
        // Each construction reloads the shared icon, so the image observer that receives the
        // animated GIF's frame updates is built around the newest renderer.
        loaderIcon = new ImageIcon(TrackTableCellRenderer.class.getResource("/res/pics/stuff/ajax-loader2.gif"));
        loaderIcon.setImageObserver(new PlaylistImageObserver(this));
    }

    public TrackTableCellRenderer(AbstractTrackTable table) {
        BorderFactory.createMatteBorder(1, 1, 1, 1, SkinManager.focusBorderColor);
        Logger.getLogger(this.getClass().getName());
        this.table = table;
        loadLoaderIcon();
        // Registers before the first read so that later uppercase-font changes reach this
        // renderer; reloadPreferences then sets the current values for the first paint.
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
        reloadPreferences();
    }

    public TrackTableCellRenderer(AbstractTrackTable table, PlaylistModel view) {
        BorderFactory.createMatteBorder(1, 1, 1, 1, SkinManager.focusBorderColor);
        Logger.getLogger(this.getClass().getName());
        this.table = table;
        loadLoaderIcon();
        SystemPreferences.getInstance().addPreferencesChangeListener(this);
        reloadPreferences();
    }

    /**
     * All heavy lifting for retrieving the track at the given row and
     * inspecting its status goes here. The loader is being drawn if the track
     * is the current track of the playlist. In addition, the highlighted row
     * gets a top border.
     */
    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // hasFocus is passed on as false, so the superclass call never sees the cell as focused.
        super.getTableCellRendererComponent(jTable, value, isSelected, false, row, column);
        // Formatting is chosen by model column, so moving columns in the view does not change how
        // a value is shown.
        int columnModelIndex = jTable.convertColumnIndexToModel(column);
        if (jTable instanceof JXTable) {
            ((JXTable) jTable).convertRowIndexToModel(row);
        }

        // alignment
        if (columnModelIndex == 2 ||
                columnModelIndex == 3) {
            setHorizontalAlignment(LEFT);
        } else {
            setHorizontalAlignment(CENTER);
        }

        if (columnModelIndex == 8) {
            String text = "";
            int wetness;
            // A value of -1 renders as an empty cell; 42 renders as "42".
            if ((wetness = ((Integer)value).intValue()) != -1) {
                text = String.valueOf(wetness);
            }
            setText(text);
        } else if (columnModelIndex == 5) {  
            String text = "";
            double gain;
            // A gain of exactly zero renders empty; any other value goes through the shared number
            // format.
            if ((gain = ((Double)value).doubleValue()) != 0) {
                text = numberFormat.format(value);
            }
            setText(text);
        } else if (columnModelIndex == 14) {
            String text = "";
            int bitRate;
            if ((bitRate = ((Integer)value).intValue()) != -1) {
                // For example 128 becomes "128 kbit/s", and -1 renders empty.
                text = String.valueOf(bitRate) + " kbit/s";
            }
            setText(text);
        } else {
            setText(String.valueOf(value));
        }
        

        Border paintBorder = getBorder();
        // Only the highlighted row gets a one-pixel top border in the highlight colour; other rows
        // keep the border left by the superclass call.
        if (highlightedRow == row) {
            paintBorder = BorderFactory.createMatteBorder(1, 0, 0, 0, SkinManager.highlightColor);
            setBorder(paintBorder);
        } else {
            setBorder(paintBorder);
        }

        // show the loader icon for the current track
        TrackEntry trackEntry = table.getTrackAt(row);

        // The same component paints every cell, so the icon must be cleared or the loader would
        // appear in other cells.
        setIcon(null);
  

        /* 
         * Draw icon if the current track is there.
         */
        if (trackEntry != null && columnModelIndex == 0) {
            TrackEntry currentTrackEntry = table.getCurrentTrack();

            if(currentTrackEntry != null && currentTrackEntry.equals(trackEntry)) {
              setIcon(loaderIcon);
              setText("");
            }
        }
        
        // Runs last, so formatted numbers and units are also upper-cased; the loader cell's empty
        // text stays empty.
        if (upperCaseFont) {
          String transformedString = getText().toUpperCase(locale);
          setText(transformedString);
        }

        return this;
    }

    /**
     * Removes the highlight.
     */
    public final void resetHighlight(int i_row) {
        // -1 matches no row index, so no row gets the top border.
        highlightedRow = -1;
    }

    public void preferenceChange(PreferenceChangeEvent pce) {
        String prefKey = pce.getKey();

        // Only this key triggers a reload; the locale is re-read at the same time.
        if(prefKey.equals("soundplayer.use_uppercase_font")) {
          reloadPreferences();
        }
    }

    private void reloadPreferences() {
      upperCaseFont = SystemPreferences.getInstance().sp_useUpperCaseFontInTable();
      locale = SystemPreferences.getInstance().getLocale();

      // repaint table to apply the new settings
      if(table != null) {
        // Repainting makes the visible cells render again with the new settings.
        table.repaint();
      }
    }

}
