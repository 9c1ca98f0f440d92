/*
 * Builds the first card of a DemoContinueDialog rather than this panel itself. It sets a skinned
 * background chosen by language, uses a null layout, and adds the dialog's continue and buy
 * buttons.
 */
package com.solvato.main.view;

import solvato.BasePanel;
import solvato.ImageButton;
import solvato.SkinPanelUI;

final class Demo2Panel extends BasePanel
{
    private DemoContinueDialog owner;

    Demo2Panel(DemoContinueDialog d)
    {
        owner = d;
    }

    @Override
    protected final void buildUi()
    {
        SkinPanelUI panelUI = 
        new SkinPanelUI();
        // Example: language "de" loads /res/pics/main/demo2_bg_de.png.
        panelUI.setBackgroundUrl(getClass().getResource("/res/pics/main/demo2_bg_" + owner.language + ".png"));
        owner.firstCard.setUI(panelUI);
        owner.firstCard.setLayout(null);
        ImageButton panel1 = owner.createContinueButton();
        owner.firstCard.add(panel1);
        ImageButton panel2 = owner.createBuyButton();
        owner.firstCard.add(panel2);
    }
}
