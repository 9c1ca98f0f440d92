/*
 * Builds a non-resizable dialog with three radio options in one group and a remember checkbox, all
 * preselected from SystemPreferences. applyChoice disposes the dialog, then performs the chosen
 * action on MainWindow2 and writes the choice back to the preferences; cancel only disposes the
 * dialog. The checkbox is stored inverted, so ticking it stores askOnFrameClosing as false.
 */
package com.solvato.main.view;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import solvato.AntialiasedLabel;
import solvato.FrameWithIcon;
import solvato.LabeledButton;
import solvato.ShortcutButton2;
import solvato.TaggedRadioButton;

/**
 * Dialog asking what to do when the main frame is closed: quit, minimize to tray or switch to minimode,
 * with an option to remember the choice.
 */
public final class FrameClosingDialog extends FrameWithIcon {
    TaggedRadioButton trayRadio;
    TaggedRadioButton quitRadio;
    LabeledButton     rememberChoice;
    TaggedRadioButton minimodeRadio;

    public FrameClosingDialog() {
        final FrameClosingDialog dialog = this;
        SwingFactory_HC factory;
        String title = (factory = SwingFactory_HC.getInstance()).createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']" + "/title");
        String message = factory.createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']" + "/message[@id='main_message']");
        String quitLabel = factory.createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']" + "/jradiobutton[@id='option_quit']/label");
        String trayLabel = factory.createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']" + "/jradiobutton[@id='option_minimize_to_tray']/label");
        String minimodeLabel = factory.createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']" + "/jradiobutton[@id='option_switch_to_minimode']/label");
        String rememberLabel = factory.createMessageNew("general/dialogs/dialog[@id='choice_dialog_on_frame_closing']" + "/jcheckbox[@id='remember_choice']/label");
        dialog.setLayout(new BorderLayout());
        // One filling column. The rows hold the message, the three radios and the checkbox at
        // preferred height, with 10 px gaps after the message and before the checkbox.
        double[][] layoutSpec = new double[][]{{-1.0D}, {-2.0D, 10.0D, -2.0D, -2.0D, -2.0D, 10.0D, -2.0D}};
        JPanel contentPanel;
        (contentPanel = new JPanel(new TableLayout(layoutSpec))).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.add(new AntialiasedLabel(message), "0,0");
        dialog.quitRadio = new TaggedRadioButton(" " + quitLabel);
        // Quit is preselected exactly when tray is not. Minimode has its own flag, so two radios
        // can start out selected before they join the group.
        dialog.quitRadio.setSelected(!SystemPreferences.getInstance().isTrayOnFrameClosing());
        contentPanel.add(dialog.quitRadio, "0,2");
        dialog.trayRadio = new TaggedRadioButton(" " + trayLabel);
        dialog.trayRadio.setSelected(SystemPreferences.getInstance().isTrayOnFrameClosing());
        contentPanel.add(dialog.trayRadio, "0,3");
        dialog.minimodeRadio = new TaggedRadioButton(" " + minimodeLabel);
        dialog.minimodeRadio.setSelected(SystemPreferences.getInstance().isMinimodeOnFrameClosing());
        contentPanel.add(dialog.minimodeRadio, "0,4");
        // ButtonGroup keeps the first selected button it receives and deselects any later selected
        // ones, so the add order sets precedence: tray, then minimode, then quit. For example,
        // with tray false and minimode true, both quit and minimode are selected above, and
        // minimode wins because it is added first.
        ButtonGroup group;
        (group = new ButtonGroup()).add(dialog.trayRadio);
        group.add(dialog.minimodeRadio);
        group.add(dialog.quitRadio);
        dialog.rememberChoice = new LabeledButton(rememberLabel);
        dialog.rememberChoice.setSelected(!SystemPreferences.getInstance().isAskOnFrameClosing());
        contentPanel.add(dialog.rememberChoice, "0,6");
        dialog.add(contentPanel, "Center");
        JPanel buttonPanel = new JPanel();
        ShortcutButton2 okButton = new ShortcutButton2();
        factory.updateJButtonNew(okButton, "general/jbutton[@id='ok']");
        okButton.addActionListener(new DelegateActionListenerBo(dialog));
        buttonPanel.add(okButton);
        ShortcutButton2 cancelButton = new ShortcutButton2();
        factory.updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
        cancelButton.addActionListener(new DialogActionListener(dialog));
        buttonPanel.add(cancelButton);
        dialog.add(buttonPanel, "South");
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing from the title bar disposes the dialog
        // without applying a choice.
        dialog.setDefaultCloseOperation(2);
        dialog.setTitle(title);
        dialog.setResizable(false);
        // pack sizes the dialog to its contents before setLocationRelativeTo(null) centres it on
        // the screen.
        dialog.pack();
        dialog.setLocationRelativeTo(null);
    }

    // performs the selected action and stores the choice in the preferences
    static void applyChoice(FrameClosingDialog dialog) {
        // The dialog is disposed before the action runs; the radio states can still be read
        // afterwards and are used for the preferences below.
        dialog.dispose();
        // Only one branch runs. With no radio selected, no action is taken, but the preferences
        // are still written.
        if (dialog.quitRadio.isSelected()) {
            MainWindow2.getInstance().quit(false);
        } else if (dialog.trayRadio.isSelected()) {
            MainWindow2.getInstance().enableFullscreenHelper();
        } else if (dialog.minimodeRadio.isSelected()) {
            MainWindow2.getInstance();
            MainWindow2.showMainWindow();
        }
        // Both flags are written from the radios, so choosing quit clears both tray and minimode.
        SystemPreferences.getInstance().setTrayOnFrameClosing(dialog.trayRadio.isSelected());
        SystemPreferences.getInstance().setMinimodeOnFrameClosing(dialog.minimodeRadio.isSelected());
        SystemPreferences.getInstance().setAskOnFrameClosing(!dialog.rememberChoice.isSelected());
    }

    static void cancel(FrameClosingDialog dialog) {
        dialog.dispose();
    }
}
