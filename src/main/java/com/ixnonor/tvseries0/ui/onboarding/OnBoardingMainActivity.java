/*
 * Runs the first screen of the app, which either hands off to language selection, sends returning
 * or paying users straight to HomeActivity, or shows a bundled onboarding, premium or preference
 * HTML page in a WebView. onCreate fires two background requests that cache premium product ids
 * and the language list in SharedPreferences, then runApp picks the route from intent extras and
 * stored flags. runApp also asks GetPremium for each subscription price, stores it, and pushes it
 * into the page through a JavaScript setIAPValues call. BrowserData becomes the WebView's client
 * last, and onBackPressed reads its premiumLoaded flag to decide whether Back may skip onboarding.
 */
package com.ixnonor.tvseries0.ui.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixnonor.tvseries0.R;
import com.ixnonor.tvseries0.ui.HomeActivity;
import com.ixnonor.tvseries0.ui.onboarding.lang.LanguageActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state lives in the package-named SharedPreferences file, so flags such as appOpened,
 * purchased and languageselected persist across launches and steer the next start.
 */
public class OnBoardingMainActivity extends Activity {
    TextView connectInternetText;
    WebView webView;
    Button button;
    /**
     * Created in runApp and used by both runApp and checkSubscription, so checkSubscription must
     * not run before runApp has assigned it.
     */
    GetPremium getPremium;
    SharedPreferences sharedPreferences;
    /**
     * Null until the end of runApp; onBackPressed checks for null because Back can be pressed
     * before routing finishes.
     */
    BrowserData browserData;
    BaseValues mBaseValues;
    /**
     * Written only with the lifetime price; the other prices go to SharedPreferences and the page.
     */
    HashMap<String,String> premiumPrices;
    /**
     * The three bundled pages, each given the device language and the shared URL parameters as a
     * query string, built in onCreate before runApp chooses one.
     */
    String urlVal, urlPremium, urlChangePref;
    /**
     * Loaded from the onboardingskip preference in onCreate; when it stays false, Back only walks
     * WebView history.
     */
    Boolean onboardingskip = false;

    /**
     * Back leaves onboarding for HomeActivity only when skipping is allowed, BrowserData reports
     * the premium page loaded, and the app has not been marked opened; setting appOpened first
     * means later launches route straight home.
     */
    @Override
    public void onBackPressed() {
        try {

            if (browserData != null && browserData.premiumLoaded && onboardingskip
                    && !sharedPreferences.getBoolean("appOpened",false)) {
                try {
                    Log.d("itcamehere","skip from back button");
                    // Written before the redirect so that, on the next launch, runApp's appOpened
                    // check sends the user home instead of back to onboarding.
                    sharedPreferences.edit().putBoolean("appOpened",true).apply();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("target", "none");
                    startActivity(intent);
                    finish();

                }
                catch (Exception e){
                    e.printStackTrace();
                }

            } else {
                // Otherwise Back steps through the WebView's page history and only closes the
                // activity when that history is empty or the WebView is missing.
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        super.onBackPressed();
                    }
                }else {
                    super.onBackPressed();
                }
            }
        }
        catch (Exception e){
            // Any failure above still lets the default Back behaviour run, so the button never
            // silently does nothing.
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main_onboarding);

        // Returning true consumes every hover event on the content root, so hover never reaches
        // the views below.
        findViewById(android.R.id.content).setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover( View view, MotionEvent motionEvent) {
                return true;
            }
        });
        //check the os
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SharedPreferences sharedPref = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            sharedPref.edit().putBoolean("appOpened", true).apply();
        }
        try {
            // The URL builders below call mBaseValues directly, so a failure here leaves it null
            // and those calls throw.
            mBaseValues = new BaseValues(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both requests are asynchronous; their callbacks use sharedPreferences, which onCreate
        // assigns further down, before any response can arrive.
        if (isOnline(this)){
            //get purchase ids from the server
            getPremiumIds("https://cookbookapp.in/RIA/grid.php?page=isLang&type=isLang" + mBaseValues.append_UrlParameters() + "&account=rstream");
        }
        if (isOnline(this)){
            getLangFromServer();
        }

        urlVal = "file:///android_asset/onboarding/onboardingTV.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        urlPremium = "file:///android_asset/onboarding/premiumTV.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        urlChangePref = "file:///android_asset/onboarding/changePref.html?lang=" + Locale.getDefault().getLanguage() + mBaseValues.append_UrlParameters();
        try {
            sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            premiumPrices = new HashMap<>();
            button = findViewById(R.id.checkInternetButton);
            connectInternetText = findViewById(R.id.checkInternetText);
            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            try {
                // The nested try keeps a failed read from aborting the rest of setup; the field
                // then keeps its false default.
                onboardingskip = sharedPreferences.getBoolean("onboardingskip",false);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // On the first launch the flag is set before leaving, so the return to this
                // activity runs runApp instead of looping back into LanguageActivity.
                if (!sharedPreferences.getBoolean("languageselected", false)) {
                    sharedPreferences.edit().putBoolean("languageselected", true).apply();
                    final Intent intent = new Intent(this, LanguageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromOnBoarding", true);
                    // Calling finish before startActivity removes this screen from the back stack;
                    // fromOnBoarding tells LanguageActivity where it was opened from.
                    finish();
                    startActivity(intent);

                }else{
                    runApp();
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches the language list, stores the raw JSON when the number of languages changes, then
     * re-stores it with "en" moved to the front; failures are ignored and the cached list stays as
     * it was.
     */
    void getLangFromServer(){
        try {
            mBaseValues = new BaseValues(this);
            String LANGUAGE_URL = getString(R.string.language_url) + getPackageName() + mBaseValues.getUrlParameters();
            AsyncHttpClient mClient = new AsyncHttpClient();
            mClient.get(this, LANGUAGE_URL, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    try {
                        String langStr = new String(responseBody);
                        JSONObject langObj = new JSONObject(langStr);
                        JSONArray jsonArray = langObj.getJSONArray("languages");
                        // Comparing only the count means a response with a different set of the
                        // same size does not replace the raw copy here, though the reordered copy
                        // below still overwrites it when there is more than one language.
                        if (jsonArray.length() != sharedPreferences.getInt("languageCount", 0)) {
                            sharedPreferences.edit().putString("appLanguages", langStr).apply();
                        }

                        // The count is always saved, so the next response is compared against this
                        // one.
                        sharedPreferences.edit().putInt("languageCount", jsonArray.length()).apply();
                        if (jsonArray.length()>1) {
                            // move "en" to the front of the list
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String path = jsonArray.getString(i);
                                if (path.equals("en")) {
                                    if (i != 0) {
                                        String temp = jsonArray.getString(0);
                                        jsonArray.put(0, "en");
                                        jsonArray.put(i, temp);
                                        break;
                                    } else
                                        break;
                                }
                            }
                            // The array is changed in place, so this put re-attaches the same
                            // object before langObj is serialised and saved.
                            langObj.put("languages", jsonArray);

                            sharedPreferences.edit().putString("appLanguages", langObj.toString()).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {}
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Chooses what this screen shows and starts the price lookups; it depends on
     * sharedPreferences, webView and the URL fields that onCreate set up first.
     */
    public void runApp(){
        getPremium = new GetPremium(OnBoardingMainActivity.this, OnBoardingMainActivity.this);
        Log.d("isanythingown", "success" + sharedPreferences.getBoolean("purchased", false) + " " + sharedPreferences.getBoolean("monthlySubscribed", false) + " " + sharedPreferences.getBoolean("sixMonthSubscribed", false));
        Log.d("itsheretogo","lanugage selected : "+sharedPreferences.getBoolean("languageselected",false));
        String extra = null;
        Intent intent = getIntent();
        // The empty branches only pick the value: fromCardView wins when both extras are present,
        // otherwise changePrefs is read; what gets compared below is the extra's value, not its
        // key.
        if (null != (extra = intent.getStringExtra("fromCardView"))){

        }else if (null != (extra = intent.getStringExtra("changePrefs"))){

        }
        Log.d("itsheretogo","true " +","+extra);
        if (extra != null && extra.trim().equals("fromCardView")) {
            loadWebview(webView, urlPremium, this);
            Log.d("itsheretogo","hahayes premium, " +urlPremium);
        }else if (extra != null && extra.trim().equals("changePrefs")) {
            this.loadWebview(webView, urlChangePref, this);
            Log.d("itsheretogo","hahayes second, ");
            try {
                sharedPreferences.edit().putBoolean("appOpened", true).apply();
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }else if (extra != null && extra.trim().contains("openurl")) {
            String linkUrl = extra;

            Log.d("itcamehere", "final url: " +linkUrl);
            linkUrl = linkUrl.split("openurl/")[1];
            // A fixed remote page prefix is swapped for the bundled player page, so matching links
            // play from the app's own assets.
            linkUrl = linkUrl.replace("http://54.152.3.92/RIA/cookbookVideos.php","file:///android_asset/player/play.html");
            this.loadWebview(webView, linkUrl, this);
        }
        else {
            try {
                Log.d("appisopenedbbb", sharedPreferences.getBoolean("appOpened", false) + " running " + sharedPreferences.getBoolean("purchased", false));
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Any of these flags means the user has either paid or finished onboarding before, so
            // they skip the HTML pages and go straight to HomeActivity.
            if (sharedPreferences.getBoolean("removeads_app", false) || sharedPreferences.getBoolean("cookbookPremiumTest",false)
                    || sharedPreferences.getBoolean("purchased",false)
                    || sharedPreferences.getBoolean("appOpened",false)) {
                checkSubscription();
                try {
                    // premiumapp is recomputed on every such launch: true if any of purchased,
                    // monthlySubscribed or sixMonthSubscribed is set, otherwise reset to false.
                    if (sharedPreferences.getBoolean("purchased",false) || sharedPreferences.getBoolean("monthlySubscribed",false) || sharedPreferences.getBoolean("sixMonthSubscribed",false)) {
                        sharedPreferences.edit().putBoolean("premiumapp", true).apply();
                    }else {
                        sharedPreferences.edit().putBoolean("premiumapp", false).apply();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("appisopened", "" + sharedPreferences.getBoolean("appOpened", false));
                Intent intent1 = new Intent(this, HomeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("target", "none");
                startActivity(intent1);
                finish();
            }else {
                // New users still get prices cached by checkSubscription before the onboarding
                // page loads.
                checkSubscription();
                Log.d("appisopened", sharedPreferences.getBoolean("appOpened", false) + " here : " + urlVal);
                this.loadWebview(webView, urlVal, this);
            }
            Log.d("itsheretogo","hahayes third, ");
        }
        if (sharedPreferences.getBoolean("notification",true))
        {
            Log.d("firebasemessagecome","running");
        }
        else
        {
            Log.d("firebasemessagecome","walking");
        }
        // This block asks for the same prices as checkSubscription, but also pushes them into the
        // page; when checkSubscription ran first, each price is requested twice and the later
        // answer overwrites the stored one.
        if (!sharedPreferences.getBoolean("purchased",false)){
            // The product id comes from the value getPremiumIds cached, falling back to a built-in
            // id when the server has not answered yet.
            getPremium.getPrice(this, "sixmonthIntro", sharedPreferences.getString("six_month_premiumId_intro", "6month_premium_ios4_yearly_annual_india"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String sixmonthIntro) {
                    try {
                        // The intro price arrives as "regular:intro"; for "A:B" the first part
                        // goes to actualmonthprice and the second to actualIntroprice. With no
                        // colon, index 1 throws after the first value has already been saved, and
                        // the catch keeps that partial result.
                        String[] sixmonthIntroData = sixmonthIntro.split(":");
                        if (sixmonthIntroData[0] != null)
                            sharedPreferences.edit().putString("actualmonthprice",sixmonthIntroData[0]).apply();
                        if (sixmonthIntroData[1] != null)
                            sharedPreferences.edit().putString("actualIntroprice",sixmonthIntroData[1]).apply();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            getPremium.getPrice(this, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "rstream_premium__iap_ios4"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(final String priceScam) {
                    try {
                        sharedPreferences.edit().putString("lifetime", priceScam).apply();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // UI work from the price callback is posted to the WebView's thread, and
                        // setIAPValues is a JavaScript function the loaded page must define for
                        // the value to show.
                        premiumPrices.put("lifetime", priceScam);
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:setIAPValues('lifetime','" + priceScam + "')");
                            }
                        });
                        Log.d("pricewhensending", "lifetime : " + priceScam);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            getPremium.getPrice(this, "monthly", sharedPreferences.getString("monthly_premium_ios4Id", "monthly_premium_ios4"),  new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String priceFull) {
                    try {
                        // Monthly price data is "price___period"; for "A___B" index 0 is A and
                        // index 1 is B. Without the separator, index 1 throws inside its own try,
                        // so the price is still stored and shown.
                        final String[] monthlyData = priceFull.split("___");
                        try {
                            sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl("javascript:setIAPValues('monthly','" + monthlyData[0] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    webView.loadUrl("javascript:setIAPValues('monthly_period','" + monthlyData[1] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            getPremium.getPrice(this, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_ios4"), new GetPremium.PriceListener() {
                @Override
                public void gotPrice(String pricedata) {
                    try {
                        // Six-month data may hold up to three "___" parts: price, period and
                        // trial. The length checks skip missing parts instead of relying on the
                        // exception.
                        final String[] sixMonthData = pricedata.split("___");
                        try {
                            sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (sixMonthData.length > 1 && sixMonthData[1] != null)
                                sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (sixMonthData.length > 2 && sixMonthData[2] != null)
                                sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The array is final so the posted Runnable can read it later on the
                        // WebView's thread.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    webView.loadUrl("javascript:setIAPValues('6month','" + sixMonthData[0] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (sixMonthData.length > 1 && sixMonthData[1] != null)
                                        webView.loadUrl("javascript:setIAPValues('6month_period','" + sixMonthData[1] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (sixMonthData.length > 2 && sixMonthData[2] != null)
                                        webView.loadUrl("javascript:setIAPValues('6month_trial','" + sixMonthData[2] + "')");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        // The client is set after the page load has been requested; onBackPressed only acts on
        // BrowserData's state once this line has run.
        browserData = new BrowserData(this, this, sharedPreferences, mBaseValues);
        webView.setWebViewClient(browserData);
    }

    /**
     * Caches lifetime, monthly and six-month prices in SharedPreferences for users who have not
     * bought the lifetime item, without touching the WebView; getPremium must already be set by
     * runApp.
     */
    public void checkSubscription() {
        try {
            if (!sharedPreferences.getBoolean("purchased", false)) {
                getPremium.getPrice(this, "lifetime", sharedPreferences.getString("lifeTime_premiumId", "rstream_premium__iap_ios4"), s -> {
                    try {
                        sharedPreferences.edit().putString("lifetime", s).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                getPremium.getPrice(this, "monthly", sharedPreferences.getString("monthly_premium_ios4Id", "monthly_premium_ios4"), s -> {
                    try {
                        // Same "price___period" format as in runApp; each part is stored in its
                        // own try so a missing period still keeps the price.
                        String[] monthlyData = s.split("___");
                        try {
                            sharedPreferences.edit().putString("monthly", monthlyData[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sharedPreferences.edit().putString("monthly_period", monthlyData[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                getPremium.getPrice(this, "6month", sharedPreferences.getString("six_month_premiumId", "6month_premium_ios4"), s -> {
                    try {
                        // Unlike runApp there are no length checks here, so missing period or
                        // trial parts throw and are caught individually, leaving the earlier parts
                        // stored.
                        String[] sixMonthData = s.split("___");
                        try {
                            sharedPreferences.edit().putString("6month", sixMonthData[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sharedPreferences.edit().putString("6month_period", sixMonthData[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            sharedPreferences.edit().putString("6month_trial", sixMonthData[2]).apply();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Fetches product ids and caches the monthly, six-month and lifetime ids that the later price
     * lookups read; a response without premiumIds leaves earlier ids unchanged.
     */
    void getPremiumIds(String url){
        try {
            // Adds the shared URL parameters again, so the caller's URL, which already contains
            // them, ends up with them twice.
            final String url_to_get_ids = url + mBaseValues.append_UrlParameters();
            Log.d("categoryilangis", "url id " + url_to_get_ids);
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.get(this, url_to_get_ids, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        String idstring = new String(responseBody);
                        JSONObject object = new JSONObject(idstring);
                        if (object.has("premiumIds")) {
                            // The monthly id is stored under monthly_premiumId, while runApp and
                            // checkSubscription read monthly_premium_ios4Id, so this value does
                            // not reach those monthly lookups.
                            sharedPreferences.edit().putString("monthly_premiumId", object.getJSONObject("premiumIds").getString("monthly")).apply();
                            sharedPreferences.edit().putString("six_month_premiumId", object.getJSONObject("premiumIds").getString("sixMonth")).apply();
                            sharedPreferences.edit().putString("lifeTime_premiumId", object.getJSONObject("premiumIds").getString("lifetime")).apply();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.d("thepremiumval", "error failed: " + error.getMessage());
                }
            });
        }
        catch (Exception e){
            Log.d("thepremiumval", "error is: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Loads the page when online, otherwise shows a modal dialog that keeps retrying the same URL;
     * isOnline reports true when the check itself fails, so a failed check still attempts the
     * load.
     */
    public void loadWebview(final WebView mWebView, final String sourceUrl, final Context mContext) {
        try {
            if (isOnline(mContext)) {
                mWebView.loadUrl(sourceUrl);
            }
            else {
                AlertDialog temp = makeAndShowDialogBox(mContext, sourceUrl, mWebView);
                temp.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public boolean isOnline(final Context mContext) {
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Both a missing active network and one that is not yet connected count as offline.
            return netInfo != null && netInfo.isConnected();
        }
        catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside, so the user must choose Retry or Cancel;
     * Retry loads the URL when online or builds and shows a fresh dialog, and Cancel finishes the
     * activity, which assumes mContext is an Activity.
     */
    private AlertDialog makeAndShowDialogBox(final Context mContext, final String url, final WebView mWebView) {
        try {
            return new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        if (isOnline(mContext))
                                            mWebView.loadUrl(url);
                                        else
                                            makeAndShowDialogBox(mContext, url, mWebView).show();
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        ((Activity) mContext).finish();
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }).create();
        }
        catch (Exception e){
            e.printStackTrace();
            // Returning null here makes loadWebview's show call throw, which its own catch
            // absorbs, so the screen simply stays empty.
            return null;
        }
    }

}
