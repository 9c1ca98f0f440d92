package solvato;

import java.awt.BorderLayout;

final class BorderLayoutPanel extends BasePanel
{
    BorderLayoutPanel(ItunesImportDialog owner)
    {
    }

    @Override
    protected final void buildLayout()
    {
        this.setLayout(new BorderLayout());
    }
}
