// Stands in for com.bley.java.io.FileOperations_HC of the maker's helper library (not served): file copy and text files.
package com.bley.java.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileOperations_HC {

    private static final Logger logger = Logger.getLogger(FileOperations_HC.class.getName());

    private FileOperations_HC() {
    }

    public static boolean copyFile(File source, File target) {
        try {
            File parent = target.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot copy " + source + " to " + target, e);
            return false;
        }
    }

    public static String readTextFromFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot read " + file, e);
            return null;
        }
    }

    public static boolean saveText(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            logger.log(Level.WARNING, "Cannot write " + file, e);
            return false;
        }
    }

    public static File resolveWindowsShortcutFiles(File file) {
        return file;
    }
}
