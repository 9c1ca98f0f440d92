/*
 * Search form for the file archive, shown in a non-modal dialog owned by a lazily created single
 * instance. The constructor lays out a quick full-text field, detail fields with from-to ranges
 * and an AND/OR radio pair, and binds Escape to closing the dialog. startSearch reads the fields
 * into a TrackMetadata, disposes the dialog and hands the query to an ApplySelectionTask on a new
 * thread. keyPressed and keyTyped work as a pair to complete typed text against a list of file
 * names, and setVisible shows or hides the panel and its dialog together.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;

import com.solvato.main.view.skinning.SkinManager;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXDialog;
import org.jdesktop.swingx.JXPanel;

import solvato.AntialiasedLabel;
import solvato.ButtonBarPanel;
import solvato.ContextMenuTextField;
import solvato.MessageProvider;
import solvato.ShortcutButton2;
import solvato.SkinnedPanel;
import solvato.TaggedRadioButton;

public final class FileArchiveSearchPanel extends JXPanel implements KeyListener {
	/**
	 * Created on the first getInstance call and reused afterwards, so the dialog and the text in
	 * its fields persist between searches.
	 */
	private static FileArchiveSearchPanel instance;
	/**
	 * Package-visible so SearchDialogWindowListener can focus it and select its text on each
	 * activation.
	 */
	ContextMenuTextField fullField;
	private ContextMenuTextField artistField;
	private ContextMenuTextField titleField;
	private ContextMenuTextField albumField;
	private ContextMenuTextField yearFromField;
	private ContextMenuTextField yearToField;
	private ContextMenuTextField genreField;
	private ContextMenuTextField commentField;
	private ContextMenuTextField bpmFromField;
	private ContextMenuTextField bpmToField;
	private ContextMenuTextField ratingFromField;
	private ContextMenuTextField ratingToField;
	private ContextMenuTextField filenameField;
	private TaggedRadioButton andRadio;
	TaggedRadioButton orRadio;
	private MessageProvider translator;
	private JPanel leftPanel;
	private JPanel formPanel;
	private final Font font;
	ShortcutButton2 okButton;
	/**
	 * Candidate names for keyTyped completion, matched in list order.
	 */
	private ArrayList fileNames;
	/**
	 * Holds the characters typed so far across key events; keyTyped compares it case-insensitively
	 * against fileNames.
	 */
	private StringBuffer typedText = new StringBuffer();
	/**
	 * Key code of the last keyPressed, needed because KEY_TYPED events carry VK_UNDEFINED as their
	 * key code.
	 */
	private int keyCode;
	private JPanel buttonPanel;
	/**
	 * Query built by the latest startSearch call and passed to the search thread.
	 */
	TrackMetadata pendingSearch;
	JXDialog dialog;

	private FileArchiveSearchPanel() {
		Logger.getLogger(getClass().getName());
		this.fileNames = new ArrayList();
		this.translator = MessageProvider.getSharedFactory();
		new TextInputVerifier(this);

		setName(SwingFactory_HC.getInstance().createMessageNew("filearchive/jlabel[@id='search']/label"));
		// Frame.getFrames must hold at least one frame here, because index 0 serves as the dialog
		// parent and, at the end, as the location reference.
		dialog = new FileArchiveDialog(this, JFrame.getFrames()[0], this);
		dialog.setModal(false);
		dialog.setResizable(true);
		dialog.setSize(440, 530);

		dialog.getRootPane().getActionMap().put("execute", new FileArchiveAction(this));
		dialog.getRootPane().getActionMap().put("close", new CloseDialogAction(this));
		// Escape closes the dialog whenever any of its components has focus, because the binding
		// sits in the root pane's WHEN_IN_FOCUSED_WINDOW map.
		dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
		    KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");

		// The panel's default font is captured once and reused by createLabel and createTextField,
		// so all form text matches.
		this.font = this.getFont();
		final FileArchiveSearchPanel thisFinal = this;
		new ImageIcon(this.getClass().getResource("/res/pics/widgets/dialog_bg.png")).getImage();
		// Outer grid: a 114-pixel image column beside a fill column, with a FILL (-1) row over a
		// MINIMUM (-3) row, so the button bar gets its minimum height and the form takes the rest.
		double[][] sizes = {{114, -1}, // columns
		    {-1, -3}}; // rows
		thisFinal.setBackground(SkinManager.toggleBackground);
		thisFinal.dialog.getContentPane().setBackground(SkinManager.toggleBackground);
		this.setLayout(new TableLayout(sizes));

		// left panel for searchicon
		this.leftPanel = new JPanel();
		// The left panel has no layout manager, so the image label needs an explicit size and
		// location; 114 matches the outer column width.
		this.leftPanel.setSize(114, 412);
		this.leftPanel.setLocation(0, 0);
		this.leftPanel.setLayout(null);
		this.leftPanel.setBackground(SkinManager.steel);
		JLabel labelImg = new JLabel(new ImageIcon(
		    this.getClass().getResource("/res/pics/widgets/filearchive/dl_search_left.png")));
		labelImg.setSize(114, 412);
		labelImg.setLocation(0, 0);
		this.leftPanel.add(labelImg);
		// Constraint 0,0,0,1 spans the image over both outer rows of column 0.
		this.add(this.leftPanel, "0,0,0,1");

		// top panel with form
		this.formPanel = new JPanel();
		this.formPanel.setOpaque(false);
		this.formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// sizes for formpanel
		double e = TableLayout.PREFERRED;
		double f = 20;
		double g = 10;
		// Column 0 holds labels at preferred width, column 1 is a 10-pixel gap and column 2
		// stretches the inputs. Rows mix 17-pixel headers, 10-pixel spacers and 20-pixel input
		// rows, plus a 30-pixel spacer after the quick field, and -2 means PREFERRED.
		double[][] sizes2 = {{e, g, TableLayout.FILL}, // columns
		    {17, g, f, 30, 17, g, f, f, g, -2, f, e, f, g, f, f, g, f, f, f}}; // rows

		TableLayout tl = new TableLayout(sizes2);
		// Adds 3 pixels between all rows, on top of the spacer rows.
		tl.setVGap(3);
		this.formPanel.setLayout(tl);
		this.formPanel.setOpaque(false);

		SkinnedPanel quicksearchPanel = new SkinnedPanel(
		    this.translator.createMessage("filearchive,search,dialog,hl_quick_search,label"));
		// Constraint 0,0,2,0 spans the header across all three columns of row 0.
		this.formPanel.add(quicksearchPanel, "0,0,2,0");
		AntialiasedLabel l = this
		    .createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='full']");
		this.formPanel.add(l, "0,2");
		this.fullField = this.createTextField();
		this.fullField.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.fullField.requestFocusInWindow();
		this.fullField.requestFocus();
		this.fullField.setRequestFocusEnabled(true);

		this.formPanel.add(this.fullField, "2,2");
		SkinnedPanel detailsearchPanel = new SkinnedPanel(
		    this.translator.createMessage("filearchive,search,dialog,hl_detail_search,label"));
		this.formPanel.add(detailsearchPanel, "0,4,2,4");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='artist']");
		this.formPanel.add(l, "0,6");
		this.artistField = this.createTextField();
		this.formPanel.add(this.artistField, "2,6");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='title']");
		this.formPanel.add(l, "0,7");
		this.titleField = this.createTextField();
		this.formPanel.add(this.titleField, "2,7");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='album']");
		this.formPanel.add(l, "0,9");
		this.albumField = this.createTextField();
		this.formPanel.add(this.albumField, "2,9");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='year']");
		this.formPanel.add(l, "0,10");

		// Each from-to range uses a nested grid in which two fill columns share the width equally
		// around a preferred-width dash label; setColumns(6) sets each box's preferred width.
		JPanel yearPanel = new JPanel();
		yearPanel.setOpaque(false);
		TableLayout yearLayout = new TableLayout(new double[][] {
		    {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
		    {TableLayout.FILL}});
		yearPanel.setLayout(yearLayout);
		this.yearFromField = this.createTextField();
		this.yearFromField.setColumns(6);
		yearPanel.add(this.yearFromField, "0,0");
		l = new AntialiasedLabel(" - ");
		l.setForeground(Color.white);
		yearPanel.add(l, "1,0");
		this.yearToField = this.createTextField();
		this.yearToField.setColumns(6);
		yearPanel.add(this.yearToField, "2,0");
		this.formPanel.add(yearPanel, "2,10");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='genre']");
		this.formPanel.add(l, "0,11");
		this.genreField = this.createTextField();
		this.formPanel.add(this.genreField, "2,11");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='comment']");
		this.formPanel.add(l, "0,12");
		this.commentField = this.createTextField();
		this.formPanel.add(this.commentField, "2,12");
		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='bpm']");
		this.formPanel.add(l, "0,14");

		// Same from-to layout as the year range.
		JPanel bpmPanel = new JPanel();
		bpmPanel.setOpaque(false);
		TableLayout bpmLayout = new TableLayout(new double[][] {
		    {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
		    {TableLayout.FILL}});
		bpmPanel.setLayout(bpmLayout);
		this.bpmFromField = this.createTextField();
		this.bpmFromField.setColumns(6);
		bpmPanel.add(this.bpmFromField, "0,0");
		l = new AntialiasedLabel(" - ");
		l.setForeground(Color.white);
		bpmPanel.add(l, "1,0");
		this.bpmToField = this.createTextField();
		this.bpmToField.setColumns(6);
		bpmPanel.add(this.bpmToField, "2,0");
		this.formPanel.add(bpmPanel, "2,14");

		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='rating']");
		this.formPanel.add(l, "0,15");

		JPanel ratingPanel = new JPanel();
		ratingPanel.setOpaque(false);
		TableLayout ratingLayout = new TableLayout(new double[][] {
		    {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL},
		    {TableLayout.FILL}});
		ratingPanel.setLayout(ratingLayout);
		this.ratingFromField = this.createTextField();
		this.ratingFromField.setColumns(6);
		ratingPanel.add(this.ratingFromField, "0,0");
		l = new AntialiasedLabel(" - ");
		l.setForeground(Color.white);
		ratingPanel.add(l, "1,0");
		this.ratingToField = this.createTextField();
		this.ratingToField.setColumns(6);
		ratingPanel.add(this.ratingToField, "2,0");

		this.formPanel.add(ratingPanel, "2,15");

		l = this.createLabel("soundplayer/playlist/jdialog[@id='edit_dialog']/jlabel[@id='filename']");
		this.formPanel.add(l, "0,17");
		this.filenameField = this.createTextField();
		this.formPanel.add(this.filenameField, "2,17");

		// The ButtonGroup makes AND and OR mutually exclusive, and AND starts selected.
		ButtonGroup radioGroup = new ButtonGroup();
		this.andRadio = new TaggedRadioButton();
		this.andRadio.setOpaque(false);
		this.andRadio.setSelected(true);
		this.andRadio.setForeground(Color.white);
		MessageProvider.getInstance().updateJRadioButton(this.andRadio, "filearchive,search,rb_and");
		radioGroup.add(this.andRadio);
		this.formPanel.add(this.andRadio, "2,18");
		this.orRadio = new TaggedRadioButton();
		this.orRadio.setOpaque(false);
		this.orRadio.setForeground(Color.white);
		MessageProvider.getInstance().updateJRadioButton(this.orRadio, "filearchive,search,rb_or");

		radioGroup.add(this.orRadio);
		this.formPanel.add(this.orRadio, "2,19");
		this.add(this.formPanel, "1,0");

		// bottom buttonbars panel with ok and cancel button

		this.buttonPanel = new ButtonBarPanel();
		this.buttonPanel.setOpaque(false);
		// OK goes through OwnerActionListener and Cancel through CloseDialogListener, both given
		// this panel.
		this.okButton = this.translator.createButton("general/jbutton[@id='ok']");
		this.okButton.addActionListener(new OwnerActionListener(thisFinal));
		buttonPanel.add(this.okButton);
		final ShortcutButton2 cancelButton = this.translator.createButton("general/jbutton[@id='cancel']");
		cancelButton.addActionListener(new CloseDialogListener(this));
		buttonPanel.add(cancelButton);
		// OK becomes the default button, so Enter in a text field starts the search;
		// SearchDialogWindowListener sets it again on each activation.
		if (dialog.getRootPane() != null) {
			dialog.getRootPane().setDefaultButton(okButton);
		}
		// The buttons sit under the form in outer row 1, the MINIMUM-height row.
		this.add(this.buttonPanel, "1,1");
		this.dialog.addWindowListener(new SearchDialogWindowListener(thisFinal));
		dialog.setLocationRelativeTo(JFrame.getFrames()[0]);
		dialog.setTitle(SwingFactory_HC.getInstance().createMessageNew("filearchive/jlabel[@id='search']/label"));
	}

	/**
	 * Builds the panel and its dialog on the first call; later calls return the same instance.
	 */
	public static FileArchiveSearchPanel getInstance() {
		if (FileArchiveSearchPanel.instance == null) {
			FileArchiveSearchPanel.instance = new FileArchiveSearchPanel();
		}
		return FileArchiveSearchPanel.instance;
	}

	/**
	 * @return Returns the okButton.
	 */
	public final ShortcutButton2 getOkButton() {
		return this.okButton;
	}

	/**
	 * Collects the form values, closes the dialog and runs the search in a new thread.
	 */
	public final void startSearch() {
		// A new TrackMetadata is made for each search, so values from an earlier search do not
		// carry over.
		this.pendingSearch = new TrackMetadata();
		this.pendingSearch.setTitle(this.fullField.getText());
		this.pendingSearch.setArtist(this.artistField.getText());
		this.pendingSearch.setAlbum(this.titleField.getText());
		this.pendingSearch.setGenre(this.albumField.getText());
		this.pendingSearch.setYear(this.commentField.getText());
		this.pendingSearch.setFilename(this.genreField.getText());
		// Each numeric text is parsed separately. Empty or non-numeric input such as "" or "12a"
		// throws NumberFormatException, which is ignored, so that property is not set and the rest
		// of the query is still built.
		try {
			this.pendingSearch.setTrackNumber(Integer.valueOf(this.yearFromField.getText()));
		} catch (NumberFormatException nfe) {
		}
		try {
			this.pendingSearch.setRating(Integer.valueOf(this.yearToField.getText()));
		} catch (NumberFormatException nfe) {
		}
		// new Double accepts decimals such as 120.5 and surrounding spaces, while the Integer
		// parses reject both.
		try {
			this.pendingSearch.setReplayGain(new Double(this.bpmFromField.getText()));
		} catch (NumberFormatException nfe) {
		}
		try {
			this.pendingSearch.setDuration(new Double(this.bpmToField.getText()));
		} catch (NumberFormatException nfe) {
		}
		try {
			this.pendingSearch.setHits(new Integer(this.ratingFromField.getText()));
		} catch (NumberFormatException nfe) {
		}
		try {
			this.pendingSearch.setDiscNumber(new Integer(this.ratingToField.getText()));
		} catch (NumberFormatException nfe) {
		}
		this.pendingSearch.setComments(this.filenameField.getText());
		// The dialog is disposed before the search starts, so it closes at once.
		this.dialog.dispose();

		if (this.pendingSearch != null) {
			// The search runs on its own thread, keeping the Swing event thread free while
			// ApplySelectionTask works.
			Thread t = new Thread(new ApplySelectionTask(this, this.pendingSearch));
			t.start();
		}
	}

	private AntialiasedLabel createLabel(final String key) {
		AntialiasedLabel result = new AntialiasedLabel();
		this.translator.updateJLabelNew(result, key);
		// 4 is SwingConstants.RIGHT, which aligns each label toward its field in column 2.
		result.setHorizontalAlignment(4);
		result.setFont(this.font);
		result.setForeground(Color.white);
		// The later foreground call wins, so labels take SkinManager.toggleForeground.
		result.setForeground(SkinManager.toggleForeground);
		return result;
	}

	private ContextMenuTextField createTextField() {
		ContextMenuTextField result = new ContextMenuTextField();
		result.setFont(this.font);
		return result;
	}

	/** Implements KeyListener. */
	public final void keyPressed(KeyEvent ke) {
		// Only the key code is stored here; the completion work happens in keyTyped.
		this.keyCode = ke.getKeyCode();
	}

	/** Implements KeyListener. */
	public final void keyReleased(KeyEvent ke) {
	}

	/** Implements KeyListener; completes the typed text from the known file names. */
	public final void keyTyped(KeyEvent event) {
		Object o = event.getSource();
		// The event source must be a JTextField, as the cast requires.
		JTextField field = (JTextField) o;
		int pos = field.getCaretPosition();

		// Backspace and Delete both remove the character at the caret index from typedText when
		// that index lies within its length; every other key appends its character.
		switch (this.keyCode) {
			case KeyEvent.VK_BACK_SPACE:
				if (pos < this.typedText.length()) {
					this.typedText.deleteCharAt(pos);
				}
				break;
			case KeyEvent.VK_DELETE:
				if (pos < this.typedText.length()) {
					this.typedText.deleteCharAt(pos);
				}
				break;
			default:
				this.typedText.append(event.getKeyChar());
				break;
		}

		// Example: typed text "ab" becomes "AB" and matches a name "Abba.mp3", because both sides
		// are upper-cased.
		String current = this.typedText.toString().toUpperCase();
		Iterator iterator = this.fileNames.iterator();

		while (iterator.hasNext()) {
			String s = (String) iterator.next();
			String t = s.toUpperCase();

			// The first name in list order whose upper-case form starts with the typed text wins;
			// with no match the field stays as the user typed it.
			boolean contains = t.startsWith(current);
			if (contains) {
				field.setText(s);
				field.getText().length();
				// Selecting from the caret to the end highlights the completed suffix, so the next
				// typed character replaces it; with the caret at 2 in "Abba.mp3", characters 2 to
				// 8 are selected.
				field.select(pos, s.length());

				return;
			}
		}
	}

	/** Shows or hides the dialog together with the panel. */
	@Override
	public final void setVisible(boolean v) {
		super.setVisible(v);
		this.dialog.setVisible(v);
	}

}
