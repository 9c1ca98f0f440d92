/*
 * Wraps a locale for display in a list and shows the language name in that language itself, for
 * example "Deutsch" for German. Equality compares only language codes, against another entry or a
 * plain Locale, so German-Germany and German-Austria match.
 */
package solvato;

import java.util.Locale;

public final class LocaleEntry {
	private Locale locale;

    public LocaleEntry(final Locale locale) {
        this.locale = locale;
    }

    public final String toString() {
        return locale.getDisplayLanguage(locale);
    }

    public final Locale getLocale() {
        return locale;
    }

    public final boolean equals(final Object obj) {
        if (obj instanceof Locale) {
            String lang = locale.getLanguage();
            return lang.equals(((Locale)obj).getLanguage());
        }

        if (obj instanceof LocaleEntry) {
            String lang = locale.getLanguage();
            return lang.equals(((LocaleEntry)obj).locale.getLanguage());
        }

        return super.equals(obj);
    }
}
