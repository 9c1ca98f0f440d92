/*
 * Decimal format that uses '.' as the separator in any locale, with two fraction digits, so 0.5
 * formats as .50.
 */
package com.solvato.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class DotDecimalFormat extends DecimalFormat {
  
  public DotDecimalFormat() {
    super(".00");
    DecimalFormatSymbols symbols = getDecimalFormatSymbols();
    symbols.setDecimalSeparator('.');
    setDecimalFormatSymbols(symbols);
  }
}
