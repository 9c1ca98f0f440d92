/*
 * Dialog for choosing a CD device, showing the disc's CDDB details, and adding selected tracks
 * either to an owning track table or to a file archive group. The constructor builds the device
 * combo, the info labels, the track table and the buttons. Listener classes that receive this
 * dialog call back into loadDisc, startLoading, addTracksAndClose and the static refreshTrackList
 * and showDiscInfo helpers. They share selectedDevice and discInfo through package-private fields,
 * and each setVisible call starts a thread running SelectLastCDDeviceTask.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.KeyBlacklistTask;
import com.solvato.widgets.filearchive.ArchiveTreeModel;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTree;

import info.clearthought.layout.TableLayout;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

// ##########################################################################################################################
// Class OpenCdDialog: lets the user pick a CD device and add its tracks.
@SuppressWarnings("serial")
public final class OpenCdDialog extends JDialog
{
	SystemPreferences							preferences = SystemPreferences.getInstance();
	private JPanel        						mainPanel;
	/**
	 * Device list from ModelManager; the combo's ListModelAdapter receives this dialog.
	 */
	Vector                						cdDevices;
	AntialiasedComboBox							deviceCombo;
	/**
	 * Must be set before loadDisc, which reads its name.
	 */
	DeviceEntry           						selectedDevice;
	/**
	 * Stays null until loadDisc reads a disc; showDiscInfo dereferences it, so it must not be
	 * called before then.
	 */
	CddbDisc              						discInfo;
	CdTrackTable       	  					trackList;
	AntialiasedLabel              				artistValue;
	AntialiasedLabel              				titleValue;
	AntialiasedLabel              				lengthValue;
	AntialiasedLabel              				yearValue;
	AntialiasedLabel              				genreValue;
	/**
	 * When null, tracks go to a file archive group instead of a table.
	 */
	private AbstractTrackTable                 owner;
	private MessageProvider         messages = MessageProvider.getSharedFactory();
	// ------------------------------------------------------------------------------------------------------------------
	public OpenCdDialog(AbstractTrackTable owner)
	{
		super(MainWindow2.getInstance());
		this.owner = owner;
		mainPanel = new JPanel();
		setTitle(messages.createMessageNew("general/dialogs/opencd/txt[@id='frame_title']"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setBounds(50,50,500,400);
		// The singleton is obtained before the static getDevices call.
		ModelManager.getInstance();
		cdDevices = ModelManager.getDevices();

		{
			// Rows: an empty first row, the device panel, the info panel, the track table filling
			// the rest, and the buttons.
			double[][] size = { { -1.0 }, // Columns
														{ 0.0, -2.0, -2.0, -1.0, -2.0 } // Rows
												};
			TableLayout layout = null;
			(layout = new TableLayout(size)).setVGap(10);
			mainPanel.setLayout(layout);
		}
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// device settings:
		{
			{
				double[][] size = { { -1.0 }, { -1.0 } };
				TableLayout layout = new TableLayout(size);
				JPanel panel = new JPanel(layout);
				panel.setBorder(BorderFactory.createTitledBorder(messages.createMessageNew("general/dialogs/opencd/txt[@id='cd_device']")));
				deviceCombo = new AntialiasedComboBox();
				deviceCombo.setModel(new ListModelAdapter(this));
				deviceCombo.addItemListener(new CdDeviceItemListener(this));
				panel.add(deviceCombo, "0,0");
				mainPanel.add(panel, "0,1");
			}

			// display CDDB information:
			{
				// A label column, a 10 px gap and a fill column for values; five rows at preferred
				// height.
				double[][] size = { { -2.0, 10.0, -1.0 }, // Columns
						{ -2.0, -2.0, -2.0, -2.0, -2.0 } // Rows
				};
				TableLayout layout = new TableLayout(size);
				JPanel panel = new JPanel(layout);
				panel.setBorder(BorderFactory.createTitledBorder(messages.createMessageNew("general/dialogs/opencd/txt[@id='cd_info']")));

				panel.add(new AntialiasedLabel(messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_artist']")), "0,0");
				artistValue = new AntialiasedLabel();
				panel.add(artistValue, "2,0");
				panel.add(new AntialiasedLabel(messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_title']")), "0,1");
				titleValue = new AntialiasedLabel();
				panel.add(titleValue, "2,1");
				panel.add(new AntialiasedLabel(messages.createMessageNew("soundplayer/playlist/jlabel[@id='col_length']")), "0,2");
				lengthValue = new AntialiasedLabel();
				panel.add(lengthValue, "2,2");
				// The year and genre captions use the comma-separated createMessage keys rather
				// than the path form.
				panel.add(new AntialiasedLabel(messages.createMessage("soundplayer,playlist,id3tag,l_year")), "0,3");
				yearValue = new AntialiasedLabel();
				panel.add(yearValue, "2,3");
				panel.add(new AntialiasedLabel(messages.createMessage("soundplayer,playlist,id3tag,l_genre")), "0,4");
				genreValue = new AntialiasedLabel();
				panel.add(genreValue, "2,4");
				mainPanel.add(panel, "0,2");
			}
			trackList = new CdTrackTable(this);
			mainPanel.add(new JScrollPane(trackList), "0,3");
		}

		// button panel:
		{
			JPanel buttonPanel = new JPanel();
			ShortcutButton2    refreshButton = new ShortcutButton2(messages.createMessageNew("general/dialogs/opencd/button[@id='refresh']/label"));
			refreshButton.addActionListener(new CddbActionListener(this));
			buttonPanel.add(refreshButton);
			ShortcutButton2    cddbButton = new ShortcutButton2(messages.createMessageNew("general/dialogs/opencd/button[@id='cddb']/label"));
			cddbButton.addActionListener(new ActionDelegate2(this));
			buttonPanel.add(cddbButton);
			ShortcutButton2    addTracksButton = new ShortcutButton2(messages.createMessageNew("general/dialogs/opencd/button[@id='add_tracks']/label"));
			addTracksButton.addActionListener(new AddTracksListener(this));
			buttonPanel.add(addTracksButton);
			ShortcutButton2    cancelButton = new ShortcutButton2();
			SwingFactory_HC.getInstance().updateJButtonNew(cancelButton, "general/jbutton[@id='cancel']");
			cancelButton.addActionListener(new DisposeListener(this));
			buttonPanel.add(cancelButton);
			mainPanel.add(buttonPanel, "0,4");

		}

		setLocationRelativeTo(MainWindow2.getInstance());
		getContentPane().add(mainPanel);
		pack();
	}

	// ------------------------------------------------------------------------------------------------------------------
	public final CddbDisc getDiscInfo()
	{
		return discInfo;
	}

	// ------------------------------------------------------------------------------------------------------------------
	// addTracksAndClose: adds the selected tracks to the owner table or to an archive group, then closes the dialog.
	public final void addTracksAndClose()
	{
		ArchiveItem group;
		// A group selected in the archive panel takes precedence. Otherwise a new group named
		// "artist - title" is created from the disc, and with no disc the method returns without
		// closing.
		if(FileArchivePanel.getInstance().getSelectedGroup() != null)
		{
			group = FileArchivePanel.getInstance().getSelectedGroup();
		}
		else
		{
			if(discInfo == null)
				return;
			String title = discInfo.getExtra() + " - " + discInfo.getTitle();
			group = new ArchiveItem(title);
			FileArchivePanel.getInstance().addGroup(null, group, false);
		}
		// Each selected track enters the archive only if contains reports it absent, then goes to
		// the owner table, or to the group when there is no owner.
		for(DefaultTrack track: trackList.getSelectedTracks())
		{
			boolean result = FileArchive.getInstance().contains(track,true);
			if(!result)
				FileArchive.getInstance().addTrack(track);

			if(owner != null)
				owner.addTrack(TrackEntry.fromTrack(track));
			else
				FileArchive.getInstance().addTrackToGroup(group, track);
		}
		// After the loop, either the owner table refreshes once or the group reloads. A freshly
		// created group, when nothing was selected, is then found in the tree, selected and
		// expanded.
		if(owner != null)
		{
			owner.refreshData();
		}
		else
		{
			FileArchivePanel.getInstance().reloadGroup(group);
			if(FileArchivePanel.getInstance().getSelectedGroup() == null)
			{
				FileArchiveTree tree = FileArchivePanel.getInstance().getGroupTree();
				DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)((ArchiveTreeModel)tree.getModel()).getRoot();
				DefaultMutableTreeNode node = FileArchivePanel.getInstance().findNode(rootNode, group);
				if(node != null)
				{
					TreePath path = new TreePath(node.getPath());
					tree.setSelectionPath(path);
					tree.expandPath(path);
				}
			}
		}

		// Reached only after a group was determined, so the early return above leaves the dialog
		// open.
		this.dispose();
	}

	// ------------------------------------------------------------------------------------------------------------------
	public final void startLoading()
	{
		CddbQueryWorker worker ;
		(worker = new CddbQueryWorker(this)).execute();
		KeyBlacklistTask task;
		(task = new KeyBlacklistTask()).execute();
	}

	// ------------------------------------------------------------------------------------------------------------------
	// loadDisc: reads the disc in the selected device and refreshes the track list.
	public final void loadDisc()
	{
		// Always reads through the first player from ModelManager. A null result leaves the track
		// list unchanged.
		discInfo = ModelManager.getInstance().getPlayers().get(0).readCdInfo(selectedDevice.getName());
		if(discInfo != null)
			trackList.reloadTracks();
	}

	// ------------------------------------------------------------------------------------------------------------------
	@Override
	public void setVisible(boolean show)
	{
		// The selection task thread starts on every call, whether showing or hiding.
		super.setVisible(show);
		(new Thread(new SelectLastCDDeviceTask(this))).start();
	}

	// ------------------------------------------------------------------------------------------------------------------
	static void refreshTrackList(OpenCdDialog dialog)
	{
		dialog.trackList.reloadTracks();
	}

	// ------------------------------------------------------------------------------------------------------------------
	// showDiscInfo: fills the CD info labels from the loaded disc; the length is shown as minutes and seconds.
	static void showDiscInfo(OpenCdDialog dialog)
	{
		dialog.artistValue.setText(dialog.discInfo.getExtra());
		dialog.titleValue.setText(dialog.discInfo.getTitle());
		dialog.yearValue.setText(dialog.discInfo.getYear());
		long length = dialog.discInfo.getLength();
		// Splits the length into minutes and seconds with zero padding, e.g. 2537 gives 2537 / 60
		// = 42 and 2537 % 60 = 17, shown as " 42:17".
		dialog.lengthValue.setText(String.format(" %02d:%02d", Long.valueOf(length / 60L), Long.valueOf(length % 60L)));
		dialog.genreValue.setText(dialog.discInfo.getGenre());
	}
}
