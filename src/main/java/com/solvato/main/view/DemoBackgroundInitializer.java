package com.solvato.main.view;

import solvato.BasePanel;
import solvato.ImageButton;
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

		// The image depends on owner.language, e.g. "de" loads /res/pics/main/demo3_bg_de.png;
		// getResource returns null when no such file exists.
		uiDelegate.setBackgroundUrl(getClass().getResource("/res/pics/main/demo3_bg_" + owner.language + ".png"));

		owner.firstCard.setUI(uiDelegate);
		// With a null layout, the buttons added below appear only where their own bounds place
		// them.
		owner.firstCard.setLayout(null);

		// add header panel
		final ImageButton headerPanel = owner.createQuitButton();
		owner.firstCard.add(headerPanel);

		// add message panel
		final ImageButton messagePanel = owner.createBuyButton();
		owner.firstCard.add(messagePanel);

		// add button panel
		final ImageButton buttonPanel = owner.createFreeButton();
		owner.firstCard.add(buttonPanel);
	}
}
