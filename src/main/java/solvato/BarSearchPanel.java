/*
 * Panel holding one sound player's search field, laid out absolutely and painted from the skin.
 * The constructor stores the player panel and the skin singleton, adds a SearchFader and then
 * applies the skin. applySkin reads the barsearchpanel element and picks the background image and
 * x/y attributes whose names end in the player's row index, then installs a SkinPanelUI. updateUI
 * reapplies the skin whenever Swing refreshes the look, and setHighlighted tints the search field
 * red or back to the panel background.
 */
package solvato;

import com.solvato.main.view.skinning.SkinLoader;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

public final class BarSearchPanel extends JPanel {
    // Nur mehr eine SearchTextBox
    private SearchFader searchField;

    private Logger logger = Logger.getLogger(this.getClass().getName());

    // -- Klassenelemente ------------------------------------------------------->>
    private SoundPlayerPanel playerPanel;

    // Skin-Referenz auch innerhalb des SkinObjektes bereitstellen
    private SkinLoader skin;

    private SkinPanelUI ui;

    // -------------------------------------------------------------------------<<
    
    private Color background;

    public BarSearchPanel(SoundPlayerPanel source_spp) {

        super();
        
		this.playerPanel = source_spp;
		this.skin = SkinLoader.getInstance();		

		// The panel does not fill its own background, so only what the UI paints shows.
		this.setOpaque(false);		
		
		// Explizit gelayoutet!
		this.setLayout(null);

		// SearchTextBox
		this.searchField = new SearchFader(playerPanel);
		this.add(this.searchField);

		this.applySkin();

    }


    public final void setHighlighted(boolean isHighlight) {
        
        // The panel background is read again on each call and used as the field's unhighlighted
        // colour.
        this.background = this.getBackground();
        
        if (isHighlight) {
            this.searchField.setBackground(Color.red);
            
        } else {
            this.searchField.setBackground(background);
        }
        this.repaint();
    }

    public final void updateUI() {
        // JPanel's constructor calls updateUI before this class's fields are set, so skin and
        // logger are still null then. This check skips skinning until the constructor calls
        // applySkin itself.
        if (this.skin != null) {
            this.applySkin();
        }
    }


    private void applySkin() {

        if (this.skin == null) {
            this.logger.warning("No skin loaded!");
            return;
        }

        this.logger.fine("Skinning BarSearchPanel...");
        // The old UI delegate is uninstalled first so the new SkinPanelUI fully replaces it.
        if (this.getUI() != null) {
            this.getUI().uninstallUI(this);
        }

        this.ui = new SkinPanelUI();

        try {

            // Element-Lesen        
            // "<dualsoundplayer><soundplayer><barsearchpanel>"
            final Element element = this.skin.getSubelementFromRoot(
                "dualsoundplayer/soundplayer/barsearchpanel");

            // <barsearchpanel> nicht im Skin vorhanden?
            if (element == null) {
                // A skin without this element hides the whole panel, and the freshly created UI is
                // never installed.
                this.setVisible(false);
                return;
            }

            // Player-Background laden
            final Element elementPlayerBackground = element.getChild("background");

            // The attribute name is built from the row index, so row 2 reads "img2_off".
            final java.net.URL imageUrl = this.skin.buildJarUrl(
						elementPlayerBackground.getAttributeValue(
								"img" + this.playerPanel.getRowIndex() + "_off"));

            this.ui.setBackgroundUrl(imageUrl);
            this.setUI(this.ui);

            // Position laden
            final Element elementPos = element.getChild("settings");
            // Position uses the same row naming, so row 2 reads x2 and y2. A missing or
            // non-integer attribute throws and is caught below.
            this.setLocation(
	            elementPos.getAttribute("x" + this.playerPanel.getRowIndex()).getIntValue(),
	            elementPos.getAttribute("y" + this.playerPanel.getRowIndex()).getIntValue());
        } catch (final Exception e) {
            // Any missing child or attribute ends up here and is logged. The panel may then keep
            // the new UI but its old location.
            this.logger.log(
            	Level.WARNING, "Skin is corrupt! Couldn't background image for barsearchpanel.", e);
        }
    } // -/ niete de methodo applySkin()


    public final SearchFader getSearchField() {
        return this.searchField;
    } // -/ niete de methodo getSearchField()
}
