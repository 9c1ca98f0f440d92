/*
 * Panel with two equal columns: a title label on the left and a time label on the right, both
 * white on SkinManager.darkGray. It registers as a PlayerListener, but playerStateChanged is
 * empty, so both labels keep their initial text. A static HH:mm:ss formatter is set up once per
 * class load.
 */
package solvato;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.swing.JPanel;

import com.solvato.main.view.skinning.SkinManager;

import org.jdesktop.swingx.JXLabel;

// ##########################################################################################################################
// Class ClockPanel: shows a title label next to a time label.
@SuppressWarnings("serial")
public final class ClockPanel extends JPanel implements PlayerListener
{
    private JXLabel							timeLabel;
    private JXLabel							titleLabel;
    private static SimpleDateFormat			timeFormat = null;
    
    // initialize time-format:
    static
    {
	    timeFormat = new SimpleDateFormat("HH:mm:ss");
	    // With GMT, a millisecond count is formatted without a local offset, e.g. 3723000 becomes
	    // 01:02:03.
	    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    
    // ------------------------------------------------------------------------------------------------------------------
    public ClockPanel(DeckContainerPanel container, WaitlistTable waitlistTable)
	{
		// Two fill columns share the width equally; the single row fills the height.
		double size[][] = { { -1.0, -1.0 }, // Columns
				            { -1.0 }  // Rows
		};
		this.setLayout(new TableLayout(size));
		this.setOpaque(true);
		this.setVisible(true);
		this.setBackground(SkinManager.darkGray);
		
		// create timeLabel:
		timeLabel = new JXLabel("00:00:00");
		timeLabel.setForeground(Color.WHITE);
		
		titleLabel = new JXLabel("Bbbbblllllllllllllllaaa");
		titleLabel.setSize(this.getWidth(), this.getHeight());
		titleLabel.setVisible(true);
		titleLabel.setOpaque(true);
		titleLabel.setForeground(Color.WHITE);
		
	    super.updateUI();
		// "c,c" centres each label horizontally and vertically in its cell.
		this.add(titleLabel, "0,0,c,c");
		this.add(timeLabel,  "1,0,c,c");
	}

    // ------------------------------------------------------------------------------------------------------------------
	public final void playerStateChanged(PlayerEvent evt)
	{
	}
}
