/*
 * Builds the deck area as a card panel stacked above a clock panel, with the single
 * DualSoundPlayer instance shared by the merged playlist and waitlist table it creates.
 */
package solvato;

import info.clearthought.layout.TableLayout;

import org.jdesktop.swingx.JXPanel;

/**
 * Holds the card panel above the clock panel
 */
public final class DeckContainerPanel extends JXPanel{

    private WaitlistTable waitlistTable;

    private ClockPanel clockPanel;
	private MergedPlaylist mergedPlaylist;
    private DualSoundPlayer dualSoundPlayer = DualSoundPlayer.getInstance();



	public DeckContainerPanel() {

		
		// Built first because the waitlist table takes it as an argument, and the table is in turn
		// handed to the clock panel.
		mergedPlaylist=new MergedPlaylist( 3, dualSoundPlayer);

         waitlistTable = new WaitlistTable(this, dualSoundPlayer,mergedPlaylist);
		new YellowPanel();
		clockPanel = new ClockPanel(this, waitlistTable);

        setLayout(new TableLayout(new double[][] {{TableLayout.FILL},
                                                        {TableLayout.FILL,
                                                         TableLayout.PREFERRED}}));

        dualSoundPlayer.getBalanceControl().getSampleSection().restoreSelectedCard();

        add(new CardPanel(null), "0,0");

        add(clockPanel, "0,1");

	}



}
