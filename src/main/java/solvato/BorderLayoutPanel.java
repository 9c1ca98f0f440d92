/*
 * Panel whose UI build step only installs a BorderLayout; the constructor ignores its owner.
 */
package solvato;

import java.awt.BorderLayout;

final class BorderLayoutPanel extends BasePanel
{
    BorderLayoutPanel(ItunesImportDialog owner)
    {
    }

    @Override
    protected final void buildUi()
    {
        this.setLayout(new BorderLayout());
    }
}
