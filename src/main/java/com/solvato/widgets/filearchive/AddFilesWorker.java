/*
 * Imports a folder into the file archive in the background. doInBackground first runs a
 * FolderScanWorker and blocks on its result, whose size becomes the progress maximum. addDirectory
 * then walks the folder recursively: it creates an ArchiveItem group for each readable directory,
 * registers the group with the panel, and adds each non-m3u file as a Track to the FileArchive
 * singleton. Progress is sent as "progress_max" and "state_update" property changes. The walk
 * stops on a stop request or once processedCount reaches the scanned count.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.io.FileOperations_HC;
import com.bley.java.io.HC_Persistence;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.solvato.main.view.MainWindow2;

import solvato.ArchiveItem;
import solvato.CancellableWorker;
import solvato.FolderScanWorker;
import solvato.MediaFileFilter;
import solvato.Track;

/**
	Background worker to parse import directories recursively and add the files in DB.
 */
public final class AddFilesWorker extends CancellableWorker
{
	private Logger				logger			= Logger.getLogger(getClass().getName());
	/**
	 * Counts every file visited, including skipped m3u files and files whose Track failed to load.
	 */
	private int					processedCount	= 0;
	private int					totalCount;
	private ArrayList			foundFiles;
	private File				folder;
	private ArchiveItem			parentNode;
	private FileArchive			archive;
	private boolean				includeSubfolders;
	private FileArchivePanel	library;
	/**
	 * Set once processedCount reaches totalCount; after that, each recursion level returns at its
	 * next entry.
	 */
	private boolean				cancelled;

	public AddFilesWorker(FileArchivePanel library, ArchiveItem parentNode, File folder, boolean includeSubfolders)
	{
		super();
		this.library = library;
		this.parentNode = parentNode;
		this.folder = folder;
		this.includeSubfolders = includeSubfolders;
		archive = FileArchive.getInstance();
		new DirectoryOnlyFilter(this);
	}

	@Override
	protected Object doInBackground()
	{
		long t0 = System.currentTimeMillis();

		// Start filesearch
		FolderScanWorker search = new FolderScanWorker(MainWindow2.getInstance(), folder, includeSubfolders, true);
		try
		{
			search.execute();
			// Blocks this background thread until the scan finishes; if it is interrupted or
			// fails, foundFiles stays null.
			search.get();
			foundFiles = search.getResults();
		}
		catch (InterruptedException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		catch (ExecutionException e)
		{
			logger.log(Level.WARNING, "", e);
		}

		if (foundFiles == null)
			return "Adding Files canceled";

		totalCount = foundFiles.size();
		firePropertyChange("progress_max", 0, totalCount);

		// With no scanned files, no group is created, not even for the top folder.
		if (totalCount > 0)
		{
			addDirectory(parentNode, folder);
			logger.info("Adding " + -1 + " files in " + (System.currentTimeMillis() - t0) + " ms");
		}
		return "Adding Files done.";
	}

	@Override
	public int getLevel()
	{
		return totalCount;
	}

	private void addDirectory(ArchiveItem parent, File dirFile)
	{
		if (dirFile.isDirectory() && dirFile.canRead() && dirFile.exists())
		{
			ArchiveItem subgallery;
			// A root such as / has an empty name, so its absolute path labels the group instead.
			if (!dirFile.getName().equals(""))
			{
				subgallery = new ArchiveItem(dirFile.getName());
			}
			else
			{
				subgallery = new ArchiveItem(dirFile.getAbsolutePath());
			}

			subgallery.setPath(dirFile.getAbsolutePath());
			subgallery.setParentItem(parent);
			library.addGroup(parent, subgallery);

			MediaFileFilter filefilter = new MediaFileFilter(includeSubfolders, true);
			File resolved = FileOperations_HC.resolveWindowsShortcutFiles(dirFile);
			File[] list = resolved.listFiles(filefilter);

			for (File file : list)
			{
				if (cancelled)
				{
					return;
				}
				if (isStopRequested())
				{
					return;
				}
				if (file.isDirectory())
				{
					addDirectory(subgallery, file);
				}
				else
				{
					firePropertyChange("state_update", null, new FileIndexEntry(file, processedCount));
					String ext = HC_Persistence.getExtension(file.getAbsolutePath()).toLowerCase();
					/*m3u playlists are skipped*/
					if (!ext.toLowerCase().equals("m3u"))
					{
						Track t;
						try
						{

							t = new Track(file);
							archive.addTrack(subgallery, t);
						}
						catch (FileNotFoundException e)
						{
							logger.log(Level.WARNING, "", e);
						}
					}

					// For example, with totalCount 3 the third file brings this to 3 and sets
					// cancelled, so any further entries are skipped.
					processedCount++;
					if (processedCount >= totalCount)
					{
						cancelled = true;
					}
				}
			}
		}
	}
}
