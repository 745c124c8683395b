/*
 * Reads the language once in the constructor, from the SharedPreferences file named after the
 * package; GetPremium writes to the same file. Both public methods build their text from
 * parameters.
 */
package com.ixnonor.tvseries0.ui.onboarding;

import android.content.Context;

import com.ixnonor.tvseries0.BuildConfig;

/**
 * The parameters every server request carries: the chosen language ("languageset", "en" until one
 * is chosen), the package and the app version.
 */
public class BaseValues {
    public String selected_language;
    Context mContext;

    public BaseValues(Context context) {
        mContext = context;
        // A language stored later reaches only instances built afterwards. ApiCallHelper builds a
        // new instance for each request.
        selected_language = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("languageset", "en");
    }

    /** "?lang=..&package=..&version=..", to start a query. */
    public String getUrlParameters() {
        return "?" + parameters();
    }

    /** The same parameters as "&lang=..", to extend a query. */
    public String append_UrlParameters() {
        return "&" + parameters();
    }

    private String parameters() {
        return "lang=" + selected_language + "&package=" + mContext.getPackageName() + "&version=" + BuildConfig.VERSION_NAME;
    }
}
