/*
 * Switches the given dual sound player panel to its artist card whenever an action event reaches
 * this listener.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ArtistCardListener implements ActionListener {
	private DualSoundPlayerPanel numberFormat;


	ArtistCardListener (DualSoundPlayerPanel soundPlayerPanel) {
		this.numberFormat = soundPlayerPanel;
	}


    public final void actionPerformed( ActionEvent actionEvent ) {
		this.numberFormat.showCard( "card.artist" );
	}
}
