package com.solvato.main.view;

import solvato.BasePanel;
import solvato.DemoPanel;
import solvato.SkinPanelUI;

/**
 * This BasePanel builds the first card of the demo activation dialog.
 */
final class DemoBackgroundInitializer extends BasePanel
{
	private DemoActivationDialog owner;

	/**
	 * Constructor of the Class.
	 * @param owner The owner of this class.
	 */
	DemoBackgroundInitializer(DemoActivationDialog owner)
	{
		super();

		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void buildUi()
	{
		// set panel UI
		final SkinPanelUI uiDelegate = new SkinPanelUI();

		uiDelegate.setBackgroundUrl(getClass().getResource("/res/pics/main/demo3_bg_" + owner.language + ".png"));

		owner.firstCard.setUI(uiDelegate);
		owner.firstCard.setLayout(null);

		// add header panel
		final DemoPanel headerPanel = DemoActivationDialog.createHeaderPanel(owner);
		owner.firstCard.add(headerPanel);

		// add message panel
		final DemoPanel messagePanel = DemoActivationDialog.createMessagePanel(owner);
		owner.firstCard.add(messagePanel);

		// add button panel
		final DemoPanel buttonPanel = DemoActivationDialog.createButtonPanel(owner);
		owner.firstCard.add(buttonPanel);
	}
}
