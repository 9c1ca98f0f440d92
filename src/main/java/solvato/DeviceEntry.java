/*
 * Holds a device's name and description. Equality goes by name alone, and toString shows "name
 * (description)".
 */
package solvato;

public final class DeviceEntry {
    private String name;
    private String description;

    public DeviceEntry(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof DeviceEntry) {
            // Two entries with the same name are equal even when their descriptions differ.
            return ((DeviceEntry)other).name.equals(this.name);
        }
        // Any object that is not a DeviceEntry falls back to Object identity.
        return super.equals(other);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.name) + " (" + this.description + ")";
    }
}
