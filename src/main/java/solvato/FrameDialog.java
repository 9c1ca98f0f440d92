package solvato;

import java.awt.Frame;

/**
 * The dialog window that holds the pitch configuration panel.
 */
final class FrameDialog extends ArchiveDialogBase {

    FrameDialog(PitchConfigDialog panel, Frame parent, String title) {
        super(parent);
        setTitle(title);
    }
}
