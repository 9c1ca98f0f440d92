package solvato;

/**
 * Marks the things that describe a MIDI port.
 */
public interface MidiPortInfo {
}
