package solvato;

/**
 * A function a MIDI control can be bound to (the constants are in MidiActions).
 */
public final class MidiAction {

    private String name;

    public MidiAction(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
