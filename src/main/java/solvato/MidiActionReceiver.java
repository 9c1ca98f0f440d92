package solvato;

import java.util.logging.Logger;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.swing.Action;
import javax.swing.ActionMap;

/**
 * Receives the messages of a MIDI controller and hands each mapped one to its action.
 */
public abstract class MidiActionReceiver implements Receiver {

    protected Logger logger;
    protected ControllerHost handler;
    protected ActionMap actionMap;
    protected CommandCodes keyMap;

    public abstract ActionMap getActionMap();

    public void send(MidiMessage message, long timeStamp) {
        if (!(message instanceof ShortMessage) || keyMap == null) {
            return;
        }
        ActionContext context = new ActionContext((ShortMessage) message);
        ActionContext stroke = keyMap.getMidiStroke(context);
        if (stroke == null) {
            logger.fine("No action for MIDI " + context.getKey());
            return;
        }
        Action action = getActionMap().get(stroke.getAction());
        if (action instanceof OverridableAction) {
            ((OverridableAction) action).actionPerformed(context, stroke.getPlayer());
        } else {
            logger.fine("No action for " + stroke.getAction());
        }
    }

    public abstract void close();
}
