/*
 * Singleton panel, shown in its own frame, that edits the mix-recording output settings: format,
 * bitrate, output directory and file name. showIt reloads the fields from SystemPreferences on
 * every call and then starts the open or close animator; apply writes the fields back before
 * closing, while cancel only closes. Its mouse handlers move the frame by dragging, and
 * showOutputFormatSettings swaps the bitrate choices to match a format.
 */
package com.solvato.widgets.master.mixrecording;

import com.bley.javax.swing.SwingFactory_HC;
import com.l2fprod.common.swing.JDirectoryChooser;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.MixdownFormat;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.GlossPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.PinstripePainter;

import solvato.AntialiasedComboBox;
import solvato.AntialiasedLabel;
import solvato.ContextMenuTextField;
import solvato.FrameWithIcon;
import solvato.ShortcutButton2;

public class PreferencesDialog extends JXPanel implements MouseListener,
        MouseMotionListener {
	private static PreferencesDialog instance;
	JFrame frame;
	private Animator openAnimator;
	private Animator closeAnimator;
	/**
	 * Last point passed to showIt; apply and cancel reuse it when closing.
	 */
	Point dialogPosition;
	private SystemPreferences prefs = SystemPreferences.getInstance();
	private SwingFactory_HC swingFactory = SwingFactory_HC.getInstance();
	AntialiasedComboBox formatCombo;
	private ContextMenuTextField outputDirField;
	private ContextMenuTextField outputNameField;
	private AntialiasedComboBox bitrateCombo;
	private AntialiasedLabel bitrateLabel;
	/**
	 * Pointer position at the last press, in panel coordinates; mouseDragged needs a press to have
	 * set it first.
	 */
	private Point dragOrigin = null;
	private ShortcutButton2 browseButton;

	private PreferencesDialog() {
		setupUI();

		// With a repeat count of 1.0 each animator runs one 250 ms cycle, and HOLD keeps its final
		// state when it ends.
		openAnimator = new Animator(250, 1.0,
		        Animator.RepeatBehavior.LOOP, new DialogOpenAnimation(this));
		openAnimator.setEndBehavior(org.jdesktop.animation.timing.Animator.EndBehavior.HOLD);

		closeAnimator = new Animator(250, 1.0,
		        Animator.RepeatBehavior.LOOP, new DialogCloseAnimation(this));
		closeAnimator.setEndBehavior(org.jdesktop.animation.timing.Animator.EndBehavior.HOLD);
	}

	private Painter createPainters() {
		final GlossPainter gp = new GlossPainter();
		gp.setAntialiasing(true);

		final PinstripePainter pinstripePainter = new PinstripePainter();
		pinstripePainter.setPaint(new Color(1.0f, 1.0f, 1.0f, 0.17f));
		pinstripePainter.setSpacing(5.0);

		final MattePainter mp = new MattePainter(SkinManager.defaultBlack);

		final CompoundPainter compoundPainter = new CompoundPainter(new Painter[] {
		        mp, pinstripePainter, gp });
		compoundPainter.setAntialiasing(true);

		return compoundPainter;
	}

	private void setupUI() {
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape trigger the dispose action while focus
		// is anywhere inside this panel.
		final InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		getActionMap().put("dispose", new PreferencesDialogClosure(this));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "dispose");

		frame = new FrameWithIcon() {
			// Disposing the frame also runs showIt(false, null), which reloads the fields from
			// preferences and starts the close animation.
			@Override
			public void dispose() {
				super.dispose();
				showIt(false, null);
			}
		};
		frame.setTitle(swingFactory
		        .createMessageNew("master/mixrecording/preferences/jlabel[@id='header']/text"));
		frame.toFront();

		// Ten-pixel border columns frame a filling centre column; the settings panel goes in cell
		// 1,1 and the buttons in 1,2, so row 0 stays empty.
		final double border = 10;
		final double f = TableLayout.FILL;
		final double p = TableLayout.PREFERRED;
		final double[][] size = { { border, f, border }, // col
		{ p, p, p } // rows
		};
		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(5);
		setLayout(tableLayout);

		add(createOutputFormatPanel(), "1,1");

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		final ShortcutButton2 okButton = new ShortcutButton2();
		SwingFactory_HC.getInstance().updateJButtonNew(okButton,
		        "general/jbutton[@id='apply']");
		okButton.setOpaque(false);
		okButton.addActionListener(new PreferencesDialogClosure3(this));
		buttonPanel.add(okButton);
		final ShortcutButton2 cancelbutton = new ShortcutButton2();
		SwingFactory_HC.getInstance().updateJButtonNew(cancelbutton,
		        "general/jbutton[@id='cancel']");
		cancelbutton.setOpaque(false);
		cancelbutton.addActionListener(new PreferencesDialogClosure4(this));
		buttonPanel.add(cancelbutton);
		add(buttonPanel, "1,2");

		frame.getContentPane().add(this);
		frame.pack();
		// pack sets the height from the rows' preferred sizes; the width is then fixed at 500.
		frame.setSize(500, frame.getHeight());
	}

	private JPanel createOutputFormatPanel() {
		final JXPanel panel = new JXPanel();
		double pre = TableLayout.PREFERRED;
		double fil = TableLayout.FILL;
		// Columns are label, stretching field and a preferred-width column for the browse button;
		// four preferred rows hold the settings and a last fill row takes any extra height.
		double[][] size = { { pre, fil, pre }, // columns
		{ pre, pre, pre, pre, fil } // rows
		};
		final TableLayout layout = new TableLayout(size);
		layout.setHGap(5);
		layout.setVGap(5);
		panel.setLayout(layout);
		panel.setOpaque(false);

		final AntialiasedLabel outputFormatLabel = new AntialiasedLabel(
		        "Output Format");
		swingFactory
		        .updateJLabelNew(outputFormatLabel,
		                "master/mixrecording/preferences/jlabel[@id='output_format']");
		panel.add(outputFormatLabel, "0,0");

		formatCombo = new AntialiasedComboBox(NativePlayer.getMixdownFormats().getFormats());
		formatCombo.addItemListener(new PreferencesDialogClosure5(this));
		formatCombo.setOpaque(false);
		panel.add(formatCombo, "1,0,2,0");

		bitrateLabel = new AntialiasedLabel("Bitrate");
		swingFactory.updateJLabelNew(bitrateLabel,
		        "master/mixrecording/preferences/jlabel[@id='bitrate']");
		bitrateLabel.setVisible(false);
		panel.add(bitrateLabel, "0,1");

		// Built after formatCombo so its first choices come from the initially selected format;
		// that needs at least one format, since an empty combo selects null.
		bitrateCombo = new AntialiasedComboBox(((MixdownFormat) formatCombo.getSelectedItem()).getBitrates());
		bitrateCombo.setVisible(false);
		bitrateCombo.setOpaque(false);
		panel.add(bitrateCombo, "1,1,2,1");

		final AntialiasedLabel label2 = new AntialiasedLabel("Output Directory");
		swingFactory
		        .updateJLabelNew(label2,
		                "master/mixrecording/preferences/jlabel[@id='output_dir']");
		panel.add(label2, "0,2");

		outputDirField = new ContextMenuTextField();
		panel.add(outputDirField, "1,2");

		browseButton = new ShortcutButton2("...");
		swingFactory.updateJButtonNew(browseButton,
		        "general/jbutton[@id='browse']");
		browseButton.addActionListener(new PreferencesDialogClosure6(this));
		panel.add(browseButton, "2,2");

		final AntialiasedLabel label1 = new AntialiasedLabel("Output Name");
		swingFactory
		        .updateJLabelNew(label1,
		                "master/mixrecording/preferences/jlabel[@id='output_name']");
		panel.add(label1, "0,3");

		outputNameField = new ContextMenuTextField();
		panel.add(outputNameField, "1,3,2,3");

		return panel;
	}

	/**
	 * A fresh model selects its first bitrate; setSelectedItem on a non-editable combo leaves that
	 * in place when the stored bitrate is not in the list. Hiding keeps the old model and
	 * selection, which saveState still writes.
	 */
	final void showOutputFormatSettings(boolean show, MixdownFormat format) {
		bitrateLabel.setVisible(show);
		bitrateCombo.setVisible(show);
		if (show) {
			bitrateCombo
			        .setModel(new DefaultComboBoxModel(format.getBitrates()));
			bitrateCombo
			        .setSelectedItem(prefs.master_getMixRecordingOutputBitrate());
		}
	}

	private void showBrowsePanel(boolean show) {
		browseButton.setVisible(show);
		outputDirField.setVisible(show);
		frame.pack();
	}

	/**
	 * Opens in the stored directory; only an approved choice copies its absolute path into the
	 * field, and preferences change only on apply.
	 */
	final void browseForOutputDir() {
		final JDirectoryChooser dc = new JDirectoryChooser();
		dc.setCurrentDirectory(new File(prefs
		        .master_getMixRecordingOutputDirectory()));

		final int approve = dc.showSaveDialog(this);
		if (approve == JDirectoryChooser.APPROVE_OPTION) {
			final File f = dc.getSelectedFile();

			outputDirField.setText(f.getAbsolutePath());
		}
	}

	final void apply() {
		saveState();
		showIt(false, dialogPosition);
	}

	/**
	 * Saves the directory, format index, the joined output path and, when the bitrate combo has a
	 * selection, that bitrate, which must be an Integer for the cast.
	 */
	private void saveState() {
		prefs.master_setMixRecordingOutputDirectory(new File(outputDirField
		        .getText()));
		prefs.master_setMixRecordingOutputFormatIndex(formatCombo
		        .getSelectedIndex());
		prefs.master_setMixRecordingOutputLocation(getOutputFile());

		final Object item = bitrateCombo.getSelectedItem();
		if (item != null) {
			prefs.master_setMixRecordingOutputBitrate((Integer) item);
		}
	}

	/**
	 * Joins directory and name with the platform separator, e.g. /rec and mix.wav give
	 * /rec/mix.wav where the separator is a slash.
	 */
	private String getOutputFile() {
		return outputDirField.getText().concat(File.separator).concat(
		        outputNameField.getText());
	}

	public void readState() {
		outputDirField.setText(prefs.master_getMixRecordingOutputDirectory());
		outputNameField
		        .setText(prefs.master_getMixRecordingSuggestedOutputName());
		// setSelectedIndex throws for a stored index outside the list, such as 5 with three
		// formats; the exception is dropped and the previous selection kept.
		try {
			formatCombo.setSelectedIndex(prefs
			        .master_getMixRecordingOutputFormatIndex());
		} catch (Exception e) {
		}
	}

	final void cancel() {
		showIt(false, dialogPosition);
	}

	public void showIt(boolean show, Point point) {
		// Runs on every call, opening or closing, so unapplied edits in the fields are replaced by
		// the stored values.
		readState();
		this.dialogPosition = point;
		if (show) {
			// Each animator is started only when not already running, so a repeated call in the
			// same direction during its 250 ms is ignored.
			if (!openAnimator.isRunning()) {
				openAnimator.start();
			}
		} else {
			if (!closeAnimator.isRunning()) {
				closeAnimator.start();
			}
		}
	}

	public static PreferencesDialog getInstance() {
		if (instance == null) {
			instance = new PreferencesDialog();
		}

		return instance;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		dragOrigin = e.getPoint();
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		final Point queuePoint = e.getPoint();
		final Point dialogPoint = queuePoint;
		// Subtracting the press offset gives the frame's new top-left so the grabbed point stays
		// under the pointer: pressed at (40, 10) and dragged to (60, 25) gives (20, 15), then
		// converted to screen coordinates.
		dialogPoint.x -= dragOrigin.x;
		dialogPoint.y -= dragOrigin.y;
		SwingUtilities.convertPointToScreen(dialogPoint, this);
		frame.setLocation(dialogPoint);
	}

	public void mouseMoved(MouseEvent e) {
	}

	public static void main(String[] args) {
		// Opens the dialog at (300, 300) when run on its own.
		PreferencesDialog.getInstance().showIt(true,
		        new Point(300, 300));
	}
}
