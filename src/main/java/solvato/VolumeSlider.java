/*
 * Master equalizer panel holding 31 band sliders and a gain slider, placed by the current skin and
 * painted with a curve joining the band thumbs. Band values reach the native player through
 * setBandGain and sendAllBands; setBandGain uses the bypass button's selection as the enable flag.
 * Values can be saved to or loaded from a preset file and stored to or restored from system
 * preferences, and each of these walks the band list by index, so list position i is band i. The
 * skin layout is applied at construction and again whenever updateUI runs.
 */
package solvato;

import JSX.ObjIn;
import JSX.ObjOut;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.master.EqualizerMenuButton;
import com.solvato.widgets.master.EqualizerOnOffButton;
import com.solvato.widgets.master.UMEqualizerPreset;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.jdom.Attribute;
import org.jdom.Element;

public final class VolumeSlider extends JPanel {
	private SkinLoader skin;
    /**
     * Band sliders in band order; index i is the band number given to each slider's change
     * listener and sent to the native player.
     */
    ArrayList sliders = new ArrayList(31);
    SkinnedSlider2 gainSlider;
    /**
     * Fixed 950 by 170 size used as the size, preferred, minimum and maximum until applySkin
     * resizes the panel to its background image.
     */
    private Dimension panelSize = new Dimension(950, 170);
    private Logger logger = Logger.getLogger(getClass().getName());
    private EqualizerOnOffButton bypassBox;
    int selectedBand;
    private EqualizerMenuButton menuAnchor;
    /**
     * Two-pixel stroke with round caps and joins for the curve that paintComponent draws between
     * thumb centers.
     */
    private BasicStroke curveStroke = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    public VolumeSlider() {
        skin = SkinLoader.getInstance();
        setSize(panelSize);
        setBackground(java.awt.Color.white);
        setPreferredSize(panelSize);
        setMinimumSize(panelSize);
        setMaximumSize(panelSize);

        doLayout();
        repaint();

        // Controls must exist before applySkin, which positions the sliders already in the list.
        buildControls();
        applySkin();
    }

    private void buildControls() {
        // With a null layout each child stays where applySkin puts it with setLocation.
        setLayout(null);
        bypassBox = new EqualizerOnOffButton(this);
        add(bypassBox);

        for (int i = 0; i < 31; i++) {
            EqualizerSlider bandSlider = new EqualizerSlider(null);
            // Each band listener gets its loop index, which ties the slider to band i.
            bandSlider.addChangeListener( new BandChangeListener(this, i, bandSlider));
            bandSlider.addMouseListener( new BandMouseListener(this, bandSlider));
            bandSlider.addMouseWheelListener( new SliderWheelListener5(this, bandSlider));
            sliders.add(bandSlider);

            add(bandSlider);
        }

        gainSlider = new MasterEqualizerSlider(null);
        gainSlider.addChangeListener( new GainChangeListener(this));
        gainSlider.addMouseListener( new RightClickCenterListener(this));
        gainSlider.addMouseWheelListener( new SliderWheelListener3(this));
        add(gainSlider);

        menuAnchor = new EqualizerMenuButton(this);
        add(menuAnchor);
    }

    public final void setBandGain(final int band, final double gain) {
        // Casting truncates the gain toward zero, so 3.7 becomes 3 and -3.7 becomes -3; the bypass
        // button's selection is passed as the third argument.
        NativePlayer.setMasterEq(band, 	(int) gain, bypassBox.isSelected());
    }

    private void applySkin() {
        // Without a skin loader nothing is placed and the panel keeps its fixed size.
        if (skin == null) {
            logger.warning("No skin loaded!");
            return;
        }
        SkinPanelUI pui = new SkinPanelUI();
        try {
            Element eq = skin.getSubelementFromRoot("master_effects/equalizer");
            // A skin without an equalizer section hides the whole panel.
            if (eq == null) {
                this.setVisible(false);
                return;
            }
            this.setVisible(true);
            Element bg = eq.getChild("background");
            pui.setBackgroundUrl( skin.buildJarUrl(bg.getAttributeValue("img")));
            Element s = eq.getChild("settings");
            // A missing settings element or a non-integer attribute throws here and is caught at
            // the end, which skips all remaining placement, the UI and the resize.
            setLocation( s.getAttribute("x").getIntValue(), s.getAttribute("y").getIntValue() );

            Element eqSliders = eq.getChild("eqsliders");
            if (eqSliders != null) {
                Attribute x_att = eqSliders.getAttribute("x");
                Attribute y_att = eqSliders.getAttribute("y");
                Attribute space_att = eqSliders.getAttribute("space");
                // With x, y and space all present, the sliders go in a row at equal spacing: with
                // x 10 and space 30, band 0 sits at 10, band 1 at 40 and band 30 at 910, all at
                // the same y.
                if (x_att != null && y_att != null && space_att != null) {
                    int x = x_att.getIntValue();
                    int y = y_att.getIntValue();
                    int space = space_att.getIntValue();
                    EqualizerSlider bandSlider;
                    for (Iterator i = sliders.iterator(); i.hasNext(); x+=space) {
                        bandSlider = (EqualizerSlider)i.next();
                        bandSlider.setLocation(x, y);
                    }
                }else{
                    List all_sliders = eqSliders.getChildren("slider");
                    if (all_sliders != null) {
                        for (Iterator iter = all_sliders.iterator(); iter.hasNext();) {
                            Object o = iter.next();
                            if (o != null) {
                                Element e = (Element) o;
                                if (e != null) {
                                    try {
                                        // Slider ids in the skin count from 1, so id 1 places list
                                        // index 0; an entry with a bad id or bad coordinates is
                                        // logged and skipped without stopping the others.
                                        int idx = Integer.valueOf(e.getAttributeValue("id")) - 1;
                                        EqualizerSlider slider = (EqualizerSlider) sliders.get(idx);
                                        if (slider != null) {
                                            slider.setLocation(
                                                Integer.valueOf(e.getAttributeValue("x")),
                                                Integer.valueOf(e.getAttributeValue("y")));
                                        }
                                    }catch (Exception ex) {
                                        logger.log(Level.WARNING, "", ex);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The gain slider is placed from its own settings element; if that element is absent
            // it keeps its current location.
            Element master_gain_slider = skin.getSubelementFromRoot("master_effects/equalizer/slider[@id='mastereq_gain']/settings");
            if (master_gain_slider!= null) {
                try {
                    int x = Integer.valueOf( master_gain_slider.getAttributeValue("x"));
                    int y = Integer.valueOf( master_gain_slider.getAttributeValue("y"));
                    gainSlider.setLocation(x, y);
                }catch (NumberFormatException ex) {
                    logger.log(Level.WARNING, "", ex);
                }
            }

            this.setUI(pui);
            // The background icon sets the final panel size, replacing the fixed size from the
            // constructor.
            setSize(pui.getBackgroundIcon().getIconWidth(), pui.getBackgroundIcon().getIconHeight());
        }catch (Exception ex) {
            logger.log(Level.WARNING, "Skin is corrupt! Couldn't load lcd background image path.", ex);
        }
    }

    /**
     * Sends every band's current slider value with the given enable flag, the band number being
     * the list index.
     */
    public final void sendAllBands(final boolean isEnabled) {
        for (int i = 0; i < sliders.size(); i++) {
            NativePlayer.setMasterEq(i, ((EqualizerSlider)sliders.get(i)).getValue(), isEnabled);
        }
    }

    /**
     * Returns true only when the file exists, reads as a preset and holds exactly one value per
     * band; a null or missing file returns false before anything is read.
     */
    public final boolean loadPreset(final File presetFile) {
        if (presetFile == null || !presetFile.exists()) {
            return false;
        }

        boolean b = false;
        UMEqualizerPreset presets = null;
        ObjIn ois = null;
        try {
            ois = new ObjIn(new FileReader(presetFile));
            presets = (UMEqualizerPreset)ois.readObject();
            b = true;
        } catch(IOException ioe) {
            logger.log(Level.WARNING, "", ioe);
        } catch(ClassNotFoundException cnfe) {
            logger.log(Level.WARNING, "", cnfe);
        } finally {
            if(ois != null) {
                ois.close();
            }
        }

        if (presets==null) {
            return false;
        }

        int[] values = presets.getBandValues();
        if (values==null) {
            logger.warning("BandValues / presets of UMEqualizer = null!!! presets = " + presets);
            return false;
        }

        // A length mismatch, for example 10 stored values against 31 sliders, returns false and
        // leaves every slider unchanged.
        if (values.length != sliders.size()) {
            b = false;
        }else{
            for (int i = 0, len = values.length; i < len; i++) {
                ((EqualizerSlider)sliders.get(i)).setValue(values[i]);
            }
        }
        return b;
    }

    protected final void paintComponent(final Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g);
        // The skin manager's rendering hints are added only when antialiasing is enabled in
        // preferences.
        if (SystemPreferences.getInstance().isAntialiased()) {
            g2.addRenderingHints(SkinManager.getInstance().renderingHints);
        }
        g2.setColor(SkinManager.focusSelectionBackground.darker());
        g2.setStroke(curveStroke);
        Point currentThumbPosition = null, converted;
        ThumbSliderUI ui;
        // Joins the band thumbs in list order after converting each thumb center into this panel's
        // coordinates; sliders whose UI is null are skipped, so the line runs straight between
        // their neighbors.
        for (Iterator it = sliders.iterator(); it.hasNext();) {
            EqualizerSlider s = (EqualizerSlider)it.next();
            ui = (ThumbSliderUI) s.getUI();
            if (ui != null) {
                Point thumbPosition = ui.thumbPosition();
                Image ti = ui.currentThumbImage();
                // Moves the thumb's top-left corner to its center: a thumb at (4, 50) with a 12 by
                // 8 image gives (10, 54).
                thumbPosition.translate(ti.getWidth(null) / 2, ti.getHeight(null) / 2);
                converted = SwingUtilities.convertPoint(s, thumbPosition, this);
                // The first thumb only sets the starting point; each later one draws a segment
                // from the previous center.
                if (currentThumbPosition!=null) g2.drawLine(currentThumbPosition.x, currentThumbPosition.y, converted.x, converted.y);
                currentThumbPosition = converted;
            }
        }
    }

    public final void loadFromPreferences() {
        int[] lastValues = SystemPreferences.getInstance().master_getMasterEQFaderValues();
        // Copies stored values by index up to the shorter length: with 20 stored values bands 20
        // to 30 keep their current values, and extra stored values are ignored; a null array
        // leaves all bands unchanged.
        if (lastValues != null) {
            for (int i = 0, len = sliders.size(); i < len; i++) {
                if (i < lastValues.length) {
                    ((EqualizerSlider)sliders.get(i)).setValue(lastValues[i]);
                }
            }
        }
        // The bypass button is refreshed even when no values were stored.
        bypassBox.refresh();
    }

    public final void resetToCenter() {
        // The gain goes to 0 and each band to its own center value.
        gainSlider.setValue(0);
        for (int i = 0; i < sliders.size(); i++) {
            ((EqualizerSlider)sliders.get(i)).setValueCenter();
        }
    }

    /**
     * Writes one value per band in list order; returns false only when writing throws an
     * IOException, which is logged.
     */
    public final boolean savePreset(final File presetFile) {
        boolean b = true;
        UMEqualizerPreset currentPresets = new UMEqualizerPreset(sliders.size());
        JSlider s;
        for (int i = 0; i < sliders.size(); i++) {
            s = (JSlider)sliders.get(i);
            currentPresets.getBandValues()[i] = s.getValue();
        }

        ObjOut oos = null;
        try {
            oos = new ObjOut(new FileWriter(presetFile));
            oos.writeObject(currentPresets);
        } catch(IOException ioe) {
            logger.log(Level.WARNING, "", ioe);
            b = false;
        } finally {
            if(oos != null) {
                oos.close();
            }
        }

        return b;
    }

    /**
     * Counterpart of loadFromPreferences: writes all band values in list order, then calls release
     * on the bypass button.
     */
    public final void storeToPreferences() {
        int[] values = new int[sliders.size()];
        for (int i = 0; i < sliders.size(); i++) {
            values[i] = ((EqualizerSlider)sliders.get(i)).getValue();
        }
        SystemPreferences.getInstance().master_setMasterEQFaderValues(values);
        bypassBox.release();
    }

    public final void showPopupMenu(final Point p) {
        JPopupMenu m = PopupMenus.create(this);
        // The point is taken in the menu anchor's coordinates, since the menu is shown relative to
        // that button.
        m.show(menuAnchor, p.x, p.y);
    }

    /**
     * JPanel's constructor calls updateUI before this class's fields are assigned, so skin is
     * still null then and the guard keeps applySkin from running early; later look-and-feel
     * updates apply the skin again.
     */
    public final void updateUI() {
        if (skin!=null) {
            applySkin();
        }
    }
}
