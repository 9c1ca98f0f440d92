package com.solvato.main.view;

import solvato.BasePanel;
import solvato.DemoPanel;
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
        panelUI.setBackgroundUrl(getClass().getResource("/res/pics/main/demo2_bg_" + owner.language + ".png"));
        owner.firstCard.setUI(panelUI);
        owner.firstCard.setLayout(null);
        DemoPanel panel1 = DemoContinueDialog.createLeftPanel(owner);
        owner.firstCard.add(panel1);
        DemoPanel panel2 = DemoContinueDialog.createRightPanel(owner);
        owner.firstCard.add(panel2);
    }
}
