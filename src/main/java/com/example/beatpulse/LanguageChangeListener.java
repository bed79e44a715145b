/*
 * Listens for SharedPreferences changes and copies the appLanguage entry into a Compose
 * MutableState, so UI that reads that state follows language changes.
 */
package com.example.beatpulse;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

public final class LanguageChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MutableState languageState;

    public LanguageChangeListener(MutableState languageState) {
        this.languageState = languageState;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The hash comparison only pre-filters; equals confirms the key, and any other key or a
        // null key leaves the state unchanged.
        if (key != null && key.hashCode() == -865681255 && key.equals("appLanguage")) {
            // A missing entry and a stored null both fall back to "es", so the state never
            // receives null.
            String string = sharedPreferences.getString(key, "es");
            if (string == null) {
                string = "es";
            }
            this.languageState.setValue(string);
        }
    }
}
