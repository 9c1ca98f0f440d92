/*
 * Label that copies its font from a ScrollingLabel on every UI refresh and then asks that label to
 * update its layout.
 */
package solvato;

final class FontSyncedComponent extends AntialiasedLabel {
	private ScrollingLabel fontSource;
	
	//----------------------------------------------------
	FontSyncedComponent(ScrollingLabel fontSource) {
		super();
		this.fontSource = fontSource;
	}
	
	//----------------------------------------------------
	public final void updateUI() {
		super.updateUI();
		if (fontSource != null) {
			this.setFont(fontSource.getFont());
			fontSource.updateLayout();
		}
	}

}
