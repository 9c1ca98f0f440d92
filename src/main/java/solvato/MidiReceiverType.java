/*
 * Lists the supported MIDI controllers, pairing each with the receiver class that handles it and
 * the name shown through toString. copyValues hands out a fresh array, so callers can reorder or
 * change it without affecting the constants.
 */
package solvato;

import com.solvato.midi.bcd2000.BCD3000Receiver;
import com.solvato.midi.bcd2000.XP10Receiver;
import com.solvato.midi.denonhc4500.MidiReceiver_DenonHC4500;
import com.solvato.midi.herculesdjconsole.HerculesDjConsoleMk2Receiver;
import com.solvato.midi.herculesdjconsole.HerculesDjConsoleReceiver;
import com.solvato.midi.herculesdjconsole.HerculesDjControlMp3Receiver;
import com.solvato.midi.totalcontrol.TotalControlReceiver;
import com.solvato.midi.xponent.XponentReceiver;

public enum MidiReceiverType {
	MR_BCD2000(MidiReceiver_DenonHC4500.class, "Behringer BCD2000"),
	MR_BCD3000(BCD3000Receiver.class, "Behringer BCD3000"),
	MR_EXSXP10(XP10Receiver.class, "EKS XP-10"),
	/**
	 * This entry takes its display name from the receiver class's deviceName constant rather than
	 * a literal.
	 */
	MR_HERCULES_DJ_CONSOLE(HerculesDjConsoleReceiver.class, HerculesDjConsoleReceiver.deviceName),
	MR_HERCULES_DJ_CONSOLE_MK2(HerculesDjConsoleMk2Receiver.class, "Hercules DJ Console MK2"),
	MR_HERCULES_DJ_CONSOLE_RMX(HerculesRmxReceiver.class, "Hercules DJ Console Rmx"),
	MR_HERCULES_DJ_CONTROL_MP3(HerculesDjControlMp3Receiver.class, "Hercules DJ Control MP3"),
	MR_XPONENT(XponentReceiver.class, "M-AUDIO XPONENT"),
	MR_TOTAL_CONTROL(TotalControlReceiver.class, "Numark Total Control"),
	MR_DENON_HC4500(MidiReceiver_DenonHC4500.class, "Denon DN-HC4500");

	//-------------------------
	private Class receiverClass;
	/**
	 * The human-readable name, returned by toString instead of the constant's identifier.
	 */
	private String displayName;

    //-------------------------
    public static final MidiReceiverType[] copyValues() {

        // values() already yields a new array on each call; the clone adds another copy. Either
        // way, a caller's changes never reach the enum.
        MidiReceiverType[] temp = (MidiReceiverType[])MidiReceiverType.values().clone();
        
        return temp;
    } // -/ niete de methodo copyValues()

    //-------------------------
    /**
	 * @param receiverClass
	 * @param displayName
	 */
	private MidiReceiverType(Class receiverClass, String displayName) {
		this.receiverClass = receiverClass;
		this.displayName = displayName;
	}	
    
    //-------------------------
	public final Class getReceiverClass() {
		return receiverClass;
	}

    //-------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// Wherever a constant is turned into text, the device name appears, e.g. "Numark Total
		// Control" rather than MR_TOTAL_CONTROL.
		return this.displayName;
	}
}
