/*
 * Lays out the content panel of an ActivationDialog. A TableLayout places the form panel in a
 * fixed-width left column and the header and footer panels on the right. After that, the dialog's
 * own components are initialized.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import solvato.BasePanel;

final class LayoutBuilder extends BasePanel
{
    private ActivationDialog owner;

    LayoutBuilder(ActivationDialog a)
    {
        owner = a;
    }

    @Override
    protected final void buildUi()
    {
        // Column widths are 163 px and the remaining space. Rows are given FILL and 3 * FILL.
        double[][] size = new double[][]{{163, info.clearthought.layout.TableLayout.FILL}, {info.clearthought.layout.TableLayout.FILL, 3 * info.clearthought.layout.TableLayout.FILL}};
        TableLayout tl = new TableLayout(size);
        owner.contentPanel.setLayout(tl);

        JPanel projectPanel = owner.createFormPanel();
        // The form panel spans both rows of the left column.
        owner.contentPanel.add(projectPanel, "0,0,0,1");

        owner.headerPanel = ActivationDialog.createHeader(owner);
        owner.headerPanel.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        owner.contentPanel.add(owner.headerPanel, "1,0");

        owner.footerPanel = ActivationDialog.createFooter(owner);
        owner.contentPanel.add(owner.footerPanel, "1,1");
        // Called last, once the header and footer panels exist and are assigned to the dialog.
        owner.initComponents();
    }
}
