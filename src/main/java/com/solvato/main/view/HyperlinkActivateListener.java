/*
 * Listens for hyperlink events on the result panel and, when a link whose description is
 * "activate" is clicked, opens the demo activation dialog for that panel's owner.
 */
package com.solvato.main.view;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** This HyperlinkListener activates the demo when the "activate" link is clicked.
*/
final class HyperlinkActivateListener implements HyperlinkListener
{
	private RegistrationResultPanel owner;
	
	HyperlinkActivateListener(RegistrationResultPanel owner)
	{
		super();
		
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Hover enter and exit events are ignored, so only a click acts.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			final String description = e.getDescription();

			// Compares the raw link text rather than a resolved URL, so any other link falls
			// through with no effect.
			if (description.equals("activate"))
			{
				DemoDialog.showActivationDialog(owner.owner);
			}
		}
	}
}
