/*
 * Drives an in-app onboarding and premium web page shown in a WebView. It fills the page's price
 * fields by calling the page's setIAPValues JavaScript function. It also turns clicks on special
 * links into app actions instead of navigation. When a premium page finishes loading, each price
 * comes from SharedPreferences or, when not yet cached, from GetPremium, whose asynchronous
 * callbacks write the cache and then inject the value. Link clicks are matched by substring in a
 * fixed order: some pass decoded URLs to GetPersonData for purchases or preference changes, others
 * open the privacy or terms screen or leave onboarding for HomeActivity after recomputing the
 * premiumapp flag.
 */
package com.ixnonor.tvseries0.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.snackbar.Snackbar;
import com.ixnonor.tvseries0.ui.HomeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class BrowserData extends WebViewClient {
    Context mContext;
    Activity activity;
    /**
     * Created here and shared with getPersonData, so price lookups and purchases started from page
     * links go through the same GetPremium instance.
     */
    GetPremium getPremium;
    GetPersonData getPersonData;
    SharedPreferences sharedPreferences;
    BaseValues mBaseValues;
    /**
     * Set once a premium page has finished loading and had its prices injected; nothing in this
     * class resets it.
     */
    public Boolean premiumLoaded = false;

    public BrowserData(Context context, Activity activity, SharedPreferences sharedPreferences, BaseValues mBaseValues) {
        super();
        this.mContext = context;
        this.activity = activity;
        this.getPremium = new GetPremium(context, activity);
        // Must come after the GetPremium construction, because GetPersonData receives that
        // instance and would otherwise be given null.
        this.getPersonData = new GetPersonData(getPremium, context, activity);
        this.sharedPreferences = sharedPreferences;
        this.mBaseValues = mBaseValues;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // Matches either the sixth onboarding slide anchor or a standalone premium page; any
            // other page gets no price injection. Exceptions are only logged, so a failure here
            // never breaks the page-load callback.
            if (url.contains("#slide6") || url.contains("premium.html")) {
                updatePremiumValues(view);
                premiumLoaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes six values into the page in three passes: lifetime, monthly and 6month prices, plus
     * the monthly period, 6month period and 6month trial. First come cached values, then network
     * lookups for missing prices whose callbacks inject later, then a second injection of
     * everything from the cache one second later. Each step has its own try block, so one failure
     * does not stop the rest.
     */
    void updatePremiumValues(final WebView view) {
        try {
            try {
                String lifetime = sharedPreferences.getString("lifetime", "");
                // Unlike the other two prices, a stored "0" also counts as missing here, so a
                // lifetime price of "0" is fetched again rather than shown.
                if (!lifetime.isEmpty() && !lifetime.equals("0")) {
                    view.loadUrl("javascript:setIAPValues('lifetime','" + lifetime + "')");
                } else {
                    try {
                        // The product id comes from preferences, with a built-in default when none
                        // was stored. The listener may be called off the UI thread, which is why
                        // the injection below is posted to the view.
                        getPremium.getPrice(mContext, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "lifetime_premium__iap"), new GetPremium.PriceListener() {
                            @Override
                            public void gotPrice(String value) {
                                try {
                                    // Caching first means the next page load, and the delayed
                                    // re-injection below if this reply arrives within a second,
                                    // both read the fetched value.
                                    sharedPreferences.edit().putString("lifetime", value).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // WebView.loadUrl must run on the UI thread, so the call is
                                    // posted to the view's message queue.
                                    view.post(() -> view.loadUrl("javascript:setIAPValues('lifetime','" + value + "')"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String monthly = sharedPreferences.getString("monthly", "");
                if (!monthly.isEmpty()) {
                    view.loadUrl("javascript:setIAPValues('monthly','" + monthly + "')");
                } else {
                    try {
                        getPremium.getPrice(mContext, "monthly", sharedPreferences.getString("monthly_premium_ios4Id", "monthly_premium_ios4"), new GetPremium.PriceListener() {
                            @Override
                            public void gotPrice(final String value) {
                                final String[] monthlyData;
                                try {
                                    // The reply may carry extra fields separated by three
                                    // underscores: "a___b" gives ["a","b"], storing a as the
                                    // monthly price and b as its period. String.split drops
                                    // trailing empty parts, so "a___" yields only ["a"] and the
                                    // stored period is left as it was.
                                    monthlyData = value.split("___");
                                    try {
                                        if (monthlyData.length > 0) {
                                            sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (monthlyData.length > 1) {
                                            sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    view.post(() -> {
                                        try {
                                            if (monthlyData.length > 0) {
                                                view.loadUrl("javascript:setIAPValues('monthly','" + monthlyData[0] + "')");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String sixMonth = sharedPreferences.getString("6month", "");
                if (!sixMonth.isEmpty()) {
                    view.loadUrl("javascript:setIAPValues('6month','" + sixMonth + "')");
                } else {
                    try {
                        // Same pattern as the monthly lookup, but the reply may hold a third field
                        // stored as the 6month trial: "a___b___c" gives price a, period b and
                        // trial c.
                        getPremium.getPrice(mContext, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_ios4_yearly_annual"), new GetPremium.PriceListener() {
                            @Override
                            public void gotPrice(final String value) {
                                final String[] sixData;
                                try {
                                    sixData = value.split("___");
                                    try {
                                        if (sixData.length > 0) {
                                            sharedPreferences.edit().putString("6month", sixData[0]).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (sixData.length > 1) {
                                            if (sixData[1] != null) {
                                                sharedPreferences.edit().putString("6month_period", sixData[1]).apply();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (sixData.length > 2) {
                                            if (sixData[2] != null) {
                                                sharedPreferences.edit().putString("6month_trial", sixData[2]).apply();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    view.post(() -> {
                                        try {
                                            if (sixData.length > 0) {
                                                view.loadUrl("javascript:setIAPValues('6month','" + sixData[0] + "')");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Period and trial values are never fetched on their own; they exist only once a
            // monthly or 6month price reply has been cached. On a first load these calls therefore
            // inject empty strings until the delayed pass below.
            try {
                String monthly_period = sharedPreferences.getString("monthly_period", "");
                view.loadUrl("javascript:setIAPValues('monthly_period','" + monthly_period + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String sixMonth_period = sharedPreferences.getString("6month_period", "");
                view.loadUrl("javascript:setIAPValues('6month_period','" + sixMonth_period + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String sixMonth_trial = sharedPreferences.getString("6month_trial", "");
                view.loadUrl("javascript:setIAPValues('6month_trial','" + sixMonth_trial + "')");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // new Handler() binds to the current thread's Looper, which is the UI thread when
            // called from the WebViewClient callbacks, so the runnable runs there after 1000 ms.
            // It re-reads every value from preferences, so any price reply that was cached within
            // that second is shown. Replies that arrive later still inject through their own
            // callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String lifetime = sharedPreferences.getString("lifetime", "");
                        Log.d("newinject", "javascript:setIAPValues('lifetime','" + lifetime + "')");
                        view.post(() -> {
                            view.loadUrl("javascript:setIAPValues('lifetime','" + lifetime + "')");
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        final String monthly = sharedPreferences.getString("monthly", "");
                        try {
                            view.post(() -> {
                                view.loadUrl("javascript:setIAPValues('monthly','" + monthly + "')");
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        final String sixMonth = sharedPreferences.getString("6month", "");
                        try {
                            view.loadUrl("javascript:setIAPValues('6month','" + sixMonth + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String monthly_period = sharedPreferences.getString("monthly_period", "");
                        view.loadUrl("javascript:setIAPValues('monthly_period','" + monthly_period + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String sixMonth_period = sharedPreferences.getString("6month_period", "");
                        view.loadUrl("javascript:setIAPValues('6month_period','" + sixMonth_period + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String sixMonth_trial = sharedPreferences.getString("6month_trial", "");
                        view.loadUrl("javascript:setIAPValues('6month_trial','" + sixMonth_trial + "')");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every link the page tries to open and always returns true, so the WebView never
     * navigates by itself; ordinary links are loaded explicitly by the final else branch. Branches
     * are tested in order and the first match wins. This matters because the generic "vendor" and
     * "skip" substring checks near the end would also match the specific links above them.
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        Log.d("itcamehere", "Clicked url is: " + url);
        String decoded = "";
        // The offline check comes first. While offline, any link outside the app's own host and
        // the bundled assets only shows a snackbar and is not followed. The two excluded prefixes
        // still work offline because they are handled inside the app rather than fetched.
        if (!url.contains("http://vendor.example/") && !url.contains("file:///android_asset/") && !isNetworkConnected()) {
            try {
                Snackbar.make(view, "Please check your internet connection!", Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://recipes.example/follow/")) {
            try {
                Log.d("itcamehere", "Clicked url : " + ("something"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://vendor.example/changePref")) {
            try {
                Log.d("itcamehere", "Clicked url : " + ("something"));
                // Decoding turns percent-escaped payload characters back into text before
                // GetPersonData splits the URL on "/" and reads its action and data segments.
                decoded = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                getPersonData.splitUrl(decoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.contains("recipes.example/openurl")) {
            try {
                Log.d("itcamehere", "Clicked url : " + ("something"));
                String[] both = url.split("openurl/");
                if (both.length > 1) {
                    Log.d("itcamehere", "open url : " + both[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://vendor.example/vibrate")) {
            // Vibrate requests are consumed without any action
        } else if (url.contains("http://vendor.example/premium")) {
            try {
                decoded = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                getPersonData.splitUrl(decoded);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://vendor.example/refresh")) {
            // Lets the page ask for all price fields to be injected again, running the same three
            // passes as a page load.
            try {
                updatePremiumValues(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://vendor.example/privacy")) {
            try {
                // The privacy and terms branches open the same screen and differ only in the extra
                // they put: "privacy" here and "termsofuse" below.
                Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                intent.putExtra("privacy", "privacy");
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://vendor.example/terms")) {
            try {
                Intent intent = new Intent(mContext, PrivacyAndTerms.class);
                intent.putExtra("termsofuse", "termsofuse");
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://vendor.example/skip")) {
            try {
                // premiumapp is recomputed from the three purchase flags before leaving
                // onboarding. It is true if any of purchased, monthlySubscribed or
                // sixMonthSubscribed is set, and false only when all three are false.
                boolean lifeTime_purchased = sharedPreferences.getBoolean("purchased", false);
                boolean monthlySubscribed = sharedPreferences.getBoolean("monthlySubscribed", false);
                boolean sixMonthSubscribed = sharedPreferences.getBoolean("sixMonthSubscribed", false);
                if (!lifeTime_purchased && !monthlySubscribed && !sixMonthSubscribed) {
                    sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                } else {
                    sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // appOpened is stored before HomeActivity is launched. FLAG_ACTIVITY_NEW_TASK
                // allows starting from a non-Activity context, and CLEAR_TOP removes activities
                // above an existing HomeActivity. Finishing the host activity then drops
                // onboarding from the back stack.
                sharedPreferences.edit().putBoolean("appOpened", true).apply();
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("target", "none");
                mContext.startActivity(intent);
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("vendor")) {
            try {
                decoded = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
                getPersonData.splitUrl(decoded);
                Log.d("LOGINclicked::", "Clicked url : " + (URLDecoder.decode(url, StandardCharsets.UTF_8.name())));
                try {
                    boolean lifeTime_purchased = sharedPreferences.getBoolean("purchased", false);
                    boolean monthlySubscribed = sharedPreferences.getBoolean("monthlySubscribed", false);
                    boolean sixMonthSubscribed = sharedPreferences.getBoolean("sixMonthSubscribed", false);
                    if (!lifeTime_purchased && !monthlySubscribed && !sixMonthSubscribed) {
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                    } else {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (URLDecoder.decode(url, StandardCharsets.UTF_8.name()).contains("skip")) {
                    sharedPreferences.edit().putBoolean("appOpened", true).apply();
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("target", "none");
                    mContext.startActivity(intent);
                    activity.finish();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (url.contains("skip")) {
            try {
                boolean lifeTime_purchased = sharedPreferences.getBoolean("purchased", false);
                boolean monthlySubscribed = sharedPreferences.getBoolean("monthlySubscribed", false);
                boolean sixMonthSubscribed = sharedPreferences.getBoolean("sixMonthSubscribed", false);
                if (!lifeTime_purchased && !monthlySubscribed && !sixMonthSubscribed) {
                    sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                } else {
                    sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sharedPreferences.edit().putBoolean("appOpened", true).apply();
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("target", "none");
            mContext.startActivity(intent);
            activity.finish();
        } else {
            // Any other link is loaded into this same WebView rather than handed to an external
            // browser.
            view.loadUrl(url);
        }
        return true;
    }

    /**
     * Reports whether the active network is connected, and having no active network counts as
     * offline. If querying the connectivity service throws, it returns true, so links are still
     * followed instead of being blocked by the offline check.
     */
    private boolean isNetworkConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                return cm.getActiveNetworkInfo().isConnected();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void vibratePhone(int val) {
    }
}
