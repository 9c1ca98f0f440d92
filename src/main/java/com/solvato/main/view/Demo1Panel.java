package com.solvato.main.view;

import solvato.BasePanel;
import solvato.ButtonBarPanel;
import solvato.ImageButton;
import solvato.ShortcutButton2;
import solvato.SkinPanelUI;

final class Demo1Panel extends BasePanel {

	final private DemoDialog owner;

	Demo1Panel(DemoDialog owner) {
		this.owner = owner;
	}

	@Override
	protected final void buildUi() {
		SkinPanelUI panelUi = new SkinPanelUI();
		panelUi.setBackgroundUrl(Demo1Panel.this.getClass().getResource("/res/pics/main/demo1_bg_" + owner.language + ".png"));
		owner.startCard.setUI(panelUi);

		owner.startCard.setLayout(null);

		ImageButton nokBtn = owner.getNokBtn();
		owner.startCard.add(nokBtn);
		ImageButton okBtn = owner.getOkBtn();
		owner.startCard.add(okBtn);
		ImageButton onlineHelpBtn = owner.getOnlineHelpBtn();
		owner.startCard.add(onlineHelpBtn);
		ImageButton youtubeBtn = owner.getYoutubeBtn();
		owner.startCard.add(youtubeBtn);

		ShortcutButton2 back = new ShortcutButton2(owner.messages.createMessageNew("registration/card[@id='card1']/button[@id='close']/text"));

		back.addActionListener(new BrRefreshActionListener(this));

		ButtonBarPanel buttonPanel = new ButtonBarPanel();
		buttonPanel.add(back);
	}
}
