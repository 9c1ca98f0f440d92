package com.solvato.preferences;

import java.util.logging.Level;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Error handler used when checking i18n files.
 */
final class I18nErrorHandler implements ErrorHandler {

  private I18nXmlLoader loader;

  I18nErrorHandler(I18nXmlLoader loader) {
    this.loader = loader;
  }

  public void warning(SAXParseException saxException) {
    loader.logger.log(Level.WARNING, "I18n error (" + loader.xmlUrl + ")", saxException);
  }

  public void error(SAXParseException saxException) {
    loader.logger.log(Level.WARNING, "I18n error (" + loader.xmlUrl + ")", saxException);
  }

  public void fatalError(SAXParseException saxException) {
    loader.logger.log(Level.WARNING, "I18n error (" + loader.xmlUrl + ")", saxException);
  }
}
