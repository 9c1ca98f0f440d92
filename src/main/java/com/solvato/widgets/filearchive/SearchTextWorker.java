/*
 * Runs a title search on a worker thread: the search field's text goes into a TrackMetadata
 * pattern, and the archive table shows the results. On success, done clears the field and
 * reselects the current search type; failures are only logged.
 */
package com.solvato.widgets.filearchive;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

final class SearchTextWorker extends SwingWorker
{
    private SearchPanel panel;

    SearchTextWorker ( final SearchPanel panel )
    {
        this.panel = panel;
    }

    protected final Object doInBackground()
    {
        TrackMetadata pattern = new TrackMetadata();
        pattern.setTitle ( this.panel.searchField.getText() );
        return this.panel.archiveTable.showSearchResults ( pattern, true );
    } // doInBackground()

    protected final void done()
    {
        try
        {
            // The result is the Boolean returned by showSearchResults.
            boolean success = ( (Boolean) get() ).booleanValue();
            if ( success )
            {
                this.panel.searchField.setText ( "" );

                // reselect the current search type so a selection change is fired
                int index = this.panel.searchTypeBox.getSelectedIndex();
                // Switching to index 0 and back to the saved index makes the combo box fire a
                // selection change for the current type.
                this.panel.searchTypeBox.setSelectedIndex ( 0 );
                this.panel.searchTypeBox.setSelectedIndex ( index );
            }
        }
        catch ( InterruptedException e )
        {
            panel.logger.log ( Level.WARNING, "", e );
        }
        catch ( ExecutionException e )
        {
            panel.logger.log ( Level.WARNING, "", e );
        }
    } // done()
}
