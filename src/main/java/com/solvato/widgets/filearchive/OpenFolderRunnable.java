package com.solvato.widgets.filearchive;

import com.bley.nativeX.windows.Native_HC;

import java.io.File;

import solvato.Track;

final class OpenFolderRunnable implements Runnable
{
	private FileArchivePanel	library;

	OpenFolderRunnable(FileArchivePanel library)
	{
		super();
		this.library = library;
	}

	public void run()
	{
		Track t = library.fileTable.getSelectedTrack();
		if (t == null)
		{
			return;
		}
		// try parent directory if existing
		File dir = t.getFile().getParentFile();
		// getParentFile is null when the path names no parent, so the file itself is passed
		// instead.
		if (dir == null)
		{
			// in other cases open the file itself in explorer
			dir = t.getFile();
		}

		// A failed open is only logged.
		boolean success = Native_HC.openFileInExplorer(dir);
		if (!success)
		{
			library.log.info("Failed opening folder " + dir + " in Explorer");
		}
	}
}
