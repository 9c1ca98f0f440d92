/*
 * Builds the waveform context menu through MessageProvider and reacts to its items by name; the
 * one handled item opens a modal dialog, placed where the menu last hid, whose Ok listener writes
 * a new time window length to the waveform panel.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.AntialiasedLabel;
import solvato.AntialiasedPopupMenu;
import solvato.ContextMenuTextField;
import solvato.MessageProvider;
import solvato.ShortcutButton2;

/**
 * Customized popup menu of the waveform component.
 */
public final class WaveformPopupMenu extends AntialiasedPopupMenu implements ActionListener {
    private WaveformPanel waveform;
    private Point location; 

    public WaveformPopupMenu(WaveformPanel waveform) {
        this.waveform = waveform;
        
        MessageProvider.getInstance().createJPopupMenu("soundplayer,waveform,popupmenu", this, this);
        
        
        /* add empty popup listener */
        this.addPopupMenuListener(new EmptyPopupMenuListener(this));
        
    }

    public final void actionPerformed(ActionEvent e) {
		String command;
		Component menuItem;
		
		menuItem = (Component) e.getSource();
		// Items are told apart by their component name, not their action command; names other than
		// timewindow are ignored.
		command = menuItem.getName();

		/* choose time window */		
		if (command.equals("timewindow")) {
			TimeWindowDialog dialog;
			ContextMenuTextField textField;
			AntialiasedLabel label;
			ShortcutButton2 button;
			dialog = new TimeWindowDialog(waveform);
			// location was saved when the menu was hidden, which Swing does before the item's
			// action fires.
			dialog.setLocation(location);
			
			dialog.getContentPane().setLayout(null);
			
			label = new AntialiasedLabel("Länge in Sekunden: ");
			label.setBounds(20, 20, 100, 22);
			dialog.getContentPane().add(label);
			
			// Shows the current interval in whole seconds, e.g. 30000 ms becomes 30.
			textField = new ContextMenuTextField(String.valueOf(dialog.owner.getInterval() / 1000L));
			textField.setSelectionStart(0);
			textField.setBounds(125, 20, 30, 20);
			dialog.getContentPane().add(textField);
			
			button = new ShortcutButton2("Ok");
			button.setBounds(200, 60, 50, 22);
			dialog.getContentPane().add(button);
			button.addActionListener(new TimeWindowOkListener(dialog, textField));
			if (dialog.getRootPane() != null) {
				dialog.getRootPane().setDefaultButton(button);
			}
			dialog.setSize(280, 120);
			// The dialog is modal, so this call blocks until the Ok listener disposes it.
			dialog.setVisible(true);
		}
	}
     
    @Override
    protected final void firePopupMenuCanceled() {
		 
		
		super.firePopupMenuCanceled();
	}

	/**
	 * The location is read before listeners are notified, while the menu is still showing on
	 * screen.
	 */
	@Override
	protected final void firePopupMenuWillBecomeInvisible() {

		/* save position where the menu disappeared */
		location = getLocationOnScreen();
		
		super.firePopupMenuWillBecomeInvisible();
	}

	@Override
	protected final void firePopupMenuWillBecomeVisible() {
		
		super.firePopupMenuWillBecomeVisible();
	}
 
}
