package solvato;

import java.awt.BorderLayout;

/**
 * The MIDI card of the middle console: the console mode buttons.
 */
public final class MidiPanel extends ConsoleModePanel {

    private DualSoundPlayer owner;

    public MidiPanel(DualSoundPlayer owner) {
        this.owner = owner;
        setOpaque(false);
        setLayout(new BorderLayout());
        add(createConsoleModeButtonsPanel(), BorderLayout.NORTH);
    }
}
