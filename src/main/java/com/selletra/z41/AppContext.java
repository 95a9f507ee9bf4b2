/*
 * Keeps process-wide static references to the application context, the last Activity handed in,
 * and their Resources and AssetManager. setContext fills them and the getters read them back, so
 * the getters return null until it has run. The label, version and screen-type helpers read those
 * references and return a fallback string when the lookup throws, for example when called before
 * setContext. setupFonts installs a ViewPump whose Calligraphy interceptor applies a default font
 * to inflated views.
 */
package com.selletra.z41;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import unnamed.Log2;
import unnamed.TestVariant;

public class AppContext {
    public  static final int sdkVersion;
    public static boolean enabled;

    static {
        final TestVariant testvar = TestVariant.TEST_1;
        sdkVersion = Build.VERSION.SDK_INT;
        enabled = false;
    }
    
    public static String getScreenType() {
        try {
            // Masks the size bits of screenLayout, so large and extra-large screens count as
            // tablet; resources that are still null before setContext throw here and give "-".
            @SuppressWarnings("deprecation") final boolean isTablet = (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            return (isTablet ? "tablet" : "handset");
        }
        catch (Throwable t) {
            return "-";
        }
    }

    public static void setupFonts() {
        final ViewPump.Builder b = ViewPump.Companion.builder();
        b.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/FreeSans.ttf").setFontAttrId(R.attr.fontPath).build()));
        final ViewPump v = b.build();
        ViewPump.Companion.init(v);
    }

    private static Context appContext;
    private static Activity currentActivity;
    private static Resources resources;
    private static AssetManager assets;

    public static String getAppLabel() {
        try {
            return appContext.getString(appContext.getApplicationInfo().labelRes);
        } catch (Throwable t) {
            // Fallback when the context is unset or the label lookup fails.
            return "Z41 Remote";
        }
    }

    public static void setContext(Context context) {
        appContext = context;
        if (appContext != null) {
            Log2.builder("ApplicationContext::setContext").append(appContext.getApplicationContext().getClass().getName()).toString();
            // The application context replaces the one passed in, and resources and assets are
            // derived from it.
            appContext = appContext.getApplicationContext();
            resources  = appContext.getResources();
            assets     = resources.getAssets();
            // The cast uses the original context; when that is not an Activity the
            // ClassCastException is caught and the previous activity stays.
            try {currentActivity = (Activity)context;} catch (Exception e) {/* Not an Activity */}
        } else {
            // A null context clears the stored context and resources.
            resources = null;
        }
        String.format("setContext: %s, resources: %s, assets: %s", appContext != null, resources != null, assets != null);
    }

    public static AssetManager getAssets() {return assets;}

    public static Context getContext() {return appContext;}

    public static Activity getActivity() {return currentActivity;}

    public static Resources getResources() {return resources;}

    public static String getVersionName() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        }
        catch (Throwable t) {
            return "-";
        }
    }
}
