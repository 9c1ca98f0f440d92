package solvato;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The list of genre names, kept in the genres file (XML root "genres").
 */
public final class GenreList extends ArrayList<String> {

    /**
     * Reads the list from the given file; an empty list if there is none.
     */
    public static GenreList load(File file) {
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    return (GenreList) XStreamFactory.getXStream().fromXML(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Logger.getLogger(GenreList.class.getName()).log(Level.WARNING, "Can't read " + file, e);
            }
        }
        return new GenreList();
    }

    /**
     * Writes the list to the given file.
     */
    public final void save(File file) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                XStreamFactory.getXStream().toXML(this, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.getLogger(getClass().getName()).log(Level.WARNING, "Can't write " + file, e);
        }
    }
}
