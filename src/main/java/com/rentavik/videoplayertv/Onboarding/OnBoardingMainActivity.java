/*
 * Decides where a launch goes and drives a full-screen WebView that shows bundled onboarding,
 * premium and preference pages. onCreate builds the local page URLs from the device language and
 * AppHelper parameters, and fires two background HTTP requests whose handlers receive this
 * activity. On the first launch it hands off to LanguageActivity; on later launches routeOnLaunch
 * picks a page from intent extras or jumps to MainActivity. routeOnLaunch then creates the
 * BillingHelper, caches fetched prices in SharedPreferences and pushes them into the page through
 * setIAPValues, and only at its end installs OnboardingWebClient. Every page load goes through
 * loadUrlOrShowError, which shows a retry dialog instead of loading when there is no connection.
 */
package com.rentavik.videoplayertv.Onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import arm.workout.biceps.exercise.R;

import com.rentavik.videoplayertv.Language.LanguageActivity;
import com.rentavik.videoplayertv.MainActivity;
import com.loopj.android.http.AsyncHttpClient;

import app.shared.core.helpers.AppHelper;
import app.shared.core.helpers.BillingHelper;
import app.shared.core.helpers.IsLanguageResponseHandler;
import app.shared.core.helpers.LanguageUrlResponseHandler;
import app.shared.core.helpers.LifetimePurchaseListener;
import app.shared.core.helpers.MonthlyPurchaseListener;
import app.shared.core.helpers.OnboardingWebClient;
import app.shared.core.helpers.SixMonthPurchaseListener;

import java.util.HashMap;
import java.util.Locale;

public class OnBoardingMainActivity extends Activity {

    /**
     * Assigned in onCreate before routeOnLaunch runs; all page loads and every price callback's
     * setIAPValues call go through it.
     */
    public WebView webView;

    public BillingHelper billingHelper;

    /**
     * Only the lifetime price callback writes here, under the key lifetime.
     */
    public HashMap<String, String> iapPrices;

    /**
     * Preferences file named after the package; holds the launch flags (languageselected,
     * appOpened, onboardingskip), the ownership flags, the product IDs and the cached prices.
     */
    public SharedPreferences prefs;

    /**
     * The three local page URLs are built in onCreate before routeOnLaunch chooses one of them.
     */
    public String onboardingUrl;
    public String premiumUrl;
    public String changePrefsUrl;

    /**
     * Loaded from onboardingskip in onCreate; onBackPressed skips to MainActivity only when this
     * is true.
     */
    public Boolean onboardingSkipped = false;

    /**
     * Created at the end of routeOnLaunch, so it stays null if the first launch goes to
     * LanguageActivity; onBackPressed checks for null before reading canSkip.
     */
    public OnboardingWebClient onboardingWebClient;

    /**
     * Returns false only when there is no active network or it is not connected; any exception,
     * for example a null connectivity service, makes it return true, so a load is attempted rather
     * than blocked.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            boolean isAvailable = false;
            if (networkInfo != null && networkInfo.isConnected()) {
                isAvailable = true;
            }
            return isAvailable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Loads right away when connected; otherwise it shows the retry dialog, which is bound to the
     * same WebView and URL so a later retry loads the same page.
     */
    public void loadUrlOrShowError(final WebView webView, final String url, final Context context){
        try{

            if(isNetworkAvailable(context)){

                webView.loadUrl(url);

            }else{
                createNoInternetDialog(context, url, webView).show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a non-cancelable dialog. Retry rechecks the network and either loads the URL or
     * builds and shows a fresh copy of this dialog, so the prompt repeats until a connection
     * appears or Cancel finishes the activity. Returns null if building throws; the caller's
     * show() then throws into the caller's own catch.
     */
    public final AlertDialog createNoInternetDialog(final Context context, final String url, final WebView webView){
        AlertDialog alertDialog = null;

        try{
            alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(getString(R.string.no_internet))
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            if(isNetworkAvailable(context)){
                                webView.loadUrl(url);
                            }else{
                                createNoInternetDialog(context, url, webView).show();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            ((Activity)context).finish();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                })
                .create();

        }catch(Exception e){
            e.printStackTrace();
        }

        return alertDialog;
    }

    public AppHelper urlParams;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_main_onboarding);

        try{
            // urlParams supplies the query fragments appended to every URL built below.
            urlParams = new AppHelper(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs only when connected; IsLanguageResponseHandler receives this activity and handles
        // the reply asynchronously, after onCreate has returned.
        if (isNetworkAvailable(this)) {

            String categoryUrl = "https://content.example/feed/grid.php?page=" + "isLang" + "&type=isLang" + urlParams.getCommonParams() + "&account=rstream";

            try {
                categoryUrl = categoryUrl + urlParams.getCommonParams();
                Log.d("categoryilangis", "url id " + categoryUrl);
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(this, categoryUrl, new IsLanguageResponseHandler(this));
            } catch (Exception e) {
                Log.d("thepremiumval", "error is: " + e.getMessage());
                e.printStackTrace();
            }

        }

        if (isNetworkAvailable(this)) {

            try {

                // A fresh AppHelper replaces the earlier one; the language URL is the language_url
                // resource, then the package name, then the app params.
                urlParams = new AppHelper(this);

                String url = getString(R.string.language_url) +
                        getPackageName() + urlParams.getAppParams();
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(this, url, new LanguageUrlResponseHandler(this));

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Each local page gets the device language code, e.g. ?lang=en on an English device,
        // followed by the common params.
        onboardingUrl = "file:///android_asset/onboarding/onboardingTV.html" + "?lang=" + Locale.getDefault().getLanguage() + urlParams.getCommonParams();

        premiumUrl = "file:///android_asset/onboarding/premiumTV.html" + "?lang=" + Locale.getDefault().getLanguage() + urlParams.getCommonParams();

        changePrefsUrl = "file:///android_asset/onboarding/changePref.html" + "?lang=" + Locale.getDefault().getLanguage() + urlParams.getCommonParams();

        try {

            prefs = getSharedPreferences(getPackageName(), 0);

            // Created here, before routeOnLaunch, because the lifetime price callback writes into
            // it.
            iapPrices = new HashMap<>();

            Button checkInternetButton = findViewById(R.id.checkInternetButton);

            TextView checkInternetText = findViewById(R.id.checkInternetText);

            webView = findViewById(R.id.webView);

            // JavaScript must be enabled for the javascript:setIAPValues calls that routeOnLaunch
            // posts.
            webView.getSettings().setJavaScriptEnabled(true);

            try{
                onboardingSkipped = prefs.getBoolean("onboardingskip", false);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // languageselected is set to true before leaving, so the next start of this
                // activity goes to routeOnLaunch instead of back to the language screen.
                if(prefs.getBoolean("languageselected", false)){
                    routeOnLaunch();
                }else{

                    // First launch: pick a language before anything else
                    prefs.edit().putBoolean("languageselected", true).apply();

                    Intent intent = new Intent(this, LanguageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromOnBoarding",true);
                    // The activity is finished so it does not remain behind the language screen;
                    // LanguageActivity receives fromOnBoarding=true.
                    finish();

                    startActivity(intent);

                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Accepts the bundled player page exactly or followed by a query or fragment, and otherwise
     * only http or https schemes, compared case-insensitively after trimming. For example
     * play.html?id=5 passes, while javascript: URLs, other file: URLs and null fail.
     */
    private boolean isLoadableVideoUrl(String url) {
        if (url == null) {
            return false;
        }
        String player = "file:///android_asset/player/play.html";
        if (url.equals(player) || url.startsWith(player + "?") || url.startsWith(player + "#")) {
            return true;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    /**
     * Does nothing once purchased is true. Otherwise it asks BillingHelper for the three product
     * prices, using the product IDs stored in preferences or the built-in defaults. It needs
     * billingHelper, which routeOnLaunch creates before calling it.
     */
    public void queryPurchases(){
        try{
            if (!prefs.getBoolean("purchased", false)) {

                billingHelper.fetchPrice(OnBoardingMainActivity.this, "lifetime", prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios3"), new LifetimePurchaseListener(OnBoardingMainActivity.this));

                billingHelper.fetchPrice(OnBoardingMainActivity.this, "monthly", prefs.getString("monthly_premium_ios3Id", "monthly_premium_ios3"), new MonthlyPurchaseListener(OnBoardingMainActivity.this));

                billingHelper.fetchPrice(OnBoardingMainActivity.this, "6month", prefs.getString("six_month_premiumId", "6month_premium_ios3"), new SixMonthPurchaseListener(OnBoardingMainActivity.this));

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Called only from onCreate, after webView and prefs are set. It chooses one of four routes
     * from the intent extras, then fetches prices unless purchased is set, and finally installs
     * the web client.
     */
    public void routeOnLaunch(){

        // Created first because queryPurchases and the price fetches below depend on it.
        billingHelper = new BillingHelper(this, this);
        Log.d("isanythingown", "success" + prefs.getBoolean("purchased", false) + " " + prefs.getBoolean("monthlySubscribed", false) + " " + prefs.getBoolean("sixMonthSubscribed", false));

        Log.d("itsheretogo", "lanugage selected : " + prefs.getBoolean("languageselected", false));

        Intent intent = getIntent();

        // fromCardView wins; changePrefs is read only when fromCardView is absent. The value of
        // the extra, not its key, is compared below.
        String data = intent.getStringExtra("fromCardView");

        if (data == null) {
            data = intent.getStringExtra("changePrefs");
        }

        Log.d("itsheretogo", "true ," + data);

        // Values are trimmed, so " fromCardView " also matches.
        if (data != null && data.trim().equals("fromCardView")) {

            loadUrlOrShowError(webView, premiumUrl, this);
            Log.d("itsheretogo", "hahayes premium, " + premiumUrl);

        } else if (data != null && data.trim().equals("changePrefs")) {

            loadUrlOrShowError(webView, changePrefsUrl, this);

            Log.d("itsheretogo", "hahayes second, ");

            try{
                // Setting appOpened makes a later plain launch go straight to MainActivity.
                prefs.edit().putBoolean("appOpened", true).apply();
            }catch(Exception e){
                e.printStackTrace();
            }

        } else if (data != null && data.trim().contains("openurl")) {

            Log.d("itcamehere", "final url: " + data);

            String[] pathSegments = data.split("openurl/");

            // Remote video pages are played through the bundled local player
            String videoUrl = pathSegments[1].replace("http://203.0.113.7/media/videos.php", "file:///android_asset/player/play.html");

            // Anything else, such as a javascript: or other file: URL, is only logged.
            if (isLoadableVideoUrl(videoUrl)) {
                loadUrlOrShowError(webView, videoUrl, this);
            } else {
                Log.d("itcamehere", "url not loaded: " + videoUrl);
            }

        } else {

            try{
                Log.d("appisopenedbbb", prefs.getBoolean("appOpened", false) + " running " + prefs.getBoolean("purchased", false));
            }catch(Exception e){
                e.printStackTrace();
            }

            // Any one of these flags marks a returning user: prices are refreshed and the activity
            // hands over to MainActivity. Otherwise the onboarding page is loaded.
            if (prefs.getBoolean("removeads_app", false) || prefs.getBoolean("cookbookPremiumTest", false) || prefs.getBoolean("purchased", false) || prefs.getBoolean("appOpened", false)) {

                queryPurchases();

                try {

                    // premiumapp is rewritten on each such launch as the OR of the three ownership
                    // flags.
                    if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false)) {
                        prefs.edit().putBoolean("premiumapp", true).apply();
                    } else {
                        prefs.edit().putBoolean("premiumapp", false).apply();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                Log.d("appisopened", prefs.getBoolean("appOpened", false) + "");

                Intent intent1 = new Intent(OnBoardingMainActivity.this, MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("target", "none");

                startActivity(intent1);

                // After finish() the method still continues to the price fetches and the web
                // client setup below.
                finish();


            } else {

                queryPurchases();

                Log.d("appisopened", prefs.getBoolean("appOpened", false) + " here : " + onboardingUrl);
                loadUrlOrShowError(webView, onboardingUrl, this);
            }
            Log.d("itsheretogo", "hahayes third, ");
        }

        // Both branches only log; the notification flag defaults to true.
        if (prefs.getBoolean("notification", true)) {
            Log.d("firebasemessagecome", "running");

        } else {
            Log.d("firebasemessagecome", "walking");
        }

        // The intro product ID falls back to a built-in default when none is stored.
        String six_monthIntro = prefs.getString("six_month_premiumId_intro", "6month_premium_ios3_yearly_annual_india");

        if (!prefs.getBoolean("purchased", false)) {

            // Expects "regular:intro"; e.g. "9.99:4.99" stores actualmonthprice=9.99 and
            // actualIntroprice=4.99. Without a colon, reading index 1 throws after the first value
            // is stored, and the catch swallows the exception.
            billingHelper.fetchPrice(OnBoardingMainActivity.this, "sixmonthIntro", six_monthIntro, new BillingHelper.PriceListener() {

                @Override
                public void onPrice(String price) {
                    try {

                        String[] priceLAtest = price.split(":");

                        if (priceLAtest[0] != null) {

                            prefs.edit().putString("actualmonthprice", priceLAtest[0]).apply();

                        }

                        if (priceLAtest[1] != null) {

                            prefs.edit().putString("actualIntroprice", priceLAtest[1]).apply();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Stores the raw lifetime price, keeps it in iapPrices and sends it to the page.
            // Posting to the WebView runs the JavaScript call on the UI thread, whichever thread
            // delivers the callback.
            billingHelper.fetchPrice(OnBoardingMainActivity.this, "lifetime", prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios3"), new BillingHelper.PriceListener() {

                @Override
                public void onPrice(final String price) {
                    try{
                        prefs.edit().putString("lifetime", price).apply();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    try {

                        iapPrices.put("lifetime", price);

                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:setIAPValues('lifetime','" + price + "')");
                            }
                        });

                        Log.d("pricewhensending", "lifetime : " + price);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Expects "price___period"; e.g. "2.99___P1M" stores monthly=2.99 and
            // monthly_period=P1M and sends both to the page. Without ___ only monthly is stored;
            // the missing index throws inside its own try, both when storing and when posting.
            billingHelper.fetchPrice(OnBoardingMainActivity.this, "monthly", prefs.getString("monthly_premium_ios3Id", "monthly_premium_ios3"), new BillingHelper.PriceListener() {

                @Override
                public void onPrice(String price) {

                    try {

                        // Format: price___period
                        String[] priceLAtest = price.split("___");

                        try{
                            prefs.edit().putString("monthly", priceLAtest[0]).apply();
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        try{
                            prefs.edit().putString("monthly_period", priceLAtest[1]).apply();
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl("javascript:setIAPValues('monthly','" + priceLAtest[0] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    webView.loadUrl("javascript:setIAPValues('monthly_period','" + priceLAtest[1] + "')");
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Expects "price___period___trial". The length checks accept one, two or three parts,
            // e.g. "14.99___P6M" stores and sends 6month and 6month_period but no trial.
            billingHelper.fetchPrice(OnBoardingMainActivity.this, "6month", prefs.getString("six_month_premiumId", "6month_premium_ios3"), new BillingHelper.PriceListener() {

                @Override
                public void onPrice(String price) {

                    try {

                        // Format: price___period___trial
                        String[] priceLAtest = price.split("___");

                        try{
                            prefs.edit().putString("6month", priceLAtest[0]).apply();
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        try{
                            if((priceLAtest.length > 1) && priceLAtest[1] != null){
                                prefs.edit().putString("6month_period", priceLAtest[1]).apply();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        try{
                            if((priceLAtest.length > 2) && priceLAtest[2] != null){
                                prefs.edit().putString("6month_trial", priceLAtest[2]).apply();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl("javascript:setIAPValues('6month','" + priceLAtest[0] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (priceLAtest.length > 1 && priceLAtest[1] != null) {
                                        webView.loadUrl("javascript:setIAPValues('6month_period','" + priceLAtest[1] + "')");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (priceLAtest.length > 2 && priceLAtest[2] != null) {
                                        webView.loadUrl("javascript:setIAPValues('6month_trial','" + priceLAtest[2] + "')");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Installed at the end of every route, including the one that has already called finish().
        // onBackPressed reads canSkip from this client.
        onboardingWebClient = new OnboardingWebClient(this, this, this.prefs, urlParams);
        webView.setWebViewClient(onboardingWebClient);
    }

    /**
     * Back skips to MainActivity only when the client allows skipping, onboardingskip is set and
     * appOpened is still false; it then sets appOpened, so this happens only once. Otherwise back
     * steps through WebView history before leaving, and any exception falls back to the default
     * back action.
     */
    @Override
    public void onBackPressed() {

        try{
            // Back on a skippable onboarding page goes straight to the main screen
            if(onboardingWebClient != null && onboardingWebClient.canSkip && onboardingSkipped && !prefs.getBoolean("appOpened", false)){

                try {

                    Log.d("itcamehere", "skip from back button");

                    prefs.edit().putBoolean("appOpened", true).apply();
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("target", "none");

                    startActivity(intent);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else{


                if(webView != null && webView.canGoBack()){
                    webView.goBack();
                }else{
                    super.onBackPressed();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            super.onBackPressed();
        }

    }
}
