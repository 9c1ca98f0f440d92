// Stands in for com.bley.java.lang.Lang_HC of the maker's helper library (not served): rounding.
package com.bley.java.lang;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Lang_HC {

    private Lang_HC() {
    }

    public static double round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
