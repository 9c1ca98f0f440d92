package com.solvato.preferences;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

/**
 * Base of the preference sets: all of them keep their keys in one node of the user tree.
 */
public abstract class UMPreferences implements PreferenceChangeListener {

	protected Logger logger = Logger.getLogger(getClass().getName());

	protected Preferences prefs;

	protected Preferences preferences;

	protected UMPreferences() {
		prefs = Preferences.userNodeForPackage(UMPreferences.class);
		preferences = prefs;
		try {
			if (prefs.keys().length < getKeyCount()) {
				createDefaultPreferences();
			}
		} catch (BackingStoreException e) {
			logger.log(Level.WARNING, "", e);
		}
	}

	protected abstract void createDefaultPreferences();

	protected abstract int getKeyCount();

	public void addPreferencesChangeListener(PreferenceChangeListener listener) {
		prefs.addPreferenceChangeListener(listener);
	}
}
