/*
 * Mouse adapter that opens the product website in the system browser through Native_HC when a
 * click lands inside PanelFactory's linkArea; clicks elsewhere are ignored.
 */
package solvato;

import com.bley.nativeX.windows.Native_HC;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

// ##########################################################################################################################
// Class: WebsiteLinkAdapter: opens the website when the link area is clicked.
//
final class WebsiteLinkAdapter extends MouseAdapter
{
	private PanelFactory			mainWindow;

	// ------------------------------------------------------------------------------------------------------------------
	WebsiteLinkAdapter(PanelFactory mainWindow)
	{
		super();
		this.mainWindow = mainWindow;
	}

	// ------------------------------------------------------------------------------------------------------------------
	@Override
	public final void mouseClicked(MouseEvent evt)
	{
		// The event point is in the source component's coordinates, so linkArea must be expressed
		// in the same coordinates.
		if(mainWindow.linkArea.contains(evt.getPoint()))
		{
			try
			{
				// If the URL fails to parse, the exception is swallowed and nothing opens.
				URL url = new URL("http://www.mixstation.example/index.php?c=uma=3");
				Native_HC.openURLInBrowser(url);
			}
			catch(MalformedURLException ex)
			{
			}
			return;
		}
	}

}
