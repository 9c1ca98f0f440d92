package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;

import solvato.LabelledAction;
import solvato.SelectionTarget;
import solvato.Track;

/** Plays the selected track of the file archive's table in the preview player. */
final class PreviewTrackAction extends LabelledAction {

    private FileArchiveTable table;

    PreviewTrackAction(FileArchiveTable table, String name, int id) {
        super(name, id);
        this.table = table;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Track track = table.getSelectedTrack();
        if (track != null) {
            SelectionTarget.forPanel(table.getOwner()).select(track);
        }
    }
}
