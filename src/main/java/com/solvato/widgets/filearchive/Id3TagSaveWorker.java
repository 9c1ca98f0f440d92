package com.solvato.widgets.filearchive;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.FileInfoDialog;
import solvato.ProgressDialog;
import solvato.Track;

/**
 * This worker updates the ID3-tags of every track in the given array. Every attribute
 * whose check box the user has selected in the editor will be set. All other will stay
 * untouched.
 */
public final class Id3TagSaveWorker extends SwingWorker<Object, Object>
{
	private Logger logger = Logger.getLogger(this.getClass().getName());

	private int fileCount = 0;
	private Track[] files = null;
	private FileArchive tagStore;
	private FileInfoDialog editor;
	private ProgressDialog progressDialog;

	/** Constructor. Save list and parent form. */
	public Id3TagSaveWorker(FileInfoDialog dialog, Track[] tracks)
	{
		this.editor = dialog;
		this.files = tracks;
		this.fileCount = this.files.length;

		// Load progress bar form.
		progressDialog = new ProgressDialog(MainWindow2.getInstance(), this.fileCount);
		// the dialog closes itself on "task_done"
		addPropertyChangeListener(progressDialog);
		tagStore = FileArchive.getInstance();
	}

	@Override
	protected final Object doInBackground()
	{
		boolean success = true;

		logger.info("Editing ID3-Tags of " + this.fileCount + " files...");
		progressDialog.setVisible(true);
		int index = 1;

		if (files != null)
		{
			for (Track file: files)
			{
				if (progressDialog.isCancelPressed() || isCancelled()) break;

				publish(0, file);
	
				// Only set new attribute value if the field for this attribute was selected by
				// the user, so he doesn't have to modify this attribute for every single file.
				if (editor.artistCheck.isSelected())
				{
					file.setArtist(editor.artistField.getText());
				}
	
				if (editor.commentCheck.isSelected())
				{
					file.setComment(editor.commentField.getText());
				}
	
				if (editor.rankCheck.isSelected())
				{
					file.setRank(editor.rankField.getText());
				}
	
				if (editor.titleCheck.isSelected())
				{
					file.setTitle(editor.titleField.getText());
				}
	
				if (editor.lyricsCheck.isSelected())
				{
					file.setLyrics(editor.lyricsField.getText());
				}
	
				if (editor.yearCheck.isSelected())
				{
					try
					{
						file.setYear(editor.yearField.getText());
					}
					catch (Exception e)
					{
						logger.log(Level.WARNING, "", e);
					}
				}
	
				if (editor.genreCheck.isSelected())
				{
					String genre = editor.textField.getText();
	
					// Add a new genre to the genre list and save the list.
					if (!editor.genres.contains(genre))
					{
						editor.genres.add(genre);
						editor.genres.save(SystemPreferences.getInstance().g_getGenresListFile());
					}
	
					file.setGenre(genre);
				}
	
				if (editor.albumCheck.isSelected())
				{
					file.setAlbum(editor.albumField.getText());
				}
	
				if(editor.ratingCheck.isSelected())
				{
					file.setRating(editor.ratingField.getText());
				}
	
				if (editor.trackNumberCheck.isSelected())
				{
					file.setTrackNumber(editor.trackNumberField.getText());
				}
	
				if(editor.replayGainCheck.isSelected())
				{
					try
					{
						String newGain = editor.replayGainField.getText();
	
						if (!newGain.equals(""))
						{
							file.setReplayGain(Float.valueOf(newGain).floatValue());
						}
						else
						{
							// 999 is stored in place of an empty value.
							file.setReplayGain(999.0);
						}
					}
					catch (NumberFormatException e)
					{
						logger.log(Level.INFO, "ReplayGain wrong format", e);
	
						// 999 is stored in place of an invalid value.
						file.setReplayGain(999.0);
					}
				}
	
				// Save ID3-tags to file.
				if (editor.writeMetadataCheck.isSelected())
				{
					success = MetadataManager.getInstance().saveTags(file, true) & success;
				}
	
				success = tagStore.updateTrack(file) & success;
				if (!success)
				{
					this.logger.info("Couldn't save id3 tag, maybe file is in use. add to queue.");
				}
				
				publish(1, index);
				index++;
			}
		}

		setProgress(100);
		firePropertyChange("task_done", false, true);
		return success;
	}

	/** Hands each published task and its value on to process(Object...), on the event thread. */
	@Override
	protected final void process(List<Object> chunks)
	{
		for (int i = 0; i < chunks.size(); i += 2)
		{
			process(chunks.get(i), chunks.get(i + 1));
		}
	}

	/** Task 0 shows the given track in the progress dialog, task 1 sets its progress. */
	protected final void process(Object...parameters)
	{
		int task = (Integer) parameters[0];

		switch(task)
		{
			case 0:
			{
				Track track = (Track) parameters[1];
				progressDialog.setCurrentTrack(track); break;
			}
			case 1:
			{
				int index = (Integer) parameters[1];
				progressDialog.setProgress(index); break;
			}
			default: break;
		}
	}
}
