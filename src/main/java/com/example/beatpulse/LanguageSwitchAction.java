/*
 * Zero-argument callback that stores an app language chosen by index and then recreates the
 * hosting activity. Index 0 stores "es", 1 stores "en", and any other value, such as 2 or -1,
 * stores "pt". In each branch the language is saved through PreferencesManager before recreate()
 * is called, which matters if the rebuilt screen reads the stored value.
 */
package com.example.beatpulse;

import android.app.Activity;
import android.content.Context;

import com.example.beatpulse.data.PreferencesManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguageSwitchAction implements Function0 {
    public final int languageIndex;
    public final PreferencesManager preferencesManager;
    public final Context context;

    public LanguageSwitchAction(PreferencesManager preferencesManager, Context context, int languageIndex) {
        this.languageIndex = languageIndex;
        this.preferencesManager = preferencesManager;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int i = this.languageIndex;
        Context context = this.context;
        PreferencesManager preferencesManager = this.preferencesManager;
        switch (i) {
            case 0:
                preferencesManager.setAppLanguage("es");
                // Recreation happens only when the context is an Activity. With any other Context,
                // such as an application context, the preference is still saved but no screen is
                // rebuilt.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.recreate();
                }
                return Unit.INSTANCE;
            case 1:
                preferencesManager.setAppLanguage("en");
                Activity englishActivity = context instanceof Activity ? (Activity) context : null;
                if (englishActivity != null) {
                    englishActivity.recreate();
                }
                return Unit.INSTANCE;
            default:
                preferencesManager.setAppLanguage("pt");
                Activity portugueseActivity = context instanceof Activity ? (Activity) context : null;
                if (portugueseActivity != null) {
                    portugueseActivity.recreate();
                }
                return Unit.INSTANCE;
        }
    }
}
