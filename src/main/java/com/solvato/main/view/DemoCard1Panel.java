/*
 * Skins the parent's cardPanel with a background image chosen by parent.language and places the
 * buy and free buttons on it with no layout manager, so their factory-set positions hold; the
 * panel size is then printed to standard output.
 */
package com.solvato.main.view;

import solvato.BasePanel;
import solvato.ImageButton;
import solvato.SkinPanelUI;

final class DemoCard1Panel extends BasePanel {

	private DemoDialog parent;

	DemoCard1Panel(DemoDialog parent) {
		this.parent = parent;
	}

	@Override
	protected final void buildUi() {
		SkinPanelUI panelUi = new SkinPanelUI();
		panelUi.setBackgroundUrl(DemoCard1Panel.this.getClass().getResource(
				"/res/pics/main/demo_bafree_bg_" + parent.language + ".png"));
		parent.cardPanel.setUI(panelUi);
		parent.cardPanel.setLayout(null);

		ImageButton nokBtn = DemoDialog.createBuyButton(parent);
		parent.cardPanel.add(nokBtn);
		ImageButton okBtn = DemoDialog.createFreeButton(parent);
		parent.cardPanel.add(okBtn);

		System.out.println("card1.getHeight() xx= " + parent.cardPanel.getSize());
	}
}
