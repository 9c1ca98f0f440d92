package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * Lists the audio files of a folder and the drives of the machine.
 */
public final class FileListing {

    private FileListing() {
    }

    /**
     * The audio files of the folder (sorted by name), those of its subfolders if asked; a file
     * is listed itself.
     */
    public static ArrayList<File> listFiles2(File start, boolean recursive) {
        ArrayList<File> files = new ArrayList<File>();
        if (start.isFile()) {
            files.add(start);
            return files;
        }
        File[] children = start.listFiles(new MediaFileFilter(true, false));
        if (children == null) {
            return files;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    files.addAll(listFiles2(child, true));
                }
            } else {
                files.add(child);
            }
        }
        return files;
    }

    /** the root folders (drives) of the machine, as the CD dialog lists its devices */
    public static Vector listDrives() {
        Vector drives = new Vector();
        for (File root : File.listRoots()) drives.add(new DeviceEntry(root.getPath(), ""));
        return drives;
    }
}
