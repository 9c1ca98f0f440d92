package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the clock switches to the next clock type (analog 1, analog 2, digital) and keeps it.
 */
final class ClockMouseListener extends MouseAdapter {

    private ClockPanel2 owner;

    ClockMouseListener(ClockPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        int type = (owner.clockType + 1) % 3;
        owner.setClockType(type);
        SystemPreferences.getInstance().setGeneralClocktype(type);
    }
}
