package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** A panel with 5 stars to provide a GUI-widget for track ratings. */
public final class StarRatingPanel extends JPanel
{
	protected int rating = 0;

	protected ImageIcon fullStarIcon = new ImageIcon(this.getClass().
	    getResource("/res/pics/widgets/filearchive/star_full.png"));
	protected ImageIcon emptyStarIcon = new ImageIcon(this.getClass().
	    getResource("/res/pics/widgets/filearchive/star_empty.png"));
	protected JLabel[] starLabels = new JLabel[5];
	boolean interactive;
	private MouseAdapter clickHandler;

	/** Constructor. */
	public StarRatingPanel(boolean hasListeners)
	{
		this(0, hasListeners);
	}

	/** Constructor. The panel starts with a rating of 0. */
	public StarRatingPanel(int rating, boolean hasListeners)
	{
		this.rating = 0;
		// With a null layout, every star label is placed and sized by hand.
		this.setLayout(null);

		// Five star labels, all empty at first.
		JLabel label;
		int minWidth = 0;

		for (int i = 0; i < starLabels.length; i++)
		{
			label = new JLabel(emptyStarIcon);
			label.setVerticalAlignment(SwingConstants.CENTER);
			// The stars are 13 pixels wide, side by side from x=2. The fifth star spans x=54 to
			// 67.
			label.setLocation(i * 13 + 2, 1);
			label.setSize(13, 13);
			// The name holds the 1-based position, "1" to "5".
			label.setName(String.valueOf(i + 1));

			starLabels[i] = label;
			this.add(label);
		}

		if (hasListeners) this.addMouseListeners();
	}

	/** Adds the click handler to every star label. */
	private void addMouseListeners()
	{
		clickHandler = new RatingMouseListener(this);
		
		for (JLabel l: starLabels) l.addMouseListener(clickHandler);
	}

	/** Getter. */
	public final int getRating()
	{
		return this.rating;
	}

	/** Setter. Shows as many full stars as the rating, the rest empty. */
	public final void setRating(int r)
	{
		this.rating = r;

		// r must be between 0 and 5. Any other value makes an index fall outside starLabels.
		for (int i = 0; i < rating; i++)
		{
			starLabels[i].setIcon(fullStarIcon);
		}

		for (int i = rating; i < 5; i++)
		{
			starLabels[i].setIcon(emptyStarIcon);
		}

		this.repaint();
	}

	/** Setter. */
	public final void setInteractive(boolean interactive)
	{
		this.interactive = interactive;
	}

	/** Enable or disable all labels of the star rating panel. */
	public final void setEnabled(boolean enabled)
	{
		// Only the star labels change. The panel's own enabled state is left as it is.
		for (JLabel star: starLabels)
		{
			star.setEnabled(enabled);
		}
	}
}
