/*
 * Copies one entry of a jar file into a destination file. Returns true only when every byte was
 * written and flushed without an IOException. A missing jar file is logged and returns false. The
 * finally block closes each stream that was opened, logging a failed close separately so the
 * remaining streams still get closed.
 */
package com.solvato.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

/**
 * Copy jar resources to a local file system.
 *
 */
public class JarResourceExtractor {

  private static Logger logger = Logger.getLogger(JarResourceExtractor.class.getName());

  public static boolean extractResource(File jarFile, String resourcePath, File destinationFile) {
    InputStream in = null;
    BufferedInputStream bis = null;
    FileOutputStream out = null;
    boolean result = false;
    try {
      if (!jarFile.exists()){
        logger.info("res.jar doesn't exists! SolvaTo isn't in a consistent state.");
        return result;
      }
      JarFile jar = new JarFile(jarFile);
      ZipEntry entry = jar.getEntry(resourcePath);
      in = jar.getInputStream(entry);
      // The destination is created or truncated before copying starts, so a copy that fails
      // partway leaves a partial file behind.
      out = new FileOutputStream(destinationFile);
      bis = new BufferedInputStream(in);
      int b;
      while ((b = in.read()) != -1) {
        out.write(b);
      }
      out.flush();
      result = true;
    } catch (IOException e) {
      logger.log(Level.WARNING, "", e);
    }
    finally{
      try {
        if (in != null)in.close();
      } catch (IOException e) {
        logger.log(Level.WARNING, "", e);
      }
      try {
        if (bis != null)bis.close();
      } catch (IOException e) {
        logger.log(Level.WARNING, "", e);
      }
      try {
        if (out != null)out.close();
      } catch (IOException e) {
        logger.log(Level.WARNING, "", e);
      }

    }
    return result;
  }


}
