/*
 * Table cell editor for an integer rating that reuses one StarRatingPanel for every cell. A mouse
 * event starts editing only after a double click, while any other event starts it at once.
 * shouldSelectCell makes the panel interactive, and stopping or cancelling switches it back before
 * listeners are notified.
 */
package com.solvato.widgets.filearchive;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.solvato.main.view.skinning.SkinManager;

public final class RatingCellEditor extends AbstractCellEditor implements TableCellEditor
{
    /**
     * Number of clicks a mouse event needs before it starts editing.
     */
    private int               clickCount    = 2;
    private StarRatingPanel   ratingPanel   = new StarRatingPanel ( true );


    public RatingCellEditor()
    {
        super();

        this.ratingPanel.setBorder ( BorderFactory.createMatteBorder ( 1, 1, 1, 1, SkinManager.focusBorderColor ) );
        this.ratingPanel.setBackground ( Color.white );
    }

    public final Component getTableCellEditorComponent ( final JTable table, final Object value, final boolean isSelected, final int row, final int column )
    {
        // The cell value must be a non-null Integer, or the cast or the intValue call fails.
        Integer rating = (Integer) value;
        this.ratingPanel.setRating ( rating.intValue() );
        return this.ratingPanel;
    }

    public final Object getCellEditorValue()
    {
        // The panel's current rating is what the table stores once editing stops.
        return this.ratingPanel.getRating();
    }

    public final boolean isCellEditable ( final EventObject evt )
    {
        if ( evt instanceof MouseEvent )
        {
            return ( ( (MouseEvent) evt ).getClickCount() >= clickCount ) ? true : false;
        }

        // Keyboard and programmatic edit requests are always accepted.
        return true;
    }

    public final boolean shouldSelectCell ( EventObject evt )
    {
        this.ratingPanel.setInteractive ( true );
        return true;
    }

    public final boolean stopCellEditing()
    {
        this.ratingPanel.setInteractive ( false );
        fireEditingStopped();
        return true;
    }

    public final void cancelCellEditing()
    {
        this.ratingPanel.setInteractive ( false );
        fireEditingCanceled();
    }
}
