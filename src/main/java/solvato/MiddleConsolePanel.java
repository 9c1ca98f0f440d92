package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Manages middle console section of the player console panel, i.e. the navigation
 * buttons and the cards for the info panel, the fading panel and the sample player. 
 */
public final class MiddleConsolePanel extends SkinnedPanel2 {
 
    private FadeController samplePlayer;
    private NaviToggleButton infoButton;
    private NaviToggleButton fadingButton;
    private NaviToggleButton samplerButton;
    private AdvertisingPanel infoPanel;
    private SkinnedPanel3 fadingPanel;

    private CardLayout cardLayout;
    private TableLayout buttonLayout;

    public MiddleConsolePanel(DualSoundPlayer dualSoundPlayerPanel) {
        
        super(dualSoundPlayerPanel);
        // One settings set per skin mode; registerPanelConfigs decides which of them are reset and
        // loaded.
        normalSettings = new PanelSettings("dualsoundplayer/middleconsole[@mode='playlists']/panel2");
        waitListSettings = new PanelSettings("dualsoundplayer/middleconsole[@mode='waitlist']/panel2");
        
        setOpaque(false);
        
        // Row heights are 0, 17, 0 and FILL, so only the 17-pixel row and the last row take space.
        double[][] layoutColumns = {{TableLayout.FILL}, {0, 17, 0, TableLayout.FILL}};


        layout = new TableLayout(layoutColumns);

        // With no layout manager, children keep whatever bounds are set on them; nothing here
        // sizes them automatically.
        setLayout(null);
        // Loads skin values into the two settings objects, so it must follow their creation above.
        registerPanelConfigs();
        
        // create buttons
        JPanel naviPanelTemp = new JPanel();
        naviPanelTemp.setOpaque(false);

        infoButton = new NaviToggleButton();
        infoButton.addActionListener(new InfoCardButtonListener(this));
        infoButton.setLocation(0, 0);
        infoButton.setSize(80, 20);

        fadingButton = new NaviToggleButton();
        fadingButton.addActionListener(new FadingToggleListener(this));

        samplerButton = new NaviToggleButton();
        samplerButton.addActionListener(new SamplerToggleListener(this));

        // add buttons to group
        ButtonGroup group = new ButtonGroup();
        group.add(infoButton);
        group.add(fadingButton);
        group.add(samplerButton);

        naviPanel = naviPanelTemp;
        add(naviPanel);
    
        /*
         * card panel
         */
        cardsPanel = new JPanel();
        cardsPanel.setOpaque(false);
        
        cardLayout = new CardLayout();
        cardsPanel.setLayout(cardLayout);
        
        // add fading panel
        if (NativePlayer.isFeatureAvailable(10)) {
            getWidth();
            fadingPanel = new SkinnedPanel3(owner);
            // The card name here must match the names used by showCard and stored in the
            // preferences.
            cardLayout.addLayoutComponent(fadingPanel, "card.fading");
            cardsPanel.add(fadingPanel, "card.fading");
        }  
        
        // add sample player panel
        if (NativePlayer.isFeatureAvailable(19)) {
            // When this check fails, samplePlayer stays null and getSamplePlayer() returns null.
            samplePlayer = new FadeController(owner,getWidth());
            cardLayout.addLayoutComponent(samplePlayer, "card.sampleplayer");
            cardsPanel.add(samplePlayer, "card.sampleplayer");
        }   
        
        // add info panel
        infoPanel = new AdvertisingPanel(owner, this.getWidth());
        cardLayout.addLayoutComponent(infoPanel, "card.info");
        cardsPanel.add(infoPanel, "card.info");
       
        add(cardsPanel);
        
        // layout
        applyLayout();

    }
      
    /**
     * Updates the UI to the new skin config. If a skin is set,
     * all configs are reset. 
     * 
     */
    @Override
    public final void updateUI() {
        super.updateUI();

        // Skin settings and button layout are rebuilt only while a skin is set; otherwise only the
        // base UI is updated.
        if (skin != null) {
            registerPanelConfigs();
            applyLayout();
        }
    }
    
    /**
     * Shows the card that was selected the last time. In free mode, or if
     * that card is not available, the info panel is displayed.
     */
    private void showDefaultCard() {
        // In the non-free branch this name is dereferenced, so it must not be null there.
        String card = SystemPreferences.getInstance().getMiddleConsolePanel2Card();
        
        // Free mode always shows info panel
        if (NativePlayer.isFree()) {
            if (infoButton != null) {
                // doClick selects the button in the group and fires its listener, just as a user
                // click would.
                infoButton.doClick();
            }
            
            if (infoPanel != null) {
                infoPanel.initPanel();
            }
        } else {
            if (card.equals("card.info")) {
                infoButton.doClick();   
                infoPanel.initPanel();
                return;
            }
            
            if (card.equals("card.fading")) {
                // A hidden button is never clicked; the method falls through to the info card
                // instead.
                if (fadingButton != null && fadingButton.isVisible()) {
                    fadingButton.doClick();
                    return;
                }
            } else if (card.equals("card.sampleplayer")) {
                if (samplerButton != null && samplerButton.isVisible()) {
                    samplerButton.doClick();
                    return;
                }
            } else {
                // no known card stored
                if ((NativePlayer.isProfessional() ||
                     NativePlayer.isProfessionalDemo()) &&
                    samplerButton.isVisible() &&
                    samplerButton != null) {
                    samplerButton.doClick();
                    return;
                }
            }
        }
        
        // if we reach this point, no other card was shown -
        // show the info panel
        if (infoButton != null) {
            infoButton.doClick();
        }
    }

    /**
     * Positions the navigation buttons according to the current skinning mode and settings.
     */
    @Override
    protected final void applyLayout() {
              
        super.applyLayout();

        PanelSettings settings = currentSettings();

        // Only values 1 (vertical) and 0 (horizontal) are handled; any other value leaves the
        // navigation panel as it was.
        if (settings.orientation == 1) {
            // vertical button layout
            double[][] buttonLayoutColumns = {{TableLayout.FILL}, {TableLayout.FILL}};
            buttonLayout = new TableLayout(buttonLayoutColumns);

            naviPanel.setLayout(buttonLayout);
            // After removeAll, the remove calls below are no-ops and only keep each branch
            // self-contained.
            naviPanel.removeAll();
            
            // add/remove SamplePlayer navi button.
            if (samplerButton.isVisible()) {

                // resize navipanels layout to ensure there is just enough space for the buttons
                int rowCount = buttonLayout.getNumRow();
                buttonLayout.insertRow(rowCount, TableLayout.MINIMUM);

                naviPanel.remove(samplerButton);
                // A visible button without the feature still gets its MINIMUM row, which stays
                // empty.
                if (NativePlayer.isFeatureAvailable(19)) {
                    naviPanel.add(samplerButton, "0," + rowCount);
                }

            } else {
                naviPanel.remove(samplerButton);
            }

            // add/remove FadingPanel navi button
            if (fadingButton.isVisible()) {
                
                // resize navipanels layout to ensure there is just enough space for the buttons
                int rowCount = buttonLayout.getNumRow();
                buttonLayout.insertRow(rowCount, TableLayout.MINIMUM);

                naviPanel.remove(fadingButton);
                if (NativePlayer.isFeatureAvailable(10)) {
                    naviPanel.add(fadingButton, "0," + rowCount);
                }
            } else {
                naviPanel.remove(fadingButton);
            }
            
            // add InfoPanel navi button
            int rowCount = buttonLayout.getNumRow();
            buttonLayout.insertRow(rowCount, TableLayout.MINIMUM);

            naviPanel.remove(infoButton);
            naviPanel.add(infoButton, "0," + rowCount);
            
            // create another dummy empty row as filler to avoid that the buttons are stretched
            rowCount = buttonLayout.getNumRow();
            buttonLayout.insertRow(rowCount, TableLayout.FILL);
            
        } else if (settings.orientation == 0) {
            // Horizontal order: info at column 1, fading at 2, sampler at 3, then a FILL column at
            // 4. That is the reverse of the vertical top-to-bottom order.
            double[][] buttonLayoutColumns = {{TableLayout.FILL, TableLayout.MINIMUM}, {TableLayout.FILL}};
            buttonLayout = new TableLayout(buttonLayoutColumns);

            naviPanel.setLayout(buttonLayout);
            naviPanel.removeAll();
            
            // add InfoPanel navi button
            naviPanel.remove(infoButton);
            naviPanel.add(infoButton, "1,0");

            // add/remove FadingPanel navi button
            if (fadingButton.isVisible()) {

                // resize navipanels layout to ensure there is just enough space for the buttons
                int columnCount = buttonLayout.getNumColumn();
                buttonLayout.insertColumn(columnCount, TableLayout.MINIMUM);

                naviPanel.remove(fadingButton);
                if (NativePlayer.isFeatureAvailable(10)) {
                    naviPanel.add(fadingButton, columnCount + ",0");
                }
            } else {
                naviPanel.remove(fadingButton);
            }

            // add/remove SamplePlayer navi button.
            if (samplerButton.isVisible()) {

                // resize navipanels layout to ensure there is just enough space for the buttons
                int columnCount = buttonLayout.getNumColumn();
                buttonLayout.insertColumn(columnCount, TableLayout.MINIMUM);

                naviPanel.remove(samplerButton);
                if (NativePlayer.isFeatureAvailable(19)) {
                    naviPanel.add(samplerButton, columnCount + ",0");
                }

            } else {
                naviPanel.remove(samplerButton);
            }

            // filler at the end
            int columnCount = buttonLayout.getNumColumn();
            buttonLayout.insertColumn(columnCount, TableLayout.FILL);
        }

        // assign skin config according to preferences
        if (preferences.isWaitListMode()) {
            infoButton.setSkinPath("dualsoundplayer/middleconsole[@mode='waitlist']/panel2/navi/togglebutton[@id='panel2_info']");
            fadingButton.setSkinPath("dualsoundplayer/middleconsole[@mode='waitlist']/panel2/navi/togglebutton[@id='panel2_fading']");
            samplerButton.setSkinPath("dualsoundplayer/middleconsole[@mode='waitlist']/panel2/navi/togglebutton[@id='panel2_sampler']");
        } else {
            infoButton.setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/navi/togglebutton[@id='panel2_info']");
            fadingButton.setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/navi/togglebutton[@id='panel2_fading']");
            samplerButton.setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/navi/togglebutton[@id='panel2_sampler']");
        }

        // Applies the newly built TableLayout right away.
        naviPanel.doLayout();
    }

    private void registerPanelConfigs() {

        // Wait-list settings are reset and loaded only in this case; otherwise they keep whatever
        // they held before.
        if (preferences.isUM25()) {
            normalSettings.reset();
            waitListSettings.reset();

            super.loadSkinSettings(normalSettings);
            super.loadSkinSettings(waitListSettings);
        } else {
            normalSettings.reset();
            super.loadSkinSettings(normalSettings);
            
        }
    }

    @Override
    protected final void buildLayout() {
        // ensure that only a card with a visible button is shown

        String card = preferences.getMiddleConsolePanel2Card();

        // Only a stored card whose button is hidden is replaced; a stored card with a visible
        // button is left alone.
        if ((card.equals("card.sampleplayer") && !samplerButton.isVisible()) ||
        (card.equals("card.fading") && !fadingButton.isVisible())) {
            showDefaultCard();
        }
    }

    /**
     * Shows the card with the given name. 
    
     * @param name name of the card to be displayed.
     */
    public final void showCard(String name) {
        
        // The name is stored even when no card layout exists, so showDefaultCard can restore it
        // later.
        preferences.setMiddleConsolePanel2Card(name);
        
        if (cardLayout != null) {
            // CardLayout.show does nothing for a name that has no card.
            cardLayout.show(cardsPanel, name);
        }
        
        // refresh info panel when it is shown
        if (name.equals("card.info") && infoPanel != null) {
            infoPanel.refreshPanel();
        }
    }
    
    /**
     * Refreshes the panel and displays the corresponding cards
     * according to the current settings.
     */
    public final void refresh() {
       
        // buildLayout may already call showDefaultCard, so it can run twice during one refresh.
        buildLayout();
        
        if (fadingPanel != null) {
            fadingPanel.refresh();
        }

        showDefaultCard();
    }
    
    public final FadeController getSamplePlayer() {
        return samplePlayer;
    }
    
    /**
     * Refreshes the sample player.
     *
     */
    public final void refreshSamplePlayer() {
        if (samplePlayer != null) {
            samplePlayer.refresh();
        }
    }
    
    @Override
    public final void setVisible(final boolean visible) {
        super.setVisible(visible);
    }

}
