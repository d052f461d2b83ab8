/*
 * Keeps at most one ad instance per Ad kind for a single activity and drives their lifecycle as a
 * group. loadAd asks the subclass once per kind whether that kind is supported and caches the
 * answer until clearChecked. It then reuses a stored instance or creates one through createAd; an
 * unsupported kind is removed and reported to the listener as failed. pauseAll, resumeAll and
 * destroyAll forward to every loaded instance. The protected support helpers combine an SDK level
 * check with a reflective class lookup that is cached for the whole process.
 */
package com.dorlavia.android.util.ad;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.dorlavia.android.util.infosapps.InfoValues;
import com.dorlavia.android.util.infosapps.InfosDef;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.AppLog;

public abstract class AdFactory {

    public enum Ad {
        ADMOB,
        FACEBOOK,
        AMAZON,
        DORLAVIA,
        REGISTER,
        RATING
    }

    /**
     * Static, so it is shared by every AdFactory; it maps a class name to whether Class.forName
     * found it.
     */
    private static final HashMap supportedClasses = new HashMap();
    /**
     * Maps an Ad kind to the AdInstance created for it; getAd reads it and returns null for kinds
     * that are not loaded.
     */
    protected final HashMap loadedAds = new HashMap();
    /**
     * Maps an Ad kind to the cached result of isSupported; it is only emptied by clearChecked.
     */
    private final HashMap checkedAds = new HashMap();

    protected final Activity activity;

    public AdFactory(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each class name is looked up at most once per process: the first call caches true if the
     * class loads and false on ClassNotFoundException, and later calls return the cached value.
     */
    private static boolean isClassAvailable(String className) {
        Boolean supported = (Boolean) supportedClasses.get(className);
        if (supported == null) {
            try {
                Class.forName(className);
                supported = true;
            }
            catch (ClassNotFoundException e) {
                Log.d(AdInstance.TAG, "not supported class : " + className);
                supported = false;
            }
            supportedClasses.put(className, supported);
        }
        return supported;
    }

    public final AdInstance getAd(Ad ad) {
        return (AdInstance) loadedAds.get(ad);
    }

    /**
     * Example: the first call for ADMOB calls isSupported and caches the answer; if it is true,
     * createAd builds an instance and stores it. A second call returns that same instance and
     * ignores the new listener. Unsupported kinds return null.
     */
    public final AdInstance loadAd(Ad ad, AdListener listener) {
        AdInstance adInstance = null;
        Boolean supported = (Boolean) checkedAds.get(ad);
        if (supported == null) {
            supported = isSupported(ad);
            checkedAds.put(ad, supported);
        }
        if (supported) {
            adInstance = (AdInstance) loadedAds.get(ad);
            if (adInstance == null) {
                adInstance = createAd(ad, listener);
                loadedAds.put(ad, adInstance);
            }
        }
        else {
            // If support was lost after clearChecked, an instance loaded earlier is destroyed and
            // dropped here before the failure is reported.
            removeAd(ad);
            if (listener != null) {
                listener.onAdFailed(ad);
            }
        }
        return adInstance;
    }

    public final void destroyAll() {
        AdInstance adInstance;
        for (Map.Entry entry : (Set<Map.Entry>)loadedAds.entrySet()) {
            adInstance = (AdInstance) entry.getValue();
            if (adInstance != null) {
                adInstance.destroy();
            }
        }
        // Only the instances are cleared; cached support answers stay, so a later loadAd does not
        // ask isSupported again.
        loadedAds.clear();
    }

    protected abstract AdInstance createAd(Ad ad, AdListener listener);

    public final void resumeAll() {
        AdInstance adInstance;
        for (Map.Entry entry : (Set<Map.Entry>)loadedAds.entrySet()) {
            adInstance = (AdInstance) entry.getValue();
            if (adInstance != null) {
                adInstance.resume();
            }
        }
    }

    public final void removeAd(Ad ad) {
        AdInstance adInstance = (AdInstance) loadedAds.remove(ad);
        if (adInstance != null) {
            adInstance.destroy();
        }
    }

    public final void pauseAll() {
        AdInstance adInstance;
        for (Map.Entry entry : (Set<Map.Entry>)loadedAds.entrySet()) {
            adInstance = (AdInstance) entry.getValue();
            if (adInstance != null) {
                adInstance.pause();
            }
        }
    }

    protected abstract boolean isSupported(Ad ad);

    public final void clearChecked() {
        checkedAds.clear();
    }

    /**
     * A missing or blank country list allows every country. Otherwise the default locale's country
     * code must equal one of the comma-separated entries, ignoring case; for example, "US,GB"
     * matches a locale country of "gb".
     */
    protected boolean isAmazonSupported() {

        boolean countryEnabled = true;
        try {
            String amazonCountries = InfoValues.getValue(InfosDef.AMAZON_COUNTRIES);
            if (amazonCountries != null && amazonCountries.trim().length() > 0) {
                countryEnabled = false;
                String current = Locale.getDefault().getCountry();
                for (String amazonCountry : amazonCountries.split(",")) {
                    if (amazonCountry.equalsIgnoreCase(current)) {
                        countryEnabled = true;
                        break;
                    }
                }
            }
        }
        catch (Throwable t) {
            AppLog.logger.error(t.getMessage());
            // Any failure while reading or checking the country list turns Amazon off rather than
            // on.
            countryEnabled = false;
        }

        String adId = AppConfig.instance().getString("amazon.ads.id");
        boolean adIdGiven = adId != null && adId.trim().length() > 0;


        // All four conditions must hold: an allowed country, a non-blank configured ad id, an SDK
        // level of at least DONUT, and the Amazon ad activity class present on the classpath.
        return countryEnabled
                && adIdGiven
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT
                && isClassAvailable("com.amazon.device.ads.AdActivity");

    }

    protected boolean isAdmobSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && isClassAvailable("com.google.android.gms.ads.AdActivity");
    }

    protected boolean isFacebookSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                && isClassAvailable("com.facebook.ads.InterstitialAdActivity");
    }
}
