/*
 * A horizontal seek bar for one player deck, scaled 0 to 100 as a percentage of the track, that
 * also draws cue-point lines and hit-tests cue and loop markers. Clicks, drags, wheel turns and
 * the seekBy calls all go through seekTo. seekTo moves the bar, asks the player to seek by
 * percent, and refreshes the deck's playback when the deck timer is stopped. Markers are rebuilt
 * from the deck's current track when the shared PlayerStateNotifier reports matching events for
 * this deck. updateUI reloads the skin, cue points and loop markers. Geometry and bar images come
 * from the skin XML, with bundled images when the skin has no scrollbar entry.
 */
package solvato;

import com.bley.javax.swing.JProgressBarDouble;
import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.main.view.PlayerStateNotifier;
import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.widgets.filearchive.FileArchive;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jdom.Element;

public final class SearchFader extends JProgressBarDouble implements MouseListener, MouseMotionListener, MouseWheelListener, PlayerListener {

	private SoundPlayerPanel deck;
	private Logger logger;
	private SkinLoader skin;
	/**
	 * The deck's row index. It selects the x/y skin attributes (for example x2 and y2 for deck 2)
	 * and the shortcut hint in the tooltip.
	 */
	private int deckNumber;
	private AbstractPlayer playerControl;
	private String tooltipBase = "";
	
	/**
	 * Taken from the track; entries are looked up with boxed Integer keys 0 to 5 and cast to Long
	 * positions.
	 */
	private HashMap cuePoints;
	private PositionMarker cuePoint0;
	private PositionMarker cuePoint1;
	private PositionMarker cuePoint2;
	private PositionMarker cuePoint3;
	private PositionMarker cuePoint4;
	private PositionMarker cuePoint5;
	double duration;
	private PositionMarker loopStart;
	private PositionMarker loopEnd;
	
	private ImageProgressBarUI barUi;
	
	
	public SearchFader(SoundPlayerPanel playerPanel) {
        setOrientation(0);
        setScale(1);
		setMinimum(0);
		setMaximum(100);
		// Registered before any field below is set, so the listener is live from construction
		// onward.
		PlayerStateNotifier.getInstance().addListener(this);
		logger = Logger.getLogger(getClass().getName());
        deck = playerPanel;
		playerControl = playerPanel.getPlayer();
		deckNumber = playerPanel.getRowIndex();
		
		String s = "p" + playerPanel.getRowIndex() + "_searchForward";
		String s1 = "p" + playerPanel.getRowIndex() + "_searchBackward";
		setName("soundplayer, b_search_fader");
		// If the message lookup throws, tooltipBase keeps its initial value and the tooltip is
		// built from that.
		try{
			tooltipBase = SwingFactory_HC.getInstance().createMessageNew("soundplayer/b_search_fader/tt");
		}catch (Exception e) { 
			
		}
		setToolTipText(buildTooltip());
		setBackground(SkinManager.silverGray);
		setFocusable(false);
	
		addMouseWheelListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		setOpaque(true);
		skin = SkinLoader.getInstance();
		loadSkin();
	}

	/**
	 * Deck 1 gets the Ctrl hint and deck 2 the Shift hint; any other deck number gets an empty
	 * tooltip, whatever the base text.
	 */
	private String buildTooltip(){
		String s = "";
		if(deckNumber==1){
			s = tooltipBase + "(Ctrl+Right / Ctrl+Left";
		}else if(deckNumber==2){
			s = tooltipBase + "(Shift+Right / Shift+Left";
		}
		
		return s;
	}
	
	/**
	 * The player is given the value read back from the bar after setting it, not the raw argument.
	 * updatePlayback(false) is called here only when the deck's timer is not running.
	 */
	public final void seekTo(double value) {
		  super.setValue(value);
		 playerControl.seekByPercent((float)getValueDouble());
		 if(!deck.isTimerRunning())
			 deck.updatePlayback(false);
	}
	
    /**
     * Markers take precedence over seeking. A right click on a marker saves position 0 for that
     * marker's index, and only if the save succeeds are the menu labels refreshed and event 11
     * broadcast, which this class also handles by reloading its cue points. A left click on a
     * marker loads its position. A right click elsewhere does nothing. Otherwise x maps to a
     * percentage: x=150 on a 300-pixel bar gives 150*100/300 = 50.
     */
    public final void mouseClicked(MouseEvent mouseevent) {
    	Point p = mouseevent.getPoint();
    	PositionMarker currentMarker = null;
    	if ((currentMarker = findMarkerAt(mouseevent)) != null) {
    		if (SwingUtilities.isRightMouseButton(mouseevent)) {
    			// right click resets the cue point of the clicked marker
    	        final TrackEntry track = deck.getCurrentTrack();
                boolean wasUpdated;
                if(wasUpdated = FileArchive.getInstance().saveCuePoint(track, currentMarker.index, 0L)){
            		CuePointMenu.getInstance(deck).updateMenuLabels();
                	PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(deck, 11, track));
                }
            }else {
            	deck.loadCuePoint(currentMarker.position);
            }
            mouseevent.consume();
    		return;
    	
    	} else if (SwingUtilities.isRightMouseButton(mouseevent)) {
    		return;
    	} else {
    		seekTo(Math.round((mouseevent.getX() * 100D) / (double) getWidth()));
    	}
    }

    public final void mousePressed(MouseEvent mouseevent) {
    }

    public final void mouseReleased(MouseEvent mouseevent) {
    }

    public final void mouseEntered(MouseEvent mouseevent) {
    }

    public final void mouseExited(MouseEvent mouseevent) {
    }

    /**
     * Each wheel notch moves the bar by one percentage point; for example, value 40 with rotation
     * -2 seeks to 38.
     */
    public final void mouseWheelMoved(MouseWheelEvent mousewheelevent) {
    	seekTo(getValueDouble() + 1 * mousewheelevent.getWheelRotation());
    }

    @Override
    protected final void paintComponent(Graphics g) {
    	super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(SkinManager.fileLoadedColor);
        if ((cuePoint0!=null)&&(cuePoint0.position > 0L))
        	g2.fillRect(cuePoint0.lineBounds.x, cuePoint0.lineBounds.y, cuePoint0.lineBounds.width, cuePoint0.lineBounds.height);
        if ((cuePoint1!=null)&&(cuePoint1.position > 0L))
        	g2.fillRect(cuePoint1.lineBounds.x, cuePoint1.lineBounds.y, cuePoint1.lineBounds.width, cuePoint1.lineBounds.height);
		if ((cuePoint2!=null)&&(cuePoint2.position > 0L))
			g2.fillRect(cuePoint2.lineBounds.x, cuePoint2.lineBounds.y, cuePoint2.lineBounds.width, cuePoint2.lineBounds.height);
		if ((cuePoint3!=null)&&(cuePoint3.position > 0L))
			g2.fillRect(cuePoint3.lineBounds.x, cuePoint3.lineBounds.y, cuePoint3.lineBounds.width, cuePoint3.lineBounds.height);
        if ((cuePoint4!=null)&&(cuePoint4.position > 0L))
			g2.fillRect(cuePoint4.lineBounds.x, cuePoint4.lineBounds.y, cuePoint4.lineBounds.width, cuePoint4.lineBounds.height);
        if ((cuePoint5!=null)&&(cuePoint5.position > 0L))
			g2.fillRect(cuePoint5.lineBounds.x, cuePoint5.lineBounds.y, cuePoint5.lineBounds.width, cuePoint5.lineBounds.height);
    }
	
	/**
	 * A missing button element hides the bar. Any exception, such as a missing attribute or a
	 * non-integer value, is logged and leaves the earlier bounds and UI in place.
	 */
	private void loadSkin() {
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		try {
			Element masterElement;
			if ((masterElement = skin.getSubelementFromRoot("dualsoundplayer/soundplayer/barsearchpanel/button[@id='barsearch']")) == null) {
				setVisible(false);
				return;
			}
			final Element settingsElement = masterElement.getChild("settings");
			setLocation(settingsElement.getAttribute("x" + deckNumber).getIntValue(), settingsElement.getAttribute("y" + deckNumber).getIntValue());
			setSize(settingsElement.getAttribute("width").getIntValue(), settingsElement.getAttribute("height").getIntValue());
			
			Element formElement;
			if((formElement=skin.getSubelementFromRoot("dualsoundplayer/soundplayer/barsearchpanel/scrollbar"))==null) {
				// no scrollbar in the skin: fall back to the built-in images
				barUi=new ImageProgressBarUI();
	            barUi.setBarActiveUrl(this.getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_active.png"));
	            barUi.setBarInactiveUrl(this.getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_inactive.png"));
	            barUi.setSilenceActiveUrl(this.getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_silence_active.png"));
	            barUi.setSilenceInactiveUrl(this.getClass().getResource("/res/pics/widgets/soundplayer/barsearch_track_silence_inactive.png"));
				setUI(barUi);
			}else {
				barUi=new ImageProgressBarUI();
				barUi.setBarActiveUrl(skin.buildJarUrl(formElement.getAttributeValue("trackActive")));
	            barUi.setBarInactiveUrl(skin.buildJarUrl(formElement.getAttributeValue("trackInactive")));
	            barUi.setSilenceActiveUrl(skin.buildJarUrl(formElement.getAttributeValue("silenceActive")));
	            barUi.setSilenceInactiveUrl(skin.buildJarUrl(formElement.getAttributeValue("silenceInactive")));
				setUI(barUi);
			}
		}catch (Exception e) {
			logger.log(Level.WARNING, "Skin is corrupt!", e);
		} 
	}

	/**
	 * The Swing superclass constructor calls updateUI before skin is assigned, so the null check
	 * skips reloading at that point.
	 */
	public final void updateUI() {
		getUI();
		if (skin != null) {
			loadSkin();
			loadCuePoints();
			loadLoopMarkers();
		}
	}

	@Override
	public final void setValue(double value) {
		super.setValue(value);
	}

	/**
	 * Relative seeks, in percentage points of the bar.
	 */
	public final void seekBy(float f) {
		seekTo(getValueDouble() + f);
	}
	
	public final void seekBy(int n) {
		seekTo(getValueDouble() + n);
	}

	/**
	 * Uses the same x-to-percent mapping as a click but skips the marker hit test, so dragging
	 * across a marker still seeks.
	 */
	public final void mouseDragged(MouseEvent e) {
		int i = e.getX();
		seekTo(Math.round((i * 100D) / (double) getWidth()));
	}

	/**
	 * Tests cue points 0 to 5, then loop start, then loop end; when grab areas overlap, the first
	 * one in this order wins.
	 */
	private PositionMarker findMarkerAt(MouseEvent pos) {
		PositionMarker ctxCp = null;
		Point p = pos.getPoint();
		if ((cuePoint0!=null)&&(cuePoint0.grabBounds != null) && (cuePoint0.grabBounds.contains(p))) {
			ctxCp = cuePoint0;
		} else if ((cuePoint1!=null)&&(cuePoint1.grabBounds != null) && (cuePoint1.grabBounds.contains(p))) {
			ctxCp = cuePoint1;
        }else if ((cuePoint2!=null)&&(cuePoint2.grabBounds != null) && (cuePoint2.grabBounds.contains(p))) {
			ctxCp = cuePoint2;
        }else if ((cuePoint3!=null)&&(cuePoint3.grabBounds != null) && (cuePoint3.grabBounds.contains(p))) {
			ctxCp = cuePoint3;
        }else if ((cuePoint4!=null)&&(cuePoint4.grabBounds != null) && (cuePoint4.grabBounds.contains(p))) {
			ctxCp = cuePoint4;
		} else if ((cuePoint5!=null)&&(cuePoint5.grabBounds != null) && (cuePoint5.grabBounds.contains(p))) {
			ctxCp = cuePoint5;
		} else if ((loopStart!=null)&&(loopStart.grabBounds != null) && (loopStart.grabBounds.contains(p)) ) {
			ctxCp = loopStart;
		} else if ((loopEnd!=null)&&(loopEnd.grabBounds != null) && (loopEnd.grabBounds.contains(p))) {
			ctxCp = loopEnd;
		}
		return ctxCp;
	}
	
	/**
	 * A marker tooltip reads, for example, "CuePoint 3: " plus the formatted position for index 2,
	 * "Start : " for mode 1 and "End : " for mode 2. Leaving a marker restores the shortcut
	 * tooltip.
	 */
	public final void mouseMoved(MouseEvent e) {
		Point p = e.getPoint();
		PositionMarker currentMarker =null;
		if ((currentMarker = findMarkerAt(e)) != null) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setToolTipText((currentMarker.mode == 0 ? "CuePoint " + (currentMarker.index + 1) : currentMarker.mode == 1 ? "Start " : currentMarker.mode == 2 ? "End " : "") + ": " + CuePointMenu.formatPosition(currentMarker.position));
		} else {
			setCursor(Cursor.getDefaultCursor());
			setToolTipText(buildTooltip());
		}
	}
	
	/**
	 * Runs only when the native player reports feature 20 and a track is loaded. Loop markers use
	 * index -1 with modes 1 and 2, and the bar UI receives the start and end as fractions; for
	 * example, loop end 30000 with duration 120000 gives 0.25.
	 */
	private void loadLoopMarkers() {
		if (!NativePlayer.isFeatureAvailable(20))
			return;
		TrackEntry track;
		if ((track = deck.getCurrentTrack()) == null)
			return;
		duration = playerControl.getDuration();
		loopStart = new PositionMarker(this, -1, track.getLoopStart(), 1);
		loopEnd = new PositionMarker(this, -1, track.getLoopEnd(), 2);
		double d = track.getLoopEnd() / duration;
		double d1 = (double) track.getLoopStart() / (track.getLength());
        if (barUi != null)
            barUi.setFillFractions(d1, d);
		repaint();
	}
	
	/**
	 * Every slot is either rebuilt or set to null, so markers left over from a previous track
	 * cannot survive a reload.
	 */
	private void loadCuePoints() {
		TrackEntry track;
		if ((track = deck.getCurrentTrack()) == null) {
			return;
		}
		cuePoints = track.getCuePoints();
		duration = playerControl.getDuration();
		// iterate over CuePoints and load the markers
		if(cuePoints.containsKey(0)){
			cuePoint0 = new PositionMarker(this, 0, (Long)cuePoints.get(0), 0);
		}else{
			cuePoint0 = null;
		}
		if(cuePoints.containsKey(1)){
		cuePoint1 = new PositionMarker(this, 1, (Long)cuePoints.get(1), 0);
		}else{
			cuePoint1 = null;
		}
		if(cuePoints.containsKey(2)){
	       cuePoint2 = new PositionMarker(this, 2, (Long)cuePoints.get(2), 0);
		}else{
			cuePoint2 = null;
		}
		if(cuePoints.containsKey(3)){
		   cuePoint3 = new PositionMarker(this, 3, (Long)cuePoints.get(3), 0);
		}else{
			cuePoint3 = null;
		}
		if(cuePoints.containsKey(4)){
		   cuePoint4 = new PositionMarker(this, 4, (Long)cuePoints.get(4), 0);
		}else{
			cuePoint4 = null;
		}
		if(cuePoints.containsKey(5)){
		   cuePoint5 = new PositionMarker(this, 5, (Long)cuePoints.get(5), 0);
		}else{
			cuePoint5 = null;
		}
		repaint();
	}
	
	private void clearMarkers() {
		loopStart = null;
		loopEnd = null;
		cuePoint0 = null;
		cuePoint1 = null;
		cuePoint2 = null;
		cuePoint3 = null;
		cuePoint4 = null;
		cuePoint5 = null;
	}
	
	/**
	 * Event 14 clears the markers and resets the fill fractions for every deck. Events 0 and 11
	 * reload cue points, and event 12 reloads loop markers, but only when the event comes from
	 * this deck.
	 */
	public final void playerStateChanged(PlayerEvent event) {
		if (event.getEventType() == 14) {
			clearMarkers();
            if (barUi != null)
                barUi.setFillFractions(0d, 100d);
			repaint();
		} else if (event.getEventType() == 0 || event.getEventType() == 11) {
			  // The notifier is a single shared instance, so events from other decks arrive here
			  // too and must be filtered by row index.
			  if(event.getPlayer().getRowIndex() != deck.getRowIndex()){
	                 return;
	           }
				clearMarkers();
				loadCuePoints();
		} else if (event.getEventType() == 12) {
			if (event.getPlayer().getRowIndex() != deck.getRowIndex())
				return;
			loadLoopMarkers();
		}
		return;
	}

}
