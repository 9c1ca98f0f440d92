/*
 * Waits for a playlist chooser to be approved, then starts a file refresh for the chosen playlists
 * and the stored archive item. Property changes with any other name are ignored.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import solvato.ArchiveItem;
import solvato.ControlIds;
import solvato.FileRefreshWorker;
import solvato.PlaylistChooserDialog;
import solvato.ProgressDialog;

final class RefreshListener2 implements PropertyChangeListener
{
    private PlaylistChooserDialog model;
    private ArchiveItem item;
    private FileArchivePanel owner;

    RefreshListener2 ( final FileArchivePanel owner, final PlaylistChooserDialog model, final ArchiveItem item )
    {
        this.owner = owner;
        this.model = model;
        this.item = item;
    }

    public final void propertyChange ( final PropertyChangeEvent event )
    {
        // chooser dialog approved:
        String propertyName = event.getPropertyName();
        if ( ! propertyName.equals ( PlaylistChooserDialog.APPROVED_PROPERTY ) ) return;

        Vector selectedPlaylists = this.model.getSelectedPlaylists();
        FileRefreshWorker task = new FileRefreshWorker ( ControlIds.getInstance(), selectedPlaylists, this.item );
        // The progress dialog is built with the task before execute, so it exists before the task
        // sends its first event.
        new ProgressDialog ( selectedPlaylists, task );
        task.execute();
    } // propertyChange()
}
