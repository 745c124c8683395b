/*
 * Decides at startup whether the user gets a language choice. It fetches the app's language list
 * from a URL built from a string resource, the package name and BaseValues parameters, and caches
 * it in the package-named preferences. With more than one language it hands off to
 * LangShowActivity; otherwise it stores English and leaves for onboarding or HomeActivity. The
 * saved "languageset" code is read in attachBaseContext, so it takes effect for contexts created
 * after it is written. handleAction gates both the fetch and the Done step on connectivity, and
 * createNoInternetDialog offers the same two actions as a retry loop.
 */
package com.ixnonor.tvseries0.ui.onboarding.lang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import arm.workout.biceps.exercise.R;

import com.ixnonor.tvseries0.ui.HomeActivity;
import com.ixnonor.tvseries0.ui.onboarding.BaseValues;
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageActivity extends Activity {
    /**
     * Package-named private preferences, set in onCreate; holds the cached language JSON, the
     * language count, the multiple-languages flag and the chosen code.
     */
    public SharedPreferences prefs;
    /**
     * Supplies the query string appended to the language URL; created in onCreate before the first
     * fetch needs it.
     */
    public BaseValues languageHelper;
    /**
     * Code last picked in the radio group; stays "en" if nothing is checked, and is what the card
     * click saves.
     */
    public String selectedLanguage = "en";
    /**
     * These views are bound in onCreate before handleAction runs, and the fetch callbacks and
     * dialog handlers rely on them being set.
     */
    public TextView langTextView;
    public RadioGroup languageGroup;
    public TextView categoryName;
    public CardView cardView;
    public ProgressBar progressWheel;
    public ScrollView scrollView;
    /**
     * Set from the launching intent; decides whether leaving this screen goes to onboarding or to
     * HomeActivity.
     */
    public boolean fromOnBoarding = false;

    /**
     * Runs before onCreate, so it reads the default preferences rather than prefs; a stored code
     * such as "zh-CN" becomes a Locale through forLanguageTag, and a configuration context built
     * from it wraps the base.
     */
    @Override
    public void attachBaseContext(Context newBase) {

        try {

            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
                String langName = prefs.getString("languageset", "en");

                Locale locale = Locale.forLanguageTag(langName);

                Configuration config = newBase.getResources().getConfiguration();
                config.setLocale(locale);
                LocaleList localeList;

                // LocaleList exists only from API 24; on older versions setLocale alone carries
                // the locale. setDefault also changes the process-wide default list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    localeList = new LocaleList(locale);
                    LocaleList.setDefault(localeList);
                    config.setLocales(localeList);
                }

                newBase = newBase.createConfigurationContext(config);

                super.attachBaseContext(newBase);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Changes the context's resources only when the current first locale is English and differs
     * from the target: current en-US with target fr switches, current de with target fr does
     * nothing, and a failed read leaves currentLocale null so nothing changes.
     */
    public void applyLocale(Context context, Locale locale) {

        try {
            Locale currentLocale = null;
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    currentLocale = configuration.getLocales().get(0);
                } else {
                    currentLocale = configuration.locale;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ((currentLocale != null) && (!currentLocale.equals(locale))
                    && currentLocale.getLanguage().equals(new Locale(
                    "en").getLanguage()))  // We should change only from English to another language. Don't change from China to Russian!
            {
                // setDefault also changes the JVM default locale used by later locale-dependent
                // formatting in this process.
                Locale.setDefault(locale);
                // The configuration is copied before setLocale so the object returned by
                // getConfiguration is not edited directly; updateConfiguration then applies the
                // copy.
                configuration = new Configuration(configuration);
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration,
                        resources.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Fetch the app's language list
    public void loadLanguages() {

        try {
            // Joins the language_url resource, the package name and the getUrlParameters result
            // with no separator added between them.
            String loadLang = getString(R.string.language_url) + getPackageName() + languageHelper.getUrlParameters();
            AsyncHttpClient httpClientLoadLang = new AsyncHttpClient();
            // Passing this ties the request to the activity; the callbacks run later, after
            // onCreate has returned, on the thread that created the handler.
            httpClientLoadLang.get(this, loadLang, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String langJsonString = new String(response);
                        Log.d("langListVal", langJsonString);

                        // The raw body is cached first, so it is kept even when the parsing below
                        // throws.
                        prefs.edit().putString("appLanguages", langJsonString).apply();

                        // json object from string
                        JSONObject langObj = new JSONObject(langJsonString);

                        // fetch languages json array from original jsonobject
                        JSONArray langArr = langObj.getJSONArray("languages");

                        // The count is saved before the branch, so it records the server list
                        // length even when that is 0 or 1.
                        prefs.edit().putInt("languageCount", langArr.length()).apply();
                        // More than one language hands off to LangShowActivity; zero or one falls
                        // to the else branch, which forces English.
                        if (langArr.length() > 1) {
                            langTextView.setVisibility(View.GONE);
                            cardView.setVisibility(View.GONE);
                            progressWheel.setVisibility(View.INVISIBLE);
                            // move English to the front of the list
                            String firstLang = "";
                            // Swaps rather than shifts: ["fr","de","en"] finds en at i=2, puts it
                            // at 0 and fr at 2, giving ["en","de","fr"]; if en is absent or
                            // already first nothing moves.
                            for (int i = 0; i < langArr.length(); i++) {
                                if (langArr.getString(i).equals("en")) {
                                    if (i != 0) {
                                        firstLang = langArr.getString(0);
                                        langArr.put(0, "en");
                                        langArr.put(i, firstLang);
                                        break;
                                    } else
                                        break;
                                }
                            }

                            // The reordered array is written back, and the new appLanguages value
                            // replaces the raw copy stored above.
                            langObj.put("languages", langArr);
                            prefs.edit().putString("appLanguages", langObj.toString()).apply();
                            Intent intent = new Intent(LanguageActivity.this, LangShowActivity.class);
                            // The hand-off always marks itself as coming from onboarding, whatever
                            // this activity's own fromOnBoarding was.
                            intent.putExtra("fromOnBoarding", true);
                            startActivity(intent);
                            finish();
                            // finish only marks the activity as finishing, so this write still
                            // runs after it.
                            prefs.edit().putBoolean("multiplelanguages", true).apply();
                        } else {
                            prefs.edit().putBoolean("multiplelanguages", false).apply();
                            // Written to the package-named preferences and to the default ones
                            // that attachBaseContext reads.
                            prefs.edit().putString("languageset", "en").apply();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("languageset", "en").apply();

                            Intent intent;
                            // With a single language no picker is shown; the flag picks the
                            // destination, and CLEAR_TOP with NEW_TASK clears activities above an
                            // existing instance of that target.
                            if (fromOnBoarding) {
                                intent = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                finish();
                                startActivity(intent);
                            } else {
                                intent = new Intent(LanguageActivity.this, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("target", "none");
                                finish();
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body without a language list leaves the user the retry dialog, while
                        // this screen is still up.
                        if (!isFinishing()) createNoInternetDialog(LanguageActivity.this, "loadingLang").show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // So does a failed request, instead of an endless spinner.
                    if (!isFinishing()) createNoInternetDialog(LanguageActivity.this, "loadingLang").show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Treats a failed lookup as online, for example a SecurityException or a null
     * ConnectivityManager, so the request is still attempted rather than blocked by the check
     * itself.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shared entry for two actions: "loadingLang" starts the fetch and "doneClick" shows the
     * changing-language state and leaves. When online, any other action string does nothing; when
     * offline, every action gets the no-connection dialog.
     */
    public void handleAction(final Context context, String action) {
        try {
            if (isNetworkAvailable(context)) {

                if (action.equals("loadingLang")) {
                    loadLanguages();
                } else if (action.equals("doneClick")) {

                    try {
                        // The view changes sit in their own try so a failure there still lets the
                        // navigation below run.
                        categoryName.setText(getString(R.string.changing_language));
                        progressWheel.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Intent intent;
                        if (fromOnBoarding) {
                            intent = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            intent = new Intent(LanguageActivity.this, HomeActivity.class);
                            // setFlags replaces any existing flags, and this Home route sets only
                            // NEW_TASK, without the CLEAR_TOP used on the fetch path.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("target", "none");
                        }
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Re-enables the card that its click disabled, so the user can tap Done again
                // after the dialog.
                cardView.setEnabled(true);
                // createNoInternetDialog returns null if building throws; show then throws and the
                // outer catch absorbs it.
                AlertDialog connectionError = createNoInternetDialog(context, action);
                connectionError.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that can't be dismissed by Back or an outside tap. Retry re-checks
     * connectivity and reruns action the way handleAction does, and opens a fresh dialog if still
     * offline. Cancel leaves for onboarding or home according to fromOnBoarding without doing the
     * action.
     */
    public final AlertDialog createNoInternetDialog(final Context context, final String action) {
        AlertDialog alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (isNetworkAvailable(context)) {
                                    // Retry re-enables the card for either action, including the
                                    // fetch, during which the card stays hidden.
                                    cardView.setEnabled(true);
                                    if (action.equals("loadingLang")) {
                                        loadLanguages();
                                    } else if (action.equals("doneClick")) {
                                        try {
                                            categoryName.setText(getString(R.string.changing_language));
                                            progressWheel.setVisibility(View.VISIBLE);
                                            scrollView.setVisibility(View.INVISIBLE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            if (fromOnBoarding) {
                                                Intent intent = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(LanguageActivity.this, HomeActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("target", "none");
                                                startActivity(intent);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Still offline: a new dialog is built each time, since the
                                    // button press has already dismissed the current one.
                                    AlertDialog retryAlert = createNoInternetDialog(context, action);
                                    retryAlert.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Cancel skips the fetch and the save entirely, so this path
                                // writes no language preference.
                                if (fromOnBoarding) {
                                    Intent intent = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(LanguageActivity.this, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("target", "none");
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * Back always returns to onboarding, even when this screen was opened with fromOnBoarding
     * false.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * The title feature must be requested before setContentView. prefs, fromOnBoarding,
     * languageHelper and the views are all set before handleAction starts the fetch whose
     * callbacks use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_custom);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        try {
            Intent currentIntent = getIntent();
            // A missing extra yields false, which routes every exit except Back to HomeActivity.
            fromOnBoarding = currentIntent.getBooleanExtra("fromOnBoarding", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        languageHelper = new BaseValues(this);
        progressWheel = findViewById(R.id.progress_wheel);
        // Starts in a loading state: spinner and text shown, card hidden.
        progressWheel.setVisibility(View.VISIBLE);
        cardView = findViewById(R.id.card_view);
        cardView.setVisibility(View.GONE);
        langTextView = findViewById(R.id.lang_txt);
        langTextView.setVisibility(View.VISIBLE);
        languageGroup = findViewById(R.id.language);
        categoryName = findViewById(R.id.category_name);
        scrollView = findViewById(R.id.scrollView1);
        Log.d("langListVal", "in lang activity");
        handleAction(this, "loadingLang");

        // Only records the chosen code; nothing is saved until the card is clicked. The codes are
        // locale tags, such as "zh-CN" for Chinese and the older "iw" for Hebrew.
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try {
                    switch (checkedId) {
                        case R.id.hindi:
                            selectedLanguage = "hi";
                            break;
                        case R.id.arabic:
                            selectedLanguage = "ar";
                            break;
                        case R.id.chinese:
                            selectedLanguage = "zh-CN";
                            break;
                        case R.id.polish:
                            selectedLanguage = "pl";
                            break;
                        case R.id.italian:
                            selectedLanguage = "it";
                            break;
                        case R.id.german:
                            selectedLanguage = "de";
                            break;
                        case R.id.russian:
                            selectedLanguage = "ru";
                            break;
                        case R.id.french:
                            selectedLanguage = "fr";
                            break;
                        case R.id.spanish:
                            selectedLanguage = "es";
                            break;
                        case R.id.japanese:
                            selectedLanguage = "ja";
                            break;
                        case R.id.korean:
                            selectedLanguage = "ko";
                            break;
                        case R.id.danish:
                            selectedLanguage = "da";
                            break;
                        case R.id.portuguese:
                            selectedLanguage = "pt";
                            break;
                        case R.id.greek:
                            selectedLanguage = "el";
                            break;
                        case R.id.turkish:
                            selectedLanguage = "tr";
                            break;
                        case R.id.vietnamese:
                            selectedLanguage = "vi";
                            break;
                        case R.id.thai:
                            selectedLanguage = "th";
                            break;
                        case R.id.croatian:
                            selectedLanguage = "hr";
                            break;
                        case R.id.persian:
                            selectedLanguage = "fa";
                            break;
                        case R.id.hungarian:
                            selectedLanguage = "hu";
                            break;
                        case R.id.czech:
                            selectedLanguage = "cs";
                            break;
                        case R.id.dutch:
                            selectedLanguage = "nl";
                            break;
                        case R.id.romanian:
                            selectedLanguage = "ro";
                            break;
                        case R.id.hebrew:
                            selectedLanguage = "iw";
                            break;
                        case R.id.indonesia:
                            selectedLanguage = "id";
                            break;
                        // Any id not listed, including -1 when the group is cleared, maps back to
                        // English.
                        default:
                            selectedLanguage = "en";
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Disabled at once so repeated clicks don't save and navigate twice; only the
                    // offline path in handleAction turns it back on.
                    cardView.setEnabled(false);
                    try {
                        // Saved to the package-named prefs, then read back and copied to the
                        // default prefs that attachBaseContext reads. apply writes to disk later,
                        // but a read through getSharedPreferences with the same name already sees
                        // the new in-memory value.
                        prefs.edit().putString("languageset", selectedLanguage).apply();
                        String langName = getSharedPreferences(getPackageName(), MODE_PRIVATE)
                                .getString("languageset", "en");
                        SharedPreferences.Editor editor = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext()).edit();
                        editor.putString("languageset", langName).apply();

                        // applyLocale changes the live resources only while they are English;
                        // otherwise the choice appears once contexts are rebuilt through
                        // attachBaseContext.
                        Locale locale = Locale.forLanguageTag(langName);
                        applyLocale(LanguageActivity.this, locale);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when saving failed, so the user still leaves the screen or gets the
                // offline dialog.
                handleAction(LanguageActivity.this, "doneClick");
            }
        });
    }
}
