/*
 * An icon for a MIDI port, built either from a resource key whose name ControllerHost resolves, or
 * from a live MidiDevice whose Info name is stored lower-cased. The image is swapped between an
 * active and an inactive URL on demand. The text accessors read the device's Info on each call and
 * fall back to "no midi" when no device is set, or to "?" or "Unknown Device" when the device has
 * no Info.
 */
package solvato;

import java.net.URL;

import javax.sound.midi.MidiDevice;
import javax.swing.ImageIcon;

public final class MidiDeviceIcon extends ImageIcon implements MidiPortInfo {
	
	private MidiDevice device;
	private String deviceName, resourceKey;
	private URL activeIconUrl, inactiveIconUrl;

	public MidiDeviceIcon(String resourceKey) {
		this.resourceKey = resourceKey;
		this.deviceName = ControllerHost.getInstance().resolveName(this.resourceKey);
	}
	
	public final String getDeviceId() {
		return resourceKey;
	}

	/**
	 * Leaves resourceKey null, so getDeviceId returns null for icons built this way. deviceName
	 * stays null if the device or its Info is missing.
	 */
	public MidiDeviceIcon(MidiDevice midiDevice) {
		device = midiDevice;
		String s;
		if ((device != null) && (device.getDeviceInfo() != null)) {
			s = device.getDeviceInfo().getName();
			deviceName = s.toLowerCase();
		}
	}
	
	/**
	 * Does nothing while no active URL has been set; the image is loaded afresh from the URL on
	 * every call.
	 */
	public final void applyActiveIcon() {
		if (activeIconUrl != null) {
			ImageIcon icon = new ImageIcon(activeIconUrl);
			this.setImage(icon.getImage());
		}
	}
	
	public final void applyInactiveIcon() {
		if (inactiveIconUrl != null) {
			ImageIcon icon = new ImageIcon(inactiveIconUrl);
			this.setImage(icon.getImage());
		}
	}

	public final void setActiveIconUrl(URL url) {
		this.activeIconUrl = url;
	}

	public final void setInactiveIconUrl(URL url) {
		this.inactiveIconUrl = url;
	}
	
	@Override
	public final String toString() {
		// Gives "vendor name - description(version)"; for example, vendor "Acme", name "Pad",
		// description "Port" and version "1.0" give "Acme Pad - Port(1.0)".
		if (device == null) {
			String s = "no midi";
			return s;
		}
		MidiDevice.Info info;
		if ((info = device.getDeviceInfo()) != null) {
			return (device == null ? null : (info = device.getDeviceInfo()) != null ? info.getVendor() : "?") + " " + describeDeviceName() + " - " + getDescription() + "(" + (
				device == null ? null : (info = device.getDeviceInfo()) != null ? info.getVersion() : "?") + ")";
		} else {
			return "Unknown Device";
		}
	}
	
	public final MidiDevice getMidiDevice() {
		return device;
	}

	public final void setDevice(MidiDevice d) {
		device = d;
	}
	
	@Override
	public final String getDescription() {
		if (device == null)
			return null;
		MidiDevice.Info info;
		if ((info = device.getDeviceInfo()) != null)
			return info.getDescription();
		else
			return "?";
	}

	/**
	 * The stored name wins only when no device is attached, as for key-built icons. Otherwise the
	 * live Info name is lower-cased, and an icon with neither a device nor a name yields "no
	 * midi".
	 */
	public final String getPortName() {
		if ((deviceName != null) && (device == null))
			return deviceName;
		else
			return describeDeviceName().toLowerCase();
	}
	
	public final String getDeviceName() {
		return deviceName;
	}
	
	private String describeDeviceName() {
		if (device == null)
			return "no midi";
		MidiDevice.Info info;
		if ((info = device.getDeviceInfo()) != null)
			return info.getName();
		else
			return "Unknown Device";
	}
}
