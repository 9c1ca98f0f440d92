/*
 * Builds a demo start card by skinning the owner's startCard, not this panel, with a background
 * image chosen by owner.language and adding four image buttons from DemoDialog's factories. A
 * close button is also created and wired to a listener that receives this panel.
 */
package com.solvato.main.view;

import solvato.BasePanel;
import solvato.ButtonBarPanel;
import solvato.ImageButton;
import solvato.ShortcutButton2;
import solvato.SkinPanelUI;

final class Demo1Panel extends BasePanel {

	final DemoDialog owner;

	Demo1Panel(DemoDialog owner) {
		this.owner = owner;
	}

	@Override
	protected final void buildUi() {
		SkinPanelUI panelUi = new SkinPanelUI();
		panelUi.setBackgroundUrl(Demo1Panel.this.getClass().getResource("/res/pics/main/demo1_bg_" + owner.language + ".png"));
		owner.startCard.setUI(panelUi);

		// With no layout manager, each button keeps the absolute position its factory gives it.
		owner.startCard.setLayout(null);

		ImageButton nokBtn = DemoDialog.createBuyButton(owner);
		owner.startCard.add(nokBtn);
		ImageButton okBtn = DemoDialog.createFreeButton(owner);
		owner.startCard.add(okBtn);
		ImageButton onlineHelpBtn = DemoDialog.createStartButton(owner);
		owner.startCard.add(onlineHelpBtn);
		ImageButton youtubeBtn = DemoDialog.createActivateButton(owner);
		owner.startCard.add(youtubeBtn);

		ShortcutButton2 back = new ShortcutButton2(owner.messages.createMessageNew("registration/card[@id='card1']/button[@id='close']/text"));

		back.addActionListener(new Demo1RefreshActionListener(this));

		ButtonBarPanel buttonPanel = new ButtonBarPanel();
		buttonPanel.add(back);
	}
}
