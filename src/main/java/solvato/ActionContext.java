package solvato;

import javax.sound.midi.ShortMessage;

/**
 * A MIDI stroke: the channel, command and first data byte that identify a control,
 * the player it belongs to, its action and the message that came in.
 */
public class ActionContext {

    private int player;
    private int channel;
    private int command;
    private int data1;
    private MidiAction action;
    private ShortMessage message;

    public ActionContext(int player, int channel, int command, int data1) {
        this.player = player;
        this.channel = channel;
        this.command = command;
        this.data1 = data1;
    }

    public ActionContext(int channel, int command, int data1) {
        this(0, channel, command, data1);
    }

    public ActionContext(ShortMessage message) {
        this(0, message.getChannel(), message.getCommand(), message.getData1());
        this.message = message;
    }

    public ShortMessage getMessage() {
        return message;
    }

    /**
     * The value of the control (second data byte, 0-127).
     */
    public int getValue() {
        return message == null ? 0 : message.getData2();
    }

    public int getPlayer() {
        return player;
    }

    public MidiAction getAction() {
        return action;
    }

    public void setAction(MidiAction action) {
        this.action = action;
    }

    public String getKey() {
        return channel + "/" + command + "/" + data1;
    }

    public String getCommandKey() {
        return command + "/" + data1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActionContext)) {
            return false;
        }
        ActionContext other = (ActionContext) o;
        return channel == other.channel && command == other.command && data1 == other.data1;
    }

    @Override
    public int hashCode() {
        return (channel * 256 + command) * 256 + data1;
    }
}
