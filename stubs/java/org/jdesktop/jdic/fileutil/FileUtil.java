// Stands in for JDIC's org.jdesktop.jdic.fileutil.FileUtil (not served): the recycle bin through java.awt.Desktop.
package org.jdesktop.jdic.fileutil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

public class FileUtil {

    public boolean recycle(File file) throws IOException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MOVE_TO_TRASH)) {
            return Desktop.getDesktop().moveToTrash(file);
        }
        return file.delete();
    }
}
