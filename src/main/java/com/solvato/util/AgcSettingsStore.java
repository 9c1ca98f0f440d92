/*
 * Converts AGC settings to and from XML using one static XStream instance, configured once when
 * the class loads. saveSettings serialises the settings and writes the text to a file, and
 * loadSettings reads a file and deserialises it. Both log any exception and return false or null
 * instead of throwing.
 */
package com.solvato.util;

import com.bley.java.io.FileOperations_HC;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.solvato.model.audio.MixdownFormat;
import com.solvato.model.audio.MixdownFormats;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.AgcSettings;

public final class AgcSettingsStore {
  
  private static XStream xstream;
  
  private static Logger logger = Logger.getLogger(XStream.class.getName());
  
  static {
    xstream = new XStream(new DomDriver());
    // Security is set up before allowTypes, so deserialisation accepts only MixdownFormat,
    // MixdownFormats and AgcSettings beyond XStream's default permissions. Any other type makes
    // fromXML throw, which fromXml logs and turns into null.
    XStream.setupDefaultSecurity(xstream);
    xstream.allowTypes(new Class[] { MixdownFormat.class, MixdownFormats.class, AgcSettings.class });
    xstream.alias("MixdownFormat", MixdownFormat.class);
    xstream.alias("MixdownFormats", MixdownFormats.class);
    xstream.alias("AGCSetting", AgcSettings.class);
    // maxgain, threshold and release are written as attributes of the AGCSetting element rather
    // than as child elements.
    xstream.useAttributeFor("maxgain", AgcSettings.class);
    xstream.useAttributeFor("threshold", AgcSettings.class);
    xstream.useAttributeFor("release", AgcSettings.class);
  }
  
  public static Object fromXml(final String xml) {
    Object result = null;
    try {
      result = xstream.fromXML(xml);
    } catch (Exception e) {
      logger.log(Level.WARNING, "", e);
    } 
    return result;
  }
  
  public static boolean saveSettings(final File f, final AgcSettings agcSettings) {
    try {
      final String xml = xstream.toXML(agcSettings);
      return FileOperations_HC.saveText(f, xml);
    } catch (Exception e) {
      logger.log(Level.WARNING, "", e);
    } 
    return false;
  }
  
  public static AgcSettings loadSettings(final File f) {
    try {
      final String xmlString = FileOperations_HC.readTextFromFile(f);
      if(xmlString == null) return null;
      return (AgcSettings)fromXml(xmlString);
    } catch (Exception e) {
      logger.log(Level.WARNING, "", e);
    } 
    return null;
  }
}
