/*
 * Reads and writes app settings in the default shared preferences: the first-launch flag, when
 * cities were last updated, the last city id and the chosen interface language. Writes use apply,
 * so they return before the data reaches disk.
 */
package com.seldatra.netg;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seldatra.netg.db.DatabaseHelper;

import java.util.Locale;

public class LocalePrefs {
	
	/**
	 * Built from a language alone, so CJApplication's equals checks match only a bare language
	 * locale, as getLocale produces.
	 */
	public static final Locale RUSSIAN = new Locale("ru");
	public static final Locale ENGLISH = new Locale("en");
	
	public static void setFirstLaunch(Context context, boolean value) {				
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstLaunch", value);
		editor.apply();		
	}
	
	public static boolean isFirstLaunch(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true, so a fresh install counts as a first launch until false is stored.
		return prefs.getBoolean("isFirstLaunch", true);
	}
	
	public static void setCitiesUpdate(Context context, long millis) {				
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Stamps the database version together with the time, as getCitiesUpdate checks it.
		editor.putInt("lastDBVersion", DatabaseHelper.DATABASE_VERSION);
		editor.putLong("lastCitiesUpdate", millis);
		editor.apply();		
	}
	
	// The stored update time only counts if it was written for the current database version.
	public static long getCitiesUpdate(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Example: a stored version that differs from DATABASE_VERSION, including 0 when nothing
		// was stored, makes the method return 0, as if cities had never been updated.
		int code = prefs.getInt("lastDBVersion", 0);
		return (code == DatabaseHelper.DATABASE_VERSION  ? prefs.getLong("lastCitiesUpdate", 0) : 0);
	}
	
	public static void setLastCityId(Context context, long lastCityId) {				
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();		
		editor.putLong("lastCityID", lastCityId);
		editor.apply();		
	}
		
	public static Locale getLocale(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A saved language wins over the device setting; only setRussianLocale and
		// setEnglishLocale store one.
		String lang = prefs.getString("localeLanguage", null);
		if (lang != null) return new Locale(lang);		
		else {
			// Without a saved choice, a device language of "ru" gives Russian and any other
			// language, such as "de", falls back to English.
			lang = context.getResources().getConfiguration().locale.getLanguage();
			return (lang.equals(RUSSIAN.getLanguage()) ? RUSSIAN : ENGLISH);
		}
	}


	public static void setRussianLocale(Context context) {				
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores just the language code, which getLocale turns back into a Locale.
		editor.putString("localeLanguage", RUSSIAN.getLanguage());
		editor.apply();		
	}

	public static void setEnglishLocale(Context context) {				
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("localeLanguage", ENGLISH.getLanguage());
		editor.apply();		
	}
}
