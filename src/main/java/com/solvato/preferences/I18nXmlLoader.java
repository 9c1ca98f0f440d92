/*
 * Lazily created singleton that parses a localization XML file with JDOM and accepts it only if
 * its meta/languageType element holds 16. loadXml turns the URL into a File, builds the document
 * without validation, keeps its root element, and then reads the language type from that root.
 * Parse and read errors are logged and make loadXml return false. The shared MessageProvider is
 * fetched once, at construction.
 */
package com.solvato.preferences;

import com.bley.javax.xml.JDOM_HC;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import solvato.MessageProvider;

/**
 * Internationalization
 *
 */
public final class I18nXmlLoader {
  private static I18nXmlLoader instance = null;

  URL xmlUrl;
  private File xmlFile;
  
  Logger logger = Logger.getLogger(this.getClass().getName());
  private Document document;
  private Element rootElement;

  MessageProvider settings;
  
  public static synchronized I18nXmlLoader getInstance() {
    if (instance == null) instance = new I18nXmlLoader();
    return instance;
  }

  
  private I18nXmlLoader() {
    settings = MessageProvider.getSharedFactory();
  }
  
  
  /**
   * Returns -1 both when meta/languageType is absent and when its trimmed text is not an integer;
   * only the second case is logged. Needs rootElement to have been set by a successful parse.
   */
  private int getLanguageType(){
    int languageType = -1;
    String languageTypeString = null;
    String path = "meta/languageType";
    Element failSafeElement = null;
    failSafeElement = JDOM_HC.getSubelementNew(this.rootElement, path);
    if (failSafeElement != null) {
        languageTypeString = failSafeElement.getTextTrim();
        try {
          languageType = Integer.valueOf(languageTypeString);
        } catch (NumberFormatException e) {
          this.logger.log(Level.WARNING, "", e);
          return -1;
        }
    }
    return languageType;
  }
  
  
  public final boolean loadXml(URL argXmlUrl) {
    this.xmlUrl = argXmlUrl;

    this.logger.info("Checking XML " + this.xmlUrl);

    try {
      this.xmlFile = new File(this.xmlUrl.getFile());
      this.logger.info("XML " + this.xmlUrl + " loaded  = " + this.xmlFile);
    }
    catch (Exception e) {
      this.logger.log(Level.WARNING, "Couldn't load xmlFile from  = " + this.xmlFile, e);
    }

    // load JDOM
    boolean success = false;
    SAXBuilder saxBuilder;
    (saxBuilder = new SAXBuilder()).setValidation(false); // no validation
    saxBuilder.setErrorHandler(new I18nErrorHandler(this));
    try {
      this.document = saxBuilder.build(this.xmlFile);
      success = true;
    } catch (JDOMException e) {
      this.logger.log(Level.WARNING, "XML error. Couldn't build xml " + this.xmlUrl, e);
    } catch (IOException e) {
      this.logger.log(Level.WARNING, "XML error. Couldn't read xml " + this.xmlUrl, e);
    }
    if (success) {
      this.logger.fine("I18n xml document created. doc = " + this.document);
      this.rootElement = this.document.getRootElement();       
    }
    // A document that parses but has a missing or different language type still replaces document
    // and rootElement, yet the method returns false.
    if (success && getLanguageType() == 16){
      return true;
    }
    return false;
  }





}
