/*
 * Robolectric tests of the stored preferences: the first launch flag, the cities update time, and
 * how the language is chosen from a saved choice or the system locale.
 */
package com.seldatra.netg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LocalePrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCitiesUpdateTimeCountsOnlyForTheCurrentDatabaseVersion() {
        // A fresh install reports a first launch and an update time of 0.
        assertTrue(LocalePrefs.isFirstLaunch(context));
        assertEquals(0, LocalePrefs.getCitiesUpdate(context));
        LocalePrefs.setCitiesUpdate(context, 1700000000L);
        assertEquals(1700000000L, LocalePrefs.getCitiesUpdate(context));
        // Once lastDBVersion holds 33, the stored time reads back as 0.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("lastDBVersion", 33).apply();
        assertEquals(0, LocalePrefs.getCitiesUpdate(context));
    }

    @Test
    @Config(qualifiers = "de")
    public void aSavedLanguageWinsAndAnyOtherSystemLanguageThanRussianIsEnglish() {
        // With a German system locale and nothing saved, the language is English.
        assertEquals(LocalePrefs.ENGLISH, LocalePrefs.getLocale(context));
        LocalePrefs.setRussianLocale(context);
        assertEquals(LocalePrefs.RUSSIAN, LocalePrefs.getLocale(context));
        // switchToEnglish replaces the saved Russian choice, and isEnglish agrees with it.
        CJApplication.switchToEnglish();
        assertEquals(LocalePrefs.ENGLISH, LocalePrefs.getLocale(context));
        assertTrue(CJApplication.isEnglish());
    }

    @Test
    @Config(qualifiers = "ru")
    public void aRussianSystemStartsInRussian() {
        assertTrue(CJApplication.isRussian());
        // The Russian app name shows that the ru resources are loaded.
        assertEquals("Путеводитель", context.getString(R.string.app_name));
    }
}
