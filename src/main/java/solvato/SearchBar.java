/*
 * Turns a horizontal progress bar into a seek control. Clicks, drags, right presses and the wheel
 * all go through setSliderValue, which shows the value and passes it as a percentage to
 * seekByPercent on the player from SelectionTarget.forPanel(null). adjustValue shifts relative to
 * the current value. The bar's bounds and images come from a skin element, with bundled images
 * when the skin names none, and are reloaded whenever the look and feel is updated.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdom.DataConversionException;
import org.jdom.Element;

public final class SearchBar extends JProgressBar implements MouseListener, MouseMotionListener, MouseWheelListener
{

    private Logger logger;
    private SkinLoader skin;
    private String skinId;
    private String tooltip;
    private ImageProgressBarUI barUI;

    public SearchBar()
    {
        // Orientation 0 is horizontal, with minimum 1 and maximum 100; the value starts at the
        // minimum.
        super(0, 1, 100);
        tooltip = "";
        logger = Logger.getLogger(this.getClass().getName());
        try
        {
            tooltip = SwingFactory_HC.getInstance().createMessageNew("soundplayer/b_search_fader/tt");
        }
        // a missing message keeps the empty tooltip
        catch(Exception exception) { }
        // tooltip is null only if the lookup returned null; an exception leaves the empty string.
        if(tooltip != null)
            setToolTipText(tooltip);
        setFocusable(false);
        addMouseWheelListener(this);
        addMouseListener(this);
        addMouseMotionListener(this);
        setBackground(SkinManager.silverGray);
        setOrientation(0);
        setOpaque(false);
        skin = SkinLoader.getInstance();
        loadSkin("filearchive/previewplayer/jslider[@id='searchbar']");
    }

    public final void setSliderValue(int i)
    {
        setValue(i);
        // The bar's model clamps the shown value to 1..100, but seekByPercent receives i
        // unclamped. So a right press seeks with 0, and a wheel step at 100 seeks with 101.
        SelectionTarget.forPanel((FileArchivePanel) null).getPlayer().seekByPercent((float) i);
    }

    public final void adjustValue(int i)
    {
        // Adds the offset to the clamped current value; at 100, an offset of 5 seeks with 105.
        int j = getValue() + i;
        setSliderValue(j);
    }

    public final void mouseDragged(MouseEvent mouseevent)
    {
        int i = mouseevent.getX();
        int j = getWidth();
        // Pointer x as a percent of the bar's width; x=50 on a 200-pixel bar gives 25. Dragging
        // past either edge gives values below 0 or above 100.
        double d = (100D * (double)i) / (double)j;
        setSliderValue((int)Math.round(d));
    }

    public final void mouseMoved(MouseEvent mouseevent) { }

    public final void mouseClicked(MouseEvent mouseevent)
    {
        int i = mouseevent.getX();
        int j = getWidth();
        double d = (100D * (double)i) / (double)j;
        // Uses the same position-to-percent mapping as mouseDragged, rounded to the nearest whole
        // percent.
        int k = (int)Math.round(d);
        setSliderValue(k);
    }

    public final void mouseReleased(MouseEvent mouseevent) { }

    public final void mousePressed(MouseEvent mouseevent)
    {
        // A right-button press seeks to 0. Other buttons do nothing here and are handled on click.
        if(SwingUtilities.isRightMouseButton(mouseevent))
            setSliderValue(0);
    }

    public final void mouseEntered(MouseEvent mouseevent) { }

    public final void mouseExited(MouseEvent mouseevent) { }

    public final void mouseWheelMoved(MouseWheelEvent mousewheelevent)
    {
        int i = getValue();
        // The value moves one percent per notch, by the signed rotation count.
        i += mousewheelevent.getWheelRotation() * 1;
        setSliderValue(i);
    }

    private void loadSkin(String s)
    {
        skinId = s;
        // skinId keeps the path so updateUI can reload the same element.
        Element element = skin.getSubelementFromRoot(s);
        new ImageProgressBarUI();
        if(skin == null)
        {
            logger.warning("No skin loaded!");
            return;
        }
        if(element == null)
        {
            // A skin without this element hides the bar.
            setVisible(false);
            return;
        }
        setVisible(true);
        try
        {
            Element element1 = element.getChild("settings");
            // settings supplies integer x, y, width and height. A non-integer value raises
            // DataConversionException, which skips the remaining steps, including the images.
            setLocation(element1.getAttribute("x").getIntValue(), element1.getAttribute("y").getIntValue());
            setSize(element1.getAttribute("width").getIntValue(), element1.getAttribute("height").getIntValue());
            Element element2 = element.getChild("scrollbar");
            // Without a scrollbar child, the images bundled under /res/pics are used; otherwise
            // each image URL is built from an attribute of that child.
            if(element2 == null)
            {
                barUI = new ImageProgressBarUI();
                barUI.setBarActiveUrl(getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_active.png"));
                barUI.setBarInactiveUrl(getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_inactive.png"));
                barUI.setSilenceActiveUrl(getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_silence_active.png"));
                barUI.setSilenceInactiveUrl(getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_silence_inactive.png"));
                setUI(barUI);
            } else
            {
                barUI = new ImageProgressBarUI();
                barUI.setBarActiveUrl(skin.buildJarUrl(element2.getAttributeValue("trackActive")));
                barUI.setBarInactiveUrl(skin.buildJarUrl(element2.getAttributeValue("trackInactive")));
                barUI.setSilenceActiveUrl(skin.buildJarUrl(element2.getAttributeValue("silenceActive")));
                barUI.setSilenceInactiveUrl(skin.buildJarUrl(element2.getAttributeValue("silenceInactive")));
                setUI(barUI);
            }
        }
        catch(DataConversionException dataconversionexception)
        {
            logger.log(Level.WARNING, "Skin is corrupt!", dataconversionexception);
        }
    }

    @Override
    public final void updateUI()
    {
        super.updateUI();
        // JProgressBar's constructor calls updateUI before skin is set, so this check skips
        // loading until the constructor's own loadSkin call.
        if(skin != null)
            loadSkin(skinId);
    }
}
