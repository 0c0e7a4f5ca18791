/*
 * Application subclass that sets up fonts and billing at start, keeps a static handle to itself
 * and to the current locale, and pushes the chosen locale into the default Locale and the app
 * resources. The locale choice is read and saved through LocalePrefs; the switch methods store the
 * new language first and then apply it. It also lazily creates one Volley request queue shared by
 * every request added here.
 */
package com.seldatra.netg;

import android.app.Application;
import android.content.res.Configuration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Locale;

public class CJApplication extends Application {
	private static CJApplication instance;
	private static Locale currentLocale;
	private RequestQueue requestQueue; 
	
	@Override
	public void onCreate() {		
		super.onCreate();		
		AppHelper.setCustomFont(this.getApplicationContext());
		Purchases.initBilling(this);
		// Set before applyLocale, which reads it; getInstance returns null until this line runs.
		instance = this;
		applyLocale();
	}
	
	/**
	 * Reads the stored or device-derived locale, makes it the JVM default and updates the
	 * resources' configuration so later getString calls use that language.
	 */
	public static void applyLocale() {
		currentLocale = LocalePrefs.getLocale(instance);			
		Locale.setDefault(currentLocale);
		Configuration config = new Configuration();
	    config.locale = currentLocale;
	    instance.getResources().updateConfiguration(config, instance.getResources().getDisplayMetrics());
	}
	
	public static synchronized boolean isEnglish() {
		// Depends on applyLocale or a switch having set currentLocale; before that the field is
		// null.
		return currentLocale.equals(LocalePrefs.ENGLISH);
	}
	
	public static synchronized boolean isRussian() {
		return currentLocale.equals(LocalePrefs.RUSSIAN);
	}

	/**
	 * Saves English in preferences, then re-reads it through LocalePrefs so currentLocale matches
	 * what getLocale will return on the next start.
	 */
	public static synchronized void switchToEnglish() {
		LocalePrefs.setEnglishLocale(instance);
		currentLocale = LocalePrefs.getLocale(instance);			
		Locale.setDefault(currentLocale);
		Configuration config = new Configuration();
	    config.locale = currentLocale;
	    instance.getResources().updateConfiguration(config, instance.getResources().getDisplayMetrics());
	}
	
	public static synchronized void switchToRussian() {
		LocalePrefs.setRussianLocale(instance);
		currentLocale = LocalePrefs.getLocale(instance);			
		Locale.setDefault(currentLocale);
		Configuration config = new Configuration();
	    config.locale = currentLocale;
	    instance.getResources().updateConfiguration(config, instance.getResources().getDisplayMetrics());
	}

	public static synchronized Locale getLocale() {
		return currentLocale;
	}

	public static synchronized CJApplication getInstance() {
		return instance;
	}
	  
    public RequestQueue getRequestQueue() {
        // Created on first use and kept for the life of the application.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
 
        return requestQueue;
    }
 
    public <T> void addToRequestQueue(Request<T> req) {        
        // Every request gets the same tag, so all requests added here can be cancelled together
        // through the queue's cancel-by-tag.
        req.setTag("CJApplication");
        getRequestQueue().add(req);
    }
	
}
