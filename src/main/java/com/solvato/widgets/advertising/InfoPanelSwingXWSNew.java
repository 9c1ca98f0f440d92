package com.solvato.widgets.advertising;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the advertising panel: the ad service is not served, so it shows its source only.
 */
public final class InfoPanelSwingXWSNew extends JPanel {

    public InfoPanelSwingXWSNew(String source, int width, int height) {
        super(new BorderLayout());
        add(new JLabel(source == null ? "" : source, JLabel.CENTER), BorderLayout.CENTER);
        setWholePanelSize(width, height);
    }

    public void setWholePanelSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
        revalidate();
    }
}
