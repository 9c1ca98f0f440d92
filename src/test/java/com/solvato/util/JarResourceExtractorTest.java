package com.solvato.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The start's user-key step copies res/system/udk_* out of lib/res.jar with this class. */
public class JarResourceExtractorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void copiesAnEntryOutOfTheJarAndRefusesAMissingJar() throws Exception {
    File jar = tmp.newFile("res.jar");
    byte[] key = {1, 2, 3, (byte) 200};
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry("res/system/udk_l"));
      out.write(key);
    }
    File dest = new File(tmp.getRoot(), "solvato.uky");
    assertTrue(JarResourceExtractor.extractResource(jar, "res/system/udk_l", dest));
    assertArrayEquals(key, Files.readAllBytes(dest.toPath()));

    File other = new File(tmp.getRoot(), "other.uky");
    assertFalse(JarResourceExtractor.extractResource(new File(tmp.getRoot(), "none.jar"), "res/system/udk_l", other));
    assertFalse(other.exists());
  }
}
