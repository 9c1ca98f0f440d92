package solvato;

public enum MidiMessageType {

  CONTROL_CHANGE(0xB0, "Control Change"),
  NOTE_ON(0x90, "Note On"),
  NOTE_OF(0x80, "Note Off"),
  PITCH_BEND(0xE0, "Pitch Bend"),
  PROGRAM_CHANGE(0xC0, "Program Change");

  /**
   * The low four bits are clear here. MIDI puts the channel there, so Note On for channel index 2
   * is 0x92.
   */
  public int status;
  private String label;

  /**
   * Initializes with a status byte and a label.
   * 
   * @param status the status byte for the message
   * @param label the type label to display to the user
   */
  MidiMessageType(int status, String label) {
    this.status = status;
    this.label = label;
  }

  /**
   * @return the label
   */
  @Override
  public final String toString() {
    return label;
  }
}
