/*
 * Shows two decks' waveforms, one above the other, scrolled so that each deck's play position sits
 * on a fixed centre line. Overlay panels show a progress spinner and info labels. A background
 * worker builds each deck's waveform image chunk by chunk. Per-deck timers keep the scroll offsets
 * in step with the players. Beat lists from beat detection feed loop setting and deck syncing. A
 * generation counter per deck lets a newer render make an older one drop its work.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.profiling.ProfilerX;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.InfiniteProgressPanel;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.main.view.DirectoryChooser;
import com.solvato.model.audio.BeatEvent;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.BufferUtils;
import com.solvato.util.MemoryMonitor;
import solvato.MessageProvider;

import info.clearthought.layout.TableLayout;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

@SuppressWarnings("serial")
public final class WaveformPanel extends JPanel implements PreferenceChangeListener {

	private Color separatorColor = SkinManager.paleYellow;

	public Color backgroundColor = new Color(0x333333);

	/**
	 * Milliseconds; 20 * 1000 is 20 s.
	 */
	private long interval = 20 * 1000;

	private boolean cancelled = false;
	/**
	 * Indexed by deck number 1 or 2; slot 0 is never touched. A render stores the value it got on
	 * entry and quits once the slot moves on.
	 */
	private final AtomicIntegerArray renderGeneration = new AtomicIntegerArray(3);
	int width;
	int height = 0;
	private int refreshRate = 50;
	boolean waveformEnabled;
	private Logger logger;
	private SwingFactory_HC messages;
	BufferedImage image1;
	BufferedImage image2;
	/**
	 * Sample pairs folded into one image column; setZoom keeps it at 1 or more.
	 */
	double zoom = 100;
	
	/**
	 * Negative pixel scroll of each image: 0 at track start and minus the image width at the end.
	 * paintComponent adds centerX to it.
	 */
	int offset1;
	int offset2 = 0;
	private int lastOffset1;
	int lastOffset2 = 0;
	private InfiniteProgressPanel progressPanel;
	private JXPanel overlayPanel;
	private JXPanel infoPanel;
	private DefaultOverlayable overlay;
	private JLabel samplePosLabel;
	private JLabel timeLabel;
	private JXLabel pitchLabel;
	private JXLabel zoomLabel;
	int trackLength;
	JXLabel processingLabel;
	private JXLabel memoryLabel;
	private SystemPreferences preferences;
	private NumberFormat numberFormat;
	private JXLabel fileLabel;
	private Timer timer1;
	private Timer timer2;
	private TimerTask task1;
	private TimerTask task2;
	int centerX;
	private int centerY;

	private NativePlayer player1;

	NativePlayer player2;
	private ArrayList beats1;
	private ArrayList beats2;
	private ColorPalette channel1;
	private ColorPalette channel2;
	private boolean processing;
	/**
	 * Height of each waveform image: half the panel height, set by renderWaveform.
	 */
	int waveformHeight;

	/**
	 * Creates a new WaveformPanel
	 * @param p1 player 1
	 * @param p2 player 2
	 * @param panelWidth width of the panel in pixels
	 * @param panelHeight height of the panel in pixels
	 */
	public WaveformPanel(NativePlayer p1, NativePlayer p2, int panelWidth, int panelHeight) {

		AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f);
		numberFormat = NumberFormat.getInstance();
		this.player1 = p1;
		this.player2 = p2;
		this.logger = Logger.getLogger(getClass().getName());
		this.messages = MessageProvider.getInstance();
		this.preferences = SystemPreferences.getInstance();
		this.channel1 = new ColorPalette(this);
		this.channel1.firstColor = new Color(0xD8991F);
		this.channel2 = new ColorPalette(this);
		this.channel2.firstColor = new Color(0x990099);
		this.channel1.secondColor = Color.green;

		progressPanel = new ProgressSpinnerPanel(this);
		progressPanel.setOpaque(false);

		overlayPanel = new WaveformPanel2(this);
		overlayPanel.setBackground(backgroundColor);
		overlayPanel.setAlpha(0.35f);
		overlayPanel.setVisible(true);
		overlayPanel.setOpaque(true);

		infoPanel = new WaveformSizedPanel(this) ;
		infoPanel.setAlpha(0.9f);
		infoPanel.setVisible(true);
		infoPanel.setOpaque(false);

		// Columns are 10 px margins around three preferred label columns split by 15 px gaps, plus
		// a fill column. Rows are two label rows, a filler and the file row; "1,3,7,3" spans the
		// file label over columns 1 to 7.
		double[][] ds =
		{
			{10.0, TableLayout.PREFERRED, 15, TableLayout.PREFERRED, 15, TableLayout.PREFERRED, 15, TableLayout.FILL, 10},
			{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED}
		};
		TableLayout layout = new TableLayout(ds);
		infoPanel.setLayout(layout);

		samplePosLabel = new JLabel("SamplePos: 0");
		samplePosLabel.setForeground(Color.white);
		infoPanel.add(samplePosLabel, "1,0");

		timeLabel = new JLabel("Time: 0ms");
		timeLabel.setForeground(Color.white);
		infoPanel.add(timeLabel, "3,0");

		pitchLabel = new JXLabel("Pitch: ");
		pitchLabel.setForeground(Color.white);
		infoPanel.add(pitchLabel, "5,0");

		zoomLabel = new JXLabel("Zoom: ");
		zoomLabel.setForeground(Color.white);
		infoPanel.add(zoomLabel, "1,1");

		processingLabel = new JXLabel("Processing Duration: ");
		processingLabel.setForeground(Color.white);
		infoPanel.add(processingLabel, "3,1");

		memoryLabel = new JXLabel("Memoryusage: ");
		memoryLabel.setForeground(Color.white);
		infoPanel.add(memoryLabel, "5,1");

		fileLabel = new JXLabel("File: ");
		fileLabel.setForeground(Color.white);
		infoPanel.add(fileLabel, "1,3,7,3");

		overlay = new DefaultOverlayable(this, progressPanel);
		overlay.addOverlayComponent(overlayPanel);
		overlay.addOverlayComponent(infoPanel);
		overlay.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// The spinner starts hidden.
		this.setProgressVisible(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

		this.setOpaque(false);
		this.setBackground(backgroundColor);
		this.setLayout(null);
		updateSize(panelWidth, panelHeight);
		// Preferred, minimum and maximum sizes all equal the given size, so layout managers keep
		// the panel at exactly that size.
		setSize(panelWidth, panelHeight);
		setPreferredSize(getSize());
		setMinimumSize(getSize());
		setMaximumSize(getSize());
		// Both tasks exist before any timer runs, because stopTimer2 cancels task2 even when no
		// timer2 was ever made.
		this.createRefreshTask1();
		this.createRefreshTask2();

		// Refreshes the memory label once per second for the panel's lifetime.
		javax.swing.Timer timer = new javax.swing.Timer(1000, new MemoryUsageListener(this));
		timer.start();
		this.setToolTipText(messages.createMessage("soundplayer,waveform,tt1"));

		WaveformMouseHandler mouseHandler = new WaveformMouseHandler(this, p1);
		this.addMouseListener(mouseHandler);
		this.addMouseMotionListener(mouseHandler);

		SystemPreferences.getInstance().addPreferencesChangeListener(this);
		refreshRate = preferences.getWaveformRefreshTime();
		waveformEnabled = preferences.isWaveformEnabled();
		System.out.println("refreshRate = " + refreshRate);
		setRefreshRate(refreshRate);

		addComponentListener(new WaveformResizeListener(this));

	}

	private void setRefreshRate(int refreshRate) {
		this.refreshRate = refreshRate;
	}

	/**
	 * Shows/Hides the progress panel.
	 */
	public final void setProgressVisible(boolean visible) {

    	// Hiding resets the move cursor and stops the spinner, but leaves the overlay itself
    	// visible.
    	if (!visible) {

    		setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        	overlayPanel.setVisible(false);
        	progressPanel.setVisible(visible);
        	progressPanel.stop();

        } else {

        	overlayPanel.setVisible(true);
        	progressPanel.setVisible(visible);
        	progressPanel.start();
        	overlay.setOverlayVisible(true);

    	}

    }

	public final void updatePosition() {
		float progress = player1.getProgressPercent();
		// Maps progress percent to a negative scroll offset. For example, width 110250 at 50%
		// gives -55125 + 0.5, which truncates to -55124.
		offset1 = (int) (image1.getWidth() * progress / -100.0 + 0.5);

		// unnötiges repaint vermeiden
		int dif = Math.abs(lastOffset1 - offset1);
		// When lastOffset1 is 0, as on the first update, no repaint is made.
		if (dif > 1 && lastOffset1 != 0) {

			this.repaint();

		}
		this.lastOffset1 = offset1;
	}

	public final void setMemoryUsage(double memoryUsage) {
		memoryLabel.setText("Memory Usage: " + numberFormat.format(memoryUsage) + " MB");
	}

	private void updateSize(int w, int h) {

		this.width = w;
		this.height = h;
		centerX = width / 2;
		centerY = height / 2;

	}

	/**
	 * Die maximale Dauer der Waveform in Millisekunden
	 */
	public final long getInterval() {
		return interval;
	}

	/**
	 * Die maximale Dauer der Waveform in Millisekunden
	 */
	public final void setInterval(long interval) {
		this.interval = interval;
	}

	public final boolean getProcessing() {
		return processing;
	}

	public final void setProcessing(boolean processing) {
		this.processing = processing;
	}

	public final void preferenceChange(PreferenceChangeEvent evt) {

		String key = evt.getKey();

		// Any key containing "waveform" is logged; only the two keys below change state.
		if (key.matches("(.)*(waveform)+(.)*")) {

			logger.finer("WaveformPreferences have changed.");

			if (key.equals("gui.waveform.enabled")) {

				waveformEnabled = Boolean.valueOf(evt.getNewValue());

			} else if (key.equals("gui.waveform.refreshTime")) {

				// wird beim nächsten Start der Refresh-Timer wirksam
				int refreshRate = Integer.parseInt(evt.getNewValue());
				this.refreshRate = refreshRate;

			}

		}
	}

	/**
	 * Lädt eine waveform im Hintergrund
	 */
	public final void loadWaveform(int deck) {

		NativePlayer player = getPlayer(deck);
		// This path does not bump the deck's render generation, unlike reloadWaveform.
		SwingWorker worker = new WaveformDrawWorker(this, deck, player);

		setProgressVisible(true);
		worker.execute();
		
	}

	final NativePlayer getPlayer(int deck) {
		return deck == 1 ? player1 : player2;
	}

	public final void drawBeatEvents(NativePlayer player, Graphics2D g) {

		IntBuffer result = BufferUtils.createIntBuffer(1);
		ProfilerX p = new ProfilerX(true);
		p.start("Calculating beat events...");
		ColorPalette ch = getChannel(player.getPlayerId());
		// The new list is stored before it is filled, so setLoop and syncPlayers see the filled
		// list after calcBpmWithList returns.
		ArrayList beatEvents = new ArrayList();
		if (player.getPlayerId() == 1) {
			beats1 = beatEvents;
		} else {
			beats2 = beatEvents;
		}
		// The value returned by beat detection becomes the channel's threshold, which syncPlayers
		// divides to get the pitch ratio.
		ch.threshold = NativePlayer.calcBpmWithList(player.getFileName(), null, result, beatEvents);
		p.stop("Beat events calculated.");
		System.out.println("beatEvents.size() = " + beatEvents.size());

		g.setColor(ch.secondColor);
		int lastX = -1;
		for (Iterator iter = beatEvents.iterator(); iter.hasNext();) {

			BeatEvent evt = (BeatEvent) iter.next();
			int x = timeToX(player, evt.keyDown);
			// Beats that fall on the same pixel column are drawn once.
			if (x != lastX) {
				g.drawLine(x, 0, x, waveformHeight);
			}
			lastX = x;

		}

	}

	final ColorPalette getChannel(int deck) {
		return deck == 1 ? this.channel1 : channel2;
	}

	private final int timeToX(NativePlayer player, double posInSeconds) {
		// getLength2 is used as a length in ms. For example, image width 110250, length 250000 ms
		// and a beat at 125 s gives x = 55125.
		int x = (int) ((player.getPlayerId() == 1 ? image1 : image2).getWidth() * (posInSeconds * 1000D / player.getLength2()));
		return x;
		
	}

	public final DefaultOverlayable getOverlayable() {
		return overlay;
	}

	public final void chooseFile(int deck) {

		String lastFile;
		if (deck == 1) {
			lastFile = SystemPreferences.getInstance().test_getWaveformLastFile1();
		} else {
			lastFile = SystemPreferences.getInstance().test_getWaveformLastFile2();
		}

		if (lastFile == null) {
			// With no stored path, the chooser starts at the filesystem root.
			lastFile = "/";
		}
        DirectoryChooser dch = DirectoryChooser.getInstance( new File( lastFile ) );
        dch.setFileSelectionMode(JFileChooser.FILES_ONLY);

        File selectedFile = dch.chooseFileIn(null, this);
        if (selectedFile != null) {

        	loadFile(selectedFile, deck);

        }

	}

	public final void loadFile(File aFile, int deck) {

		if (aFile == null) {

			return;

		}

		if (deck == 1) {

			SystemPreferences.getInstance().test_setWaveformLastFile1(aFile.getAbsolutePath());

		} else {

			SystemPreferences.getInstance().test_setWaveformLastFile2(aFile.getAbsolutePath());

		}

		NativePlayer p = getPlayer(deck);
		p.load(aFile.getAbsolutePath());
		reloadWaveform(deck);
	
		String f = p.getFile().getName();
		this.fileLabel.setText("File: " + f);

	}

	public final void reloadWaveform(int deck) {

		// Makes any render already running for this deck find a stale generation at its next chunk
		// and stop.
		renderGeneration.incrementAndGet(deck);
		SwingWorker worker = new WaveformWorker(this, deck);

		setProgressVisible(true);
		worker.execute();
		
	}

	final int drawMaxWaveform(Graphics2D g2, ShortBuffer sb, int max, int countX, ColorPalette channel) {

		cancelled = false;
		// Returns -1 before drawing when the panel has no size or there are no samples; the same
		// happens on cancel.
		if (width == 0 || height == 0) return -1;
		if (sb == null) return -1;

		int lastX = -1;
		g2.setColor(channel.firstColor);

		// Reads every second short from index i2 = 2i. When zoom > 1, i jumps by zoom per column.
		// With a buffer of 176400 and zoom 100, the bound of 44100 gives 441 columns.
		for (int i = 0; i < max / 4; i++) {

			if (cancelled) return -1;
			int i2 = i << 1;
			if (i2 >= max)break;
			short min = 0;
			short max2 = 0;

			if (zoom > 1) {
				// inner zoom
				for (int j = 0; j < zoom - 1; j++) {

					int i3 = i2 + (j << 1);
					if (i3 < max) {
						if (sb.get(i3) > max2 ) {
							max2 = sb.get(i3);
						}
						if (sb.get(i3) < min) {
							min = sb.get(i3);
						}

						if (cancelled) return -1;
					}
					
				}

				// Only the peak above zero is used below, since max2 starts at 0 and is never
				// negative.
				if (min == max2) min = 0;
				// The compound assignment truncates the double zoom to an int step.
				i += zoom - 1;

			}

		 	// 0..waveformHeight
			int y1 = -((int) (((Math.max(max2, min) + 32768) * (waveformHeight << 1) / 65536) - waveformHeight));
			
			// Maps the peak into the range 0..-waveformHeight. For height 100, peak 32767 gives
			// -99 and 0 gives 0. Lines go upward from the baseline that renderWaveform translates
			// to the image bottom.
			if (lastX != countX) {
				g2.drawLine(countX, 0, countX, y1);
			} else {
				System.out.println("\u00fcberfl\u00fcssige paint operation eliminiert");
			}
			lastX = countX;

			countX++;

		}

		return countX;

	}

	final int drawMinWaveform(Graphics2D g2, ShortBuffer sb, int max, int countX, ColorPalette channel) {

		cancelled = false;
		if (width == 0 || height == 0) return -1;
		if (sb == null) return -1;

		int lastX = -1;
		g2.setColor(channel.firstColor);

		for (int i = 0; i < max / 4; i++) {
			
			if (cancelled) return -1;
			int i2 = i << 1;
			if (i2 >= max) break;
			short s = 0;

			if (zoom > 1) {
				// inner zoom
				short maxValue = 0;
				short minValue = 0;
				for (int j = 0; j < zoom - 1; j++) {

					int i3 = i2 + (j << 1);
					if (i3 < max) {
						if (sb.get(i3) > maxValue) {
							maxValue = sb.get(i3);
						}
						if (sb.get(i3) < minValue) {
							minValue = sb.get(i3);
						}

						if (cancelled) return -1;
					}
					
				}
				// A column whose scanned samples are all 0 keeps s at 0.
				if (minValue != maxValue) {
					s = minValue;
				}

				i += zoom - 1;

			}

			// 0..waveformHeight
			int y1 =  ((s + 32768) * waveformHeight << 1) / 65536 - waveformHeight;
			if (lastX != countX) {
				g2.drawLine(countX, 0, countX, -y1);
			} else {
				System.out.println("\u00fcberfl\u00fcssige paint operation eliminiert");
			}
			lastX = countX;

			countX++;

		}

		return countX;

	}

	public final void setLoop(int deck, boolean selected) {

		NativePlayer p = getPlayer(deck);
		ColorPalette channel = getChannel(deck);
		// -1 in minValue/maxValue means no marker; paintComponent then skips it.
		if (!selected) {

			p.setLoop(false, false);
			channel.minValue = -1;
			channel.maxValue = -1;
			return;
		}

		ArrayList beats = null;
		if (deck == 1) {
			beats = this.beats1;
		} else {
			beats = this.beats2;
		}
		// Beat lists exist only after drawBeatEvents has run for this deck.
		if (beats == null) {
			JOptionPane.showMessageDialog(this, "Calc Beats first!");
			return;
		}

		// beat-events korrespondierend zur aktuellen Position finden
		BeatEvent[] beatPair = findBeatPair(beats, p.getCurrentPosition());
		if (beatPair == null) {
			System.out.println("no nicht loopbar");
			return;
		}
		BeatEvent startBeat = beatPair[0];
		BeatEvent stopBeat = beatPair[1];
		// stopBeat is null when the current beat is the last or second-to-last one; no loop is set
		// then, but the panel still repaints.
		if (startBeat != null && stopBeat != null) {

			p.setLoopPoints(
				startBeat.getKeyDownInMS(), stopBeat.getKeyDownInMS()
			);
			p.setLoop(true, false);
			channel.minValue = timeToX(p, startBeat.getKeyDown());
			channel.maxValue = timeToX(p, stopBeat.getKeyDown());
			
		}
		repaint();

	}

	/**
	 * Scans from the end for the last beat whose keyDown (in seconds) is before p (in ms). Returns
	 * null on an empty list or when no beat is earlier. For beats at 1.0, 1.5, 2.0 and 2.5 s and p
	 * = 1700, the pair is the 1.5 s and 2.0 s beats.
	 */
	private static BeatEvent[] findBeatPair(ArrayList beats, long p) {

		BeatEvent beatPair[] = new BeatEvent[2];

		// rückwärts vom Ende aus suchen
		for (int i = beats.size() - 1; i >= 0; i--) {

			BeatEvent beat = (BeatEvent) beats.get(i);
			double keyDown = beat.getKeyDown() * 1000;

			if (keyDown < p) {

				beatPair[0] = beat;
				// Leaves slot 1 null unless the next beat is not the final entry.
				if (i + 1 < beats.size() - 1) {
					beatPair[1] = (BeatEvent) beats.get(i + 1);
				}
				return beatPair;

			}

		}
		return null;

	}

	@Override
	protected final void paintComponent(Graphics g) {

		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.clipRect(0, 0, width, height);
		g2.setColor(this.backgroundColor);
		g2.fillRect(0, 0, width, height);

		if (this.image1 != null) {
			// Image 1 fills the upper half and image 2 starts at centerY, so the two waveforms
			// meet at the horizontal centre line.
			g2.drawImage(this.image1, offset1 + centerX, 0, this);

		}
		if (this.image2 != null) {
			g2.drawImage(this.image2, offset2 + centerX, centerY, this);

		}

		g.setColor(separatorColor);
		g.fillRect(centerX - 2, 0, 2, height);
		g.setColor(separatorColor);
		g.drawLine(0, centerY, width, centerY);

		// Loop-Marker
		g2.setColor(channel1.thirdColor);
		if (channel1.minValue != -1) {
			// Markers are in image pixels, so they get the same offset and centerX shift as their
			// waveform.
			int x = channel1.minValue + offset1 + centerX;
			g2.drawLine(x, 0, x, height);
		}
		if (channel1.maxValue != -1) {
			int x = channel1.maxValue + offset1 + centerX;
			g2.drawLine(x, 0, x, height);
		}
		g2.setColor(channel2.thirdColor);
		if (channel2.minValue != -1) {
			int x = channel2.minValue + offset2 + centerX;
			g2.drawLine(x, 0, x, height);
		}
		if (channel2.maxValue != -1) {
			int x = channel2.maxValue + offset2 + centerX;
			g2.drawLine(x, 0, x, height);
		}

		g2.dispose();

	}

	public final void setZoom(double d) {
		// Clamping to 1 keeps the column width in renderWaveform positive.
		if (d < 1) d = 1;
		this.zoom = d;
		zoomLabel.setText("Zoom: " + numberFormat.format(d) + " %");
	}

	public final void setPitch(double percent) {
		pitchLabel.setText("Pitch: " + numberFormat.format(percent) + " %");
	}

	public final long getPositionMs1() {
		// ermittelt die P1 Zeit entsprechend der Scroll-Position der Waveform
		return (long) (getPlayer(1).getLength2() * (-offset1 / (double) image1.getWidth()));
	}

	public final long getPositionMs2() {
		return (long) (getPlayer(2).getLength2() * (-offset2 / (double) image2.getWidth()));
	}

	public final void restartTimer(int deck) {

		// When waveforms are disabled, no timer is created.
		if (waveformEnabled) {

			if (deck == 1) {

				stopTimer1();
				// A cancelled java.util.Timer cannot schedule again, and a TimerTask can be
				// scheduled only once, so each restart builds both anew.
				timer1 = new Timer("waveform refresh timer");
				createRefreshTask1();
				// Runs at once, then every refreshRate ms; a refresh-time preference change only
				// applies from here.
				timer1.schedule(task1, 0, refreshRate);

			} else {

				stopTimer2();
				timer2 = new Timer("waveform refresh timer");
				createRefreshTask2();
				timer2.schedule(task2, 0, refreshRate);
				System.out.println("timer2 = " + timer2);

			}

		}

	}

	private void stopTimer1() {

		if (timer1 != null) {

			timer1.cancel();
			timer1.purge();
			// The task is cancelled only when a timer exists, unlike stopTimer2.
			task1.cancel();

		}

	}

	private void createRefreshTask1() {

		this.task1 = new WaveformRefreshTask(this);

	}

	private void createRefreshTask2() {

		task2 = new RepaintTask(this);

	}

	public final void stop(int deck) {
		System.out.println("stop!");
		NativePlayer p = getPlayer(deck);
		p.stop();
		// Rewinds the deck and resets its pitch to 100, then moves the waveform back to the start
		// before the final repaint.
		p.seekByPercent(0);
		p.setPitch(100);
		stopTimer(deck);
		if (deck == 1) {
			refreshPosition1(this);
		} else {
			refreshPosition2(this);
		}
		repaint();

	}

	private void stopTimer2() {

		if (timer2 != null) {

			timer2.cancel();
			timer2.purge();

		}
		task2.cancel();

	}

	public final void stopTimer(int deck) {

		if (deck == 1) {
			stopTimer1();
		} else {
			stopTimer2();
		}

	}

	public final void zoomOut() {

		// Halves zoom: 100 becomes 50. zoomIn turns 100 into 150. Both persist the value and
		// re-render both decks.
		setZoom(zoom - (zoom / 2));
		SystemPreferences.getInstance().setWaveformZoomLevel(zoom);
		this.reloadWaveform(1);
		this.reloadWaveform(2);

	}

	public final void zoomIn() {

		setZoom(zoom + (zoom / 2));
		SystemPreferences.getInstance().setWaveformZoomLevel(zoom);
		this.reloadWaveform(1);
		this.reloadWaveform(2);

	}

	public final void resetZoom() {

		setZoom(100);
		SystemPreferences.getInstance().setWaveformZoomLevel(zoom);
		this.reloadWaveform(1);
		this.reloadWaveform(2);

	}

	public final void updateLabels() {

		// trackLength is set only by deck 1 renders, so this label reflects deck 1's scroll
		// position.
		long samplePos = (long) ((-offset1 / (double) image1.getWidth()) * trackLength);
		samplePosLabel.setText("SamplePos: " + samplePos);
		long time = player1.getCurrentPosition();
		timeLabel.setText("Time: " + time + " ms");

	}

	public final NativePlayer playerAt(int y) {

		// The upper half belongs to deck 1; y equal to centerY and below belongs to deck 2.
		return y < centerY ? player1 : player2;

	}

	/**
	 * Setzt die Zeit des Players entsprechend der Scroll-Position seiner Waveform
	 * @param deck
	 */
	public final void syncPosition(int deck) {

		if (deck == 1) {
			long time = getPositionMs1();
			player1.setTime(time);
		} else {
			long time = getPositionMs2();
			player2.setTime(time);
		}

	}

	/**
	 * Gleicht Pitch und Position von Player 2 an Player 1 an
	 */
	public final void syncPlayers() {

		ProfilerX p = new ProfilerX(true);
		long time1 = player1.getCurrentPosition();
		long time2 = player2.getCurrentPosition();
		// Ratio of the two detected values as a percentage: 128 and 120 give about 106.67.
		double percent = channel1.threshold * 100.0 / channel2.threshold;
		System.out.println("percent = " + percent);
		player2.setPitchEx(percent);
		p.start();

		// nächste Beat-Events ermitteln
		if (beats1 == null || beats2 == null) {
			return;
		}
		BeatEvent[] pair1 = findBeatPair(beats1, time1);
		BeatEvent[] pair2 = findBeatPair(beats2, time2);
		BeatEvent nextBeat1 = pair1 == null ? null : pair1[1];
		BeatEvent nextBeat2 = pair2 == null ? null : pair2[1];
		System.out.println("nextBeat1 = " + nextBeat1);
		System.out.println("nextBeat2 = " + nextBeat2);
		if (nextBeat1 == null || nextBeat2 == null) {
			return;
		} else {

			long beatDiff1 = nextBeat1.getKeyDownInMS() - time1;
			System.out.println("beatDiff1 = " + beatDiff1);
			// Places deck 2 so it reaches its next beat as deck 1 reaches its own. Deck 1 at 10000
			// ms with its next beat at 10300 ms, and deck 2's next beat at 20500 ms, gives 20200
			// ms.
			time2 = nextBeat2.getKeyDownInMS() - beatDiff1;

			if (Math.abs(beatDiff1) > 0) {
				p.stop("x");
				System.out.println("player2.time = " + player2.getCurrentPosition());
				System.out.println("new time = " + time2);
				player2.setTime(time2);
			}

		}

	}

	static void applySize(WaveformPanel panel, int w, int h) {
		panel.updateSize(w, h);
	}

	static void refreshPosition1(WaveformPanel panel) {
		if (panel.waveformEnabled && panel.image1 != null) {
			panel.updatePosition();
		}
	}

	/**
	 * Berechnet und zeichnet die Waveform eines Decks mit der aktuellen Zoomstufe
	 */
	static void renderWaveform(WaveformPanel panel, int deck) {

		NativePlayer player = panel.getPlayer(deck);
		ColorPalette channel = panel.getChannel(deck);
		// Taking a fresh generation also invalidates any older render of this deck still running.
		int generation = panel.renderGeneration.incrementAndGet(deck);
		ProfilerX p = new ProfilerX(true);
		p.start("Calc and paint waveform with zoomlevel " + panel.zoom);
		int length = (int) (long) player.getSongLengthRaw();
		BufferedImage oldImage;
		if (deck == 1) {
			panel.trackLength = length;
			oldImage = panel.image1;
		} else {
			oldImage = panel.image2;
		}
		System.out.println("length = " + length);
		int steps = 88200;
		System.out.println("steps = " + steps);
		// One column per zoom*4 units of raw length: 44100000 at zoom 100 gives 110250 px.
		int imageWidth = (int) (length / (int) panel.zoom / 4.0);
		System.out.println("wfImageWidth = " + imageWidth);
		if (oldImage != null) {
			oldImage.flush();
			System.gc();
		}

		double memBefore = MemoryMonitor.getUsedMemory();
		// An indexed image with the channel's palette; its height is half the panel.
		BufferedImage image = new BufferedImage(imageWidth, panel.height / 2, BufferedImage.TYPE_BYTE_INDEXED, channel.createColorModel());
		panel.waveformHeight = image.getHeight();
		double memAfter = MemoryMonitor.getUsedMemory();
		System.out.println("imgWF1.getHeight() = " + image.getHeight());
		System.out.println("memory usage of waveform image = " + (memAfter - memBefore) / 1024.0 / 1024.0);

		Graphics2D g = image.createGraphics();
		g.setColor(panel.backgroundColor);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		// Deck 1 draws up from its bottom edge, while deck 2 draws down from its top edge.
		if (deck == 1) {
			g.translate(0, panel.waveformHeight);
		}
		g.setColor(channel.firstColor);

		int countX = 1;
		int bufferSize = steps << 1;
		ByteBuffer byteBuffer = BufferUtils.createByteBuffer(bufferSize << 1);
		ShortBuffer samples = byteBuffer.asShortBuffer();
		long handle = NativePlayer.openFile(player.getFileName());
		// Reads 88200-unit steps as buffers of 176400 shorts and stops once fewer than steps units
		// remain. Each draw call returns the next free column, which feeds the next chunk.
		for (int pos = 0; pos < length - steps; pos += steps) {
			if (generation != panel.renderGeneration.get(deck)) {
				NativePlayer.closeFile(handle);
				return;
			}
			NativePlayer.calcWaveForm(handle, samples, pos / 4, bufferSize);
			int nextX;
			if (deck == 1) {
				nextX = panel.drawMaxWaveform(g, samples, bufferSize, countX, channel);
			} else {
				nextX = panel.drawMinWaveform(g, samples, bufferSize, countX, channel);
			}
			// nur neu zeichnen, wenn der gezeichnete Bereich sichtbar ist
			int drawX = countX + panel.centerX + panel.offset1;
			// Repaints only while the chunk just drawn lies on screen, as placed by deck 1's
			// offset.
			if (drawX > 0 && drawX < panel.width) {
				System.out.println("-- repaint for xOffset " + countX + " / drinX = " + drawX);
				panel.repaint();
			}
			countX = nextX;
		}
		NativePlayer.closeFile(handle);

		double mem1 = MemoryMonitor.getUsedMemory() / 1024.0 / 1024.0;
		System.out.println("mem1 = " + mem1);
		System.gc();
		double mem2 = MemoryMonitor.getUsedMemory() / 1024.0 / 1024.0;
		System.out.println("mem2 = " + mem2);

		// A render that was overtaken during the read loop does not replace the image shown.
		if (generation != panel.renderGeneration.get(deck)) {
			return;
		}
		if (deck == 1) {
			panel.image1 = image;
		} else {
			panel.image2 = image;
		}
		p.stop("waveform finished");
		panel.processingLabel.setText("Processing Duration: " + p.getDurationString());

	}

	static void refreshPosition2(WaveformPanel panel) {
		if (panel.waveformEnabled && panel.image2 != null) {
			float progress = panel.player2.getProgressPercent();
			panel.offset2 = (int) (panel.image2.getWidth() * progress / -100.0 + 0.5);
			int dif = panel.lastOffset2 - panel.offset2;
			// dif is signed, so only a drop of more than one pixel, as in forward playback,
			// triggers a repaint.
			if (dif > 1 && panel.lastOffset2 != 0) {
				panel.repaint();
			}
			panel.lastOffset2 = panel.offset2;
		}
	}

}
