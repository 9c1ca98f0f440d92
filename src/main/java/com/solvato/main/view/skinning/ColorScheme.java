/*
 * Pairs a color scheme's id with its display name; toString yields the name, so list widgets show
 * it.
 */
package com.solvato.main.view.skinning;

public final class ColorScheme {
	private String schemeId = "default";
	private String schemeName;

	public ColorScheme(String schemeId, String schemeName) {
		this.schemeId = schemeId;
		this.schemeName = schemeName;
	}
	
	@Override
	public final String toString() {
		return schemeName;
	}
	
	public final String getSchemeId() {
		return schemeId;
	}
}
