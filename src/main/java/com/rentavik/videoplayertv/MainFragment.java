/*
 * Builds a browse screen of card rows from a JSON catalog cached in shared preferences under
 * "jsonData". During setup, any cached catalog is rendered at once by buildCategoryRows, and one
 * second later fetchCategories downloads the home catalog, stores the response under "jsonData"
 * and rebuilds the rows. Each super-category becomes a row of PackItem cards, followed by a
 * Settings row of labels that ItemClickListener maps to activities or a toast. A pack click opens
 * WebPlayerActivity with the pack name when a network is connected, otherwise a retry dialog.
 * Selecting a VideoItem restarts a 300 ms timer whose task runs back on mainHandler.
 */
package com.rentavik.videoplayertv;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import arm.workout.biceps.exercise.R;

import c.h.c.a.c_2;
import c.m.b.c0;
import c.o.d.b_2;
import c.o.d.h0;
import c.o.d.m;
import c.o.j.a1;
import c.o.j.b1;
import c.o.j.b2;
import c.o.j.d_2;
import c.o.j.e2;
import c.o.j.j1;
import c.o.j.k1;
import c.o.j.q0;
import c.o.j.w1;

import com.rentavik.videoplayertv.Favorite.FavListActivity;
import com.rentavik.videoplayertv.Lang.LangShowActivity;
import com.rentavik.videoplayertv.Language.LanguageActivity;
import com.rentavik.videoplayertv.Onboarding.OnBoardingMainActivity;
import com.rentavik.videoplayertv.Onboarding.PrivacyAndTerms;
import com.rentavik.videoplayertv.Webplayer.WebPlayerActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import video.browse.ui.CardPresenter;
import video.browse.ui.VideoItem;
import video.browse.ui.model.CategoryItem;
import video.browse.ui.model.PackItem;
import video.browse.ui.presenter.GridItemPresenter;
import video.browse.ui.util.AppHelper;

//首页菜单列表界面
public class MainFragment extends m {
    private static final String TAG = "MainFragment";


    /**
     * Title of the most recently selected VideoItem, written by ItemSelectionListener.
     */
    public String selectedTitle;
    /**
     * Filled from the default display in setupWindow; cancelRefreshTimer reads it, so setupWindow
     * must run first.
     */
    public DisplayMetrics metrics;
    /**
     * Bound to the thread that creates the fragment; RefreshTask posts through it so its work
     * leaves the Timer thread.
     */
    public final Handler mainHandler = new Handler();
    /**
     * App-private preferences named after the package; holds the cached catalog, the
     * "lang"/"oldLang" pair, the purchase flags and "languageCount".
     */
    public SharedPreferences Prefs;
    /**
     * Replaced on every VideoItem selection and cancelled in T, so at most one pending RefreshTask
     * is kept.
     */
    public Timer refreshTimer;
    /**
     * Supplies the string appended to every catalog URL in fetchCategories.
     */
    public AppHelper urlSuffixProvider;
    public b_2 statusBarController;

    /**
     * 页面初始化创建时执行
     */
    @Override
    public void J(Bundle savedInstanceState) {
        // Prepares preferences and the window, shows any cached catalog so the screen is not empty
        // while the request runs, then schedules the fetch one second later and creates the
        // listeners. The outer try means an exception in an early step is only printed and every
        // later step is skipped.
        Log.i(TAG, "onCreate");
        N = true;
        try {
            Prefs = k().getSharedPreferences(k().getPackageName(),
                    Context.MODE_PRIVATE);
            urlSuffixProvider = new AppHelper(k());

            setupWindow();

            H0(F(R.string.app_name));
            f1(1);
            R0 = true;

            d1(c_2.a(k(), R.color.fastlane_background));

            // A catalog cached by an earlier fetch is shown right away; without one, the spinner
            // stays up and rows appear only after the response arrives.
            if (!Prefs.getString("jsonData", "").equals(""))
            {
                // The cast assumes the host is MainActivity; it sits in its own try so a different
                // host only prints the exception and the rows are still built.
                try {
                    ((MainActivity) k()).categoryProgress.setVisibility(View.GONE);//之前加载过数据了，先不转圈，等接口回来了再展示新列表
                } catch (Exception e) {
                    e.printStackTrace();
                }
                buildCategoryRows();//如果之前加载过数据，就直接展示界面
            }

            final Handler handler = new android.os.Handler();
            // Runs after 1000 ms on the handler's thread; any exception from starting the request
            // is printed and dropped, with no retry.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        fetchCategories("https://workouts.example/yoga-workout-console/get-workouts-api.php?page=home&type=home");
                        T0();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
            // The click listener is stored in Z0 and, only when I0 is non-null, also passed
            // through Q0.
            try {
                Z0 = new ItemClickListener();  // on item click
                // hand the click listener to the rows fragment as well
                if (I0 != null) {
                    ((h0.c_2) I0).a.Q0(Z0);
                }
                Y0 = new ItemSelectionListener();  // on item selected
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes k1 from C.l when both are present, then cancels refreshTimer so any RefreshTask
     * still scheduled is discarded.
     */
    @Override
    public void T() {
        if (k1 != null) {
            ArrayList<c0.m> onBackStackChangedListeners = C.l;
            if (onBackStackChangedListeners != null) {
                onBackStackChangedListeners.remove(k1);
            }
        }
        N = true;
        if(refreshTimer != null)
        {
            Log.d(TAG, "onDestroy: " + refreshTimer.toString());
            refreshTimer.cancel();
        }
    }

    //主界面布局
    public final void buildCategoryRows() {
        // Parses the cached JSON into CategoryItems, expecting home.superCategoryList[] whose
        // entries have an optional "name" and a "packs" array of {name, imageUrl}. Entries without
        // "packs" are skipped and entries without "name" get an empty header. A parse error stops
        // parsing but keeps what was collected, and the Settings row is added in every case; with
        // nothing cached, the empty string fails to parse and only Settings appears.
        ArrayList<CategoryItem> categoryItems = new ArrayList<>();

        try {
            String jsonStr = Prefs.getString("jsonData", "");
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("home"))
            {
                JSONObject homeObject = object.getJSONObject("home");
                if (homeObject.has("superCategoryList"))
                {
                    JSONArray superCatArray = homeObject.getJSONArray("superCategoryList");

                    // Counts every super-category, including those skipped for lacking "packs".
                    Prefs.edit().putInt("CategoryListCount", superCatArray.length()).apply();
                    for (int i = 0; i < superCatArray.length(); i++) {
                        String name = "";
                        if (superCatArray.getJSONObject(i).has("name"))
                        {
                            name = superCatArray.getJSONObject(i).getString("name");
                        }
                        if (superCatArray.getJSONObject(i).has("packs"))
                        {
                            ArrayList<PackItem> packs = new ArrayList<>();
                            JSONArray packsArray = superCatArray.getJSONObject(i).getJSONArray("packs");
                            // Declared outside the pack loop, so a pack missing "name" or
                            // "imageUrl" reuses the previous pack's value in the same category;
                            // for example [{name:"A",imageUrl:"x"},{name:"B"}] gives B the image
                            // x, while a first pack missing both fields gets empty strings.
                            String packName = "", packImage = "";
                            for (int j = 0; j < packsArray.length(); j++) {
                                if (packsArray.getJSONObject(j).has("name"))
                                    packName = packsArray.getJSONObject(j).getString("name");
                                if (packsArray.getJSONObject(j).has("imageUrl"))
                                    packImage = packsArray.getJSONObject(j).getString("imageUrl");
                                // Index j always equals the list's current size here, so this
                                // appends.
                                packs.add(j, new PackItem(packName, packImage));
                            }
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.category = name;
                            categoryItem.packs = packs;
                            categoryItems.add(categoryItem);
                        }
                    }

                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // Each category below gets its own d_2 of pack cards, all sharing one CardPresenter, and
        // is added to rowsAdapter in category order.
        d_2 rowsAdapter = new d_2(new b1());
        CardPresenter cardPresenter = new CardPresenter();

        int i;
        i = categoryItems.size();
        if (Prefs.getInt("categoryNumbers", 0) > 15) {
            Prefs.getInt("categoryNumbers", 0);
        }

        //自定义row
        int j;
        // j outlives the loop and ends equal to the category count, so the Settings header takes
        // the next index; with three categories Settings gets 3.
        for (j = 0; j < i; j++) {
            d_2 listRowAdapter = new d_2(cardPresenter);
            for (int k = 0; k < categoryItems.get(j).packs.size(); k++) {
                listRowAdapter.f(categoryItems.get(j).packs.get(k));
            }
            q0 header12 = new q0(j, categoryItems.get(j).category);
            rowsAdapter.f(new a1(header12, listRowAdapter));
        }


        //setting row
        q0 gridHeader = new q0(j, "Settings");
        SettingsPresenter mGridPresenter = new SettingsPresenter(n());
        d_2 gridRowAdapter = new d_2(mGridPresenter);
        String premiumText = "Premium";
        // Any one of the three purchase flags switches the first label to "Premium User", which
        // the click listener answers with a toast instead of opening onboarding.
        if (Prefs.getBoolean("purchased", false) || Prefs.getBoolean("monthlySubscribed", false) || Prefs.getBoolean("sixMonthSubscribed", false))
        {
            premiumText = "Premium User";
        }
        gridRowAdapter.f(premiumText);
        // The Languages entry appears only when "languageCount" is above 1; the default of 1 hides
        // it.
        if (Prefs.getInt("languageCount", 1) > 1)
        {
            gridRowAdapter.f("Languages");
        }
        gridRowAdapter.f("Privacy policy");
        gridRowAdapter.f("Terms of use");
        rowsAdapter.f(new a1(gridHeader, gridRowAdapter));

        c1(rowsAdapter);
    }

    /**
     * Called from J before any rows are built; besides applying the status bar colour it fills
     * metrics, which cancelRefreshTimer later dereferences.
     */
    public final void setupWindow() {
        statusBarController = b_2.c(k());
        statusBarController.a(k().getWindow());
        statusBarController.g(B().getColor(R.color.mainlane_background));

        c.h.c.a.b_2.b(k(), R.drawable.default_bg);
        metrics = new DisplayMetrics();
        k().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Routes clicks by item type: a PackItem opens the player or the no-connection dialog, a
     * String is matched against the Settings labels, and any other item is ignored.
     */
    public final class ItemClickListener implements j1 {
        @Override
        public void a(w1.a itemViewHolder, Object item,
                      e2.b_2 rowViewHolder, Object row) {
            b2 listRow = (b2) row;
            if (item instanceof PackItem) {
                Context context = k();
                try {
                    // isNetworkAvailable returns true when its own check throws, so in that case
                    // the player opens without a confirmed connection.
                    if (isNetworkAvailable(context)) {
                        Log.d("Gridexample", "MainFragment Item: " + item.toString());
                        Intent intent = new Intent(k(), WebPlayerActivity.class);
                        intent.putExtra("categoryName", ((PackItem) item).name);
                        D0(intent);
                    } else {
                        createErrorDialog(context, item).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else   if (item instanceof String) {
                //点击gridview menu 时
                if (((String) item).contains(F(R.string.error_fragment))) {
                    Intent intent = new Intent(k(), BrowseErrorActivity.class);
                    D0(intent);
                }
                else if(((String)item).contains("Languages"))
                {
                    Intent intent;
                    // A saved "appLanguages" value chooses LangShowActivity over LanguageActivity;
                    // the host activity is then finished, so Back does not return to this screen.
                    if(!Prefs.getString("appLanguages", "").equals(""))
                        intent = new Intent(k(), LangShowActivity.class);
                    else
                        intent = new Intent(k(), LanguageActivity.class);
                    D0(intent);
                    k().finish();
                }
                else if(((String)item).equals("Premium User"))
                {
                    Toast.makeText(k(), "Congrats, you are using a premium version of the app with all features unlocked.", Toast.LENGTH_SHORT).show();
                }
                else if(((String)item).equals("Premium"))
                {
                    Intent intent = new Intent(k(), OnBoardingMainActivity.class);
                    intent.putExtra("fromCardView", "fromCardView");
                    D0(intent);
                }
                else if(((String)item).contains("Privacy policy"))
                {
                    Intent intent  = new Intent(k(), PrivacyAndTerms.class);
                    intent.putExtra("privacy", "privacy");
                    D0(intent);
                }
                else if(((String)item).contains("Terms of use"))
                {
                    Intent intent  = new Intent(k(), PrivacyAndTerms.class);
                    intent.putExtra("termsofuse", "termsofuse");
                    D0(intent);
                }
                else if(((String)item).contains("Favourites"))
                {
                    Intent intent  = new Intent(k(), FavListActivity.class);
                    intent.putExtra("categoryName", "Favorites");
                    D0(intent);

                }
            }
        }
    }

    /**
     * Reacts only to VideoItem selections; the PackItem cards built in this file fall through.
     * Each selection cancels the previous timer and starts a new 300 ms one, so fast scrolling
     * leaves only the latest selection's task pending.
     */
    public final class ItemSelectionListener implements k1 {

        @Override
        public void a(w1.a itemViewHolder, Object item,
                      e2.b_2 rowViewHolder, Object row) {
            b2 listRow = (b2) row;
            if (item instanceof VideoItem) {
                selectedTitle = ((VideoItem) item).title;
                if(refreshTimer != null)
                    refreshTimer.cancel();
                refreshTimer = new Timer();
                refreshTimer.schedule(new RefreshTask(), 300);
            }
        }
    }

    /**
     * Runs on the Timer's own background thread and only posts to mainHandler, so
     * cancelRefreshTimer runs on the handler's thread.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelRefreshTimer();
                }
            });
        }
    }

    /**
     * Cancels whichever timer refreshTimer holds when the posted runnable runs; it throws a
     * NullPointerException if setupWindow has not filled metrics.
     */
    public final void cancelRefreshTimer() {
        Timer timer = refreshTimer;
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        timer.cancel();
    }

    /**
     * Settings row presenter; it adds nothing to GridItemPresenter beyond taking the context
     * buildCategoryRows passes in.
     */
    public class SettingsPresenter extends GridItemPresenter {

        public SettingsPresenter(Context context) {
            super(context);
        }
    }

    /**
     * Starts an asynchronous GET on the URL plus the AppHelper suffix; on success it stores the
     * body as "jsonData" and rebuilds the rows. Failures are only logged, leaving any cached rows
     * on screen and scheduling no retry.
     */
    public void fetchCategories(String myUrl) {
        try {

            myUrl = myUrl+ urlSuffixProvider.getUrlSuffix();
            Log.d("categoryitemis", "2.url id " + myUrl);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(k(), myUrl, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The host cast is the first step in this try, so with a host other than
                    // MainActivity the whole response is dropped without being cached.
                    try
                    {
                        ((MainActivity)k()).categoryProgress.setVisibility(View.GONE);
                        // Decoded with the platform default charset.
                        String response = new String(responseBody);
                        // When "lang" differs from "oldLang" (both default "en"), "oldLang" is
                        // updated before caching, so the next response under the same language
                        // takes the else branch.
                        if (!Prefs.getString("oldLang", "en").equals(Prefs.getString("lang", "en")))
                        {
                            Prefs.edit().putString("oldLang", Prefs.getString("lang", "en")).apply();
                            Prefs.edit().putString("jsonData", response).apply();
                            buildCategoryRows();
                        }
                        else
                        {
                            if (!Prefs.getString("jsonData", "").equals(""))
                            {
                                Prefs.edit().putString("jsonData", response).apply();
                            }
                            else
                            {
                                Prefs.edit().putString("jsonData", response).apply();
                            }
                            buildCategoryRows();
                        }
                        Log.d("thepremiumval", "item json string ");

                    }
                    catch (Exception ex)
                    {
                        Log.d("thepremiumval", "error val: "+ex.getMessage());
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.d("thepremiumval", "error failed: "+error.getMessage());
                }
            });
        } catch (Exception e) {
            Log.d("thepremiumval", "error is: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when an active network reports itself connected; a null active network
     * gives false. If the lookup throws, it falls through to true, so callers proceed as if
     * online.
     */
    public boolean isNetworkAvailable(Context context) {
        try {

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Builds a non-cancelable dialog whose Retry rechecks connectivity and either opens the player
     * for a PackItem or shows a fresh dialog, so each failed retry chains a new one. Returns null
     * if building throws; both callers then hit an exception on show(), which their own try
     * catches.
     */
    public final AlertDialog createErrorDialog(Context context, Object item) {
        AlertDialog errorDialog = null;
        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(
                            F(R.string.no_connection))
                    .setMessage(
                            F(R.string.no_internet))
                    .setPositiveButton(
                            F(R.string.retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {

                                    try {
                                        if (isNetworkAvailable(context)) {
                                            if (item instanceof PackItem) {
                                                Log.d("Gridexample", "MainFragment Item: " + item.toString());
                                                Intent intent = new Intent(k(), WebPlayerActivity.class);
                                                intent.putExtra("categoryName", ((PackItem) item).name);
                                                D0(intent);

                                            }
                                        } else {
                                            createErrorDialog(context, item).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                    .setNegativeButton(
                            F(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    try {
                                        // Cancel only dismisses; the click that raised the dialog
                                        // is dropped.
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
            errorDialog = alertDialogBuilder.create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorDialog;
    }
}
