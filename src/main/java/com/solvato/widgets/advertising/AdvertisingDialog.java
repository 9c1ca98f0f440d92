/*
 * Frame that holds a dark info panel inside a card panel, centres itself whenever it is shown, and
 * grows to fit its content up to a height cap.
 */
package com.solvato.widgets.advertising;

import java.awt.Color;

import solvato.CardPanel;
import solvato.FrameWithIcon;

/**
 * Window showing the advertising info panel.
 */
public final class AdvertisingDialog
        extends FrameWithIcon {

    InfoPanelSwingXWSNew infoPanel;

    public AdvertisingDialog() {
        setSize(600,600);
        infoPanel = new InfoPanelSwingXWSNew(null, 550,550);
        infoPanel.setOpaque(true);
        infoPanel.setBackground(new Color(50,50,50));
        add(new CardPanel(infoPanel));
        pack();
    }

    @Override
    public final void setVisible(final boolean pVisible) {

        // center
        this.setLocationRelativeTo(null);

        super.setVisible(pVisible);
    }

    public final void resizeToContent(final int pWidth, int pHeight) {

        pHeight += 10;
        
        // Both dimensions get 10 pixels of padding before the panel is resized and the frame
        // repacked.
        infoPanel.setWholePanelSize(pWidth+10, pHeight);
        this.pack();
        // Caps tall windows: a packed height of 900 gives 850 > 790, so the height drops to 740,
        // while 840 gives exactly 790 and is kept.
        if (this.getHeight() - 50 > 790) {
            this.setSize(this.getWidth(), 740);
        }
    }
    
}
