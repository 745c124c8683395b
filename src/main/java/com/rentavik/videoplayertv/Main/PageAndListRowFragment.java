/*
 * Builds a TV home screen whose page rows each get a content fragment chosen by header id: 2 gives
 * a category grid, 3 gives a favorites grid and 4 gives a settings list. The host fragment sets up
 * the header area and an empty rows adapter, then posts HomeDelayedTask with itself after two
 * seconds. It also hands one background manager to RowFragmentFactory, which resets that
 * background every time it builds a row fragment. The two grids read JSON strings from the
 * package-named SharedPreferences, jsonData and favoriteList. On a click they open a player screen
 * only when a connection is reported, and otherwise offer a retry dialog. Settings entries are
 * plain strings, and their text decides which screen a click launches.
 */
package com.rentavik.videoplayertv.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import arm.workout.biceps.exercise.R;

import c.o.d.b_2;
import c.o.d.h0;
import c.o.d.m;
import c.o.j.b1;
import c.o.j.b2;
import c.o.j.d_2;
import c.o.j.e2;
import c.o.j.j1;
import c.o.j.l1;
import c.o.j.q0;
import c.o.j.w1;
import c.o.j.x2;

import com.rentavik.videoplayertv.Lang.LangShowActivity;
import com.rentavik.videoplayertv.Language.LanguageActivity;
import com.rentavik.videoplayertv.Onboarding.OnBoardingMainActivity;
import com.rentavik.videoplayertv.Onboarding.PrivacyAndTerms;
import com.rentavik.videoplayertv.Player.PlaybackActivity;
import com.rentavik.videoplayertv.Webplayer.WebPlayerActivity;

import tv.video.app.browse.BaseGridFragment;
import tv.video.app.browse.CardItemViewClickedListener;
import tv.video.app.browse.CategoryRefreshTask;
import tv.video.app.browse.CustomListRow;
import tv.video.app.browse.HomeDelayedTask;
import tv.video.app.browse.OnVideoItemClick;
import tv.video.app.category.CardPresenter;
import tv.video.app.category.CategoryItem;
import tv.video.app.category.PackItem;
import tv.video.app.helper.AppHelper;
import tv.video.app.settings.SettingsItemPresenter;
import tv.video.app.video.VideoItem;
import tv.video.app.video.VideoPresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host of the page rows; P does all the wiring, and the nested classes supply the fragment shown
 * for each row.
 */
public class PageAndListRowFragment extends m {

    /**
     * Taken from the activity in P and shared with RowFragmentFactory, which clears it whenever a
     * row fragment is created.
     */
    public b_2 backgroundManager;


    /**
     * Created empty in P with a b1 presenter; this class adds no rows to it itself.
     */
    public d_2 rowsAdapter;

    /**
     * Kept as a public no-argument constructor because the platform recreates fragments through
     * one, so all setup lives in P.
     */
    public PageAndListRowFragment() {

    }

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);

        AppHelper appHelper = new AppHelper(k());

        SharedPreferences prefs = k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE);

        f1(1);
        R0 = true;
        // Header background uses the fastlane_background colour, while the window background set
        // below uses mainlane_background.
        d1(B().getColor(R.color.fastlane_background));

        H0(F(R.string.app_name));
        R0();

        // The adapter must exist before it is passed to c1, and it holds no rows at that point.
        rowsAdapter = new d_2(new b1());

        c1(rowsAdapter);


        // Deferred 2000 ms on a Handler bound to the calling thread's looper, so the task runs
        // after the rest of P has finished and receives this fragment.
        new Handler().postDelayed(new HomeDelayedTask(this),2000);


        // The manager is attached to the activity window before its colour is set, and the same
        // instance goes to the factory below so row switches can reset it.
        backgroundManager = b_2.c(k());
        backgroundManager.a(k().getWindow());
        backgroundManager.g(B().getColor(R.color.mainlane_background));

        // Register the factory that builds the fragment for each page row
        m.r fragmentRegistry = E0;
        RowFragmentFactory fragmentFactory = new RowFragmentFactory(backgroundManager);
        // Keyed by l1.class, so rows of that type get their fragment from this factory; the
        // id-to-fragment mapping is in RowFragmentFactory.a.
        fragmentRegistry.a.put(l1.class, fragmentFactory);

    }

    /**
     * One-row list of settings entries: the row is added 200 ms after M runs, and each entry is a
     * String whose text selects the click action.
     */
    public static class SettingsFragment extends h0 {
        public static final int ZERO_INDEX = 0;
        /**
         * Built in the constructor so it already exists when J and M run; the Settings row is
         * added to it later, from M.
         */
        public final d_2 settingsAdapter;
        /**
         * Assigned in J and read by the Runnable that M posts, so that Runnable relies on J having
         * run within its 200 ms delay.
         */
        public SharedPreferences prefs;

        public SettingsFragment() {
            b1 rowPresenter = new b1();
            rowPresenter.e=1;
            settingsAdapter =
                    new d_2(rowPresenter);
            K0(settingsAdapter);
        }

        @Override
        public void J(Bundle savedInstanceState) {
            // Flag the base lifecycle call as done
            N = true;
            prefs = k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE);


            // Only String items, the labels added in M, are handled; any other item type gets no
            // action.
            Q0(new j1() {
                @Override
                public void a(w1.a itemViewHolder, Object item,
                                              e2.b_2 rowViewHolder, Object row) {
                    b2 listRow = (b2) row;
                    if (item instanceof String) {
                        Log.d("settingsClick","item clicked");
                        String language = (String) item;
                        // Uses contains rather than equals, so any label containing Languages
                        // matches; the two Premium checks below use exact equality.
                        if(language.contains("Languages")){
                            String lang = prefs.getString("appLanguages","");
                            Intent languageIntent;
                            // A non-empty appLanguages value opens LangShowActivity; an empty or
                            // missing value opens LanguageActivity instead.
                            if(!lang.equals("")){
                                languageIntent = new Intent(SettingsFragment.this.k(), LangShowActivity.class);
                            }else {
                                languageIntent = new Intent(SettingsFragment.this.k(), LanguageActivity.class);
                            }
                            D0(languageIntent);
                            // The hosting activity is finished after the launch, so Back from the
                            // language screen does not return to this one.
                            k().finish();
                        }else if(language.equals("Premium User")){

                            // Users who already hold any of the three purchase flags only get a
                            // toast, and nothing is launched.
                            Toast.makeText(k(), "Congrats, you are using a premium version of the app with all features unlocked.", Toast.LENGTH_SHORT).show();

                        }else if(language.equals("Premium")){
                            Intent premiumActivity = new Intent(k(), OnBoardingMainActivity.class);
                            // The key and the value are the same string; only the presence of this
                            // extra is set here.
                            premiumActivity.putExtra("fromCardView","fromCardView");

                            D0(premiumActivity);

                        }else if(language.contains("Privacy policy")) {

                            Intent privacyIntent;
                            privacyIntent = new Intent(k(), PrivacyAndTerms.class);
                            // Both legal links open PrivacyAndTerms; they differ only in the extra
                            // added, privacy here and termsofuse below.
                            privacyIntent.putExtra("privacy","privacy");
                            D0(privacyIntent);

                        }else if(language.contains("Terms of use")) {

                            Intent privacyIntent;
                            privacyIntent = new Intent(k(), PrivacyAndTerms.class);
                            privacyIntent.putExtra("termsofuse","termsofuse");
                            D0(privacyIntent);

                        }
                    }
                }
            });
        }

        @Override
        public void M(Context context) {
            super.M(context);

            // Deferred 200 ms on a Handler of the calling thread's looper, and the posted Runnable
            // keeps a reference to this fragment until it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only build the settings row while the fragment is attached
                    if(D != null && v){
                        d_2 listRowAdapter = new d_2(new SettingsItemPresenter(k()));

                        // Premium is offered only when purchased, monthlySubscribed and
                        // sixMonthSubscribed are all false or absent. For example,
                        // monthlySubscribed true alone is enough to show Premium User instead.
                        if(!prefs.getBoolean("purchased",false) && !prefs.getBoolean("monthlySubscribed",false) && !prefs.getBoolean("sixMonthSubscribed",false) ){
                            listRowAdapter.f("Premium");
                        }else {
                            listRowAdapter.f("Premium User");
                        }
                        // Labels are added in this order and matched by text in the listener set
                        // up in J, so renaming one here means changing its check there too.
                        listRowAdapter.f("Languages");
                        listRowAdapter.f("Privacy policy");
                        listRowAdapter.f("Terms of use");

                        // The header is built with id -1 and the title Settings, and a new
                        // CustomListRow wraps the entries each time this Runnable runs.
                        q0 headerItem = new q0(-1, "Settings");
                        CustomListRow updatedRow = new CustomListRow(headerItem, listRowAdapter);
                        settingsAdapter.f(updatedRow);
                        f().c.a(f());
                    }
                }
            },200);
        }
    }

    /**
     * Grid of saved favorite videos parsed from the favoriteList JSON string; clicking one opens
     * PlaybackActivity with that video's id.
     */
    public static class FavoritesFragment extends BaseGridFragment {
        public d_2 rowsAdapter;
        public SharedPreferences prefs;

        public FavoritesFragment() {
        }

        /**
         * Items are the VideoItems of the grid, and the id is sent as videoId. A different item
         * type throws ClassCastException, which is printed and swallowed, so nothing opens.
         */
        public void onItemClicked(Object item, Context context) {
            try {
                // When offline, a retry dialog is built for the same item, so playback can still
                // start once a connection is back.
                if(isNetworkAvailable(context)) {
                    Log.d("Gridexample", "Page and list row Item: " + item.toString());
                    Intent intent = new Intent(k(), PlaybackActivity.class);
                    intent.putExtra("videoId", ((VideoItem) item).id);
                    D0(intent);
                }else {            showNoConnectionDialog(context,item).show();
                }
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void P(Bundle savedInstanceState) {
            super.P(savedInstanceState);

            prefs = k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE);
            new AppHelper(k());

            x2 gridPresenter = new x2(1);
            gridPresenter.k(3);
            F0(gridPresenter);
            rowsAdapter = new d_2(new VideoPresenter(k()));
            e0 = rowsAdapter;
            H0();
            F(R.string.homeurl);

            Log.d("currentlyplaying","favoriteList is: "+prefs.getString("favoriteList",""));
            // Favorites load only when the stored string is neither empty nor an empty JSON array;
            // otherwise a toast says there are none.
            if(!prefs.getString("favoriteList","").equals("[]") && !prefs.getString("favoriteList","").equals("") && !prefs.getString("favoriteList","").equals("")){
                String allCats =  prefs.getString("favoriteList","");
                Log.d("thepremiumval","recieplist ");
                ArrayList<VideoItem> favList = new ArrayList<>();


                try{

                    // favoriteList must be a JSON array of objects, and the id, title and high
                    // thumbnail keys are read from each one, with absent keys left as empty
                    // strings. For example, [{"id":"a1","title":"Clip"}] yields one item with id
                    // a1, title Clip and an empty thumbnail.
                    JSONArray categories = new JSONArray(allCats);
                    // The count is the array length stored before parsing, so it counts every
                    // entry even if a later one fails to parse.
                    prefs.edit().putInt("FavoriteNumbers",categories.length()).apply();


                    for(int i=0;i<categories.length();i++){
                        String videoId = "";
                        String videoName = "";
                        String videoThumbnail = "";

                        if (categories.getJSONObject(i).has("id"))
                            videoId = categories.getJSONObject(i).getString("id");
                        if (categories.getJSONObject(i).has("title"))
                            videoName = categories.getJSONObject(i).getString("title");
                        if (categories.getJSONObject(i).has("high thumbnail"))
                            videoThumbnail = categories.getJSONObject(i).getString("high thumbnail");




                        VideoItem currentItem = new VideoItem();


                        currentItem.id = videoId;
                        // Fields that the favorites JSON does not carry are set to empty strings
                        // rather than left unset.
                        currentItem.description = "";
                        currentItem.title = videoName;
                        currentItem.thumbnail = videoThumbnail;
                        currentItem.videoUrl = "";
                        currentItem.category = "";

                        favList.add(currentItem);
                    }
                }catch(JSONException je){je.printStackTrace();}

                // Reached even after a JSONException, because the catch only ends the loop, so any
                // items parsed before the failure are still shown.
                rowsAdapter.g(0,favList);

            }else{
                Toast.makeText(k(), "Sorry.. No Favorites! :(", Toast.LENGTH_SHORT).show();
            }

            // Register the click listener on the grid
            OnVideoItemClick videoClickListener = new OnVideoItemClick(this);
            // The listener is stored and also set directly when f0 is already present, so clicks
            // are wired whichever order these are created in.
            h0 = videoClickListener;
            if (f0 != null) {
                f0.e = videoClickListener;
            }
            // Notify the fragment host through the main fragment adapter
            m.p mainFragmentAdapter = j0;
            mainFragmentAdapter.c.a(mainFragmentAdapter);

        }

        /**
         * Reports a connection only when an active network exists and says it is connected; if
         * reading the network state throws, it returns true and the click goes ahead as if online.
         */
        public boolean isNetworkAvailable(Context context) {
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                return isConnected;
            }catch (Exception e){e.printStackTrace();}
            return true;
        }

        /**
         * Builds the dialog but does not show it, so callers must call show. Retry checks the
         * network again and either re-runs onItemClicked for the same item or builds and shows a
         * new dialog, which keeps prompting until the user picks Cancel. Returns null if building
         * throws.
         */
        public final AlertDialog showNoConnectionDialog(final Context context, final Object item) {

            AlertDialog alertDialog = null;
            try {
                alertDialog = new AlertDialog.Builder(context)
                        .setCancelable(false) // Disable outside close this dialog window
                        .setTitle(F(R.string.no_connection)).setMessage(F(R.string.no_internet))
                        .setPositiveButton(F(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which)
                            {
                                try{
                                    if(isNetworkAvailable(context)) {
                                        onItemClicked(item, context);
                                        Log.d("Gridexample", "Page and list row Item: " + item.toString());
                                    }else {            showNoConnectionDialog(context,item).show();
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            }
                        })
                        .setNegativeButton(F(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create();

            }catch (Exception e){e.printStackTrace();}
            return alertDialog;
        }

    }

    /**
     * Grid of category packs parsed from the cached jsonData preference; cached data is shown at
     * once and CategoryRefreshTask is posted one second later. A click opens WebPlayerActivity
     * with the pack name.
     */
    public static class CategoryFragment extends BaseGridFragment {
        public d_2 rowsAdapter;
        public SharedPreferences prefs;
        public AppHelper helper;

        public CategoryFragment() {
        }

        /**
         * Always re-reads categories from the stored jsonData preference through parseCategories,
         * then passes the result to the adapter's g at position 0.
         */
        public static void refreshCategories(CategoryFragment fragment, String catData) {

                ArrayList<CategoryItem> list = fragment.parseCategories();
                fragment.rowsAdapter.g(0,list);


        }

        /**
         * Expects jsonData shaped as {home:{superCategoryList:[{name, packs:[{name,
         * imageUrl}]}]}}, and each super category that has a packs array becomes one CategoryItem.
         * An empty jsonData makes the JSONObject constructor throw, so the result is an empty
         * list; any other failure returns the items collected so far.
         */
        public final ArrayList<CategoryItem> parseCategories(){
            ArrayList<CategoryItem> list =
                    new ArrayList<CategoryItem>();
            Log.d("thepremiumval","recieplist ");
            try{
                String jsonData = prefs.getString("jsonData","");
                JSONObject data = new JSONObject(jsonData);
                    if(data.has("home")) {
                        JSONObject homeObj = data.getJSONObject("home");
                        if (homeObj.has("superCategoryList")) {
                            JSONArray superCat = homeObj.getJSONArray("superCategoryList");

                            // Counts every super category, including those skipped below for
                            // lacking packs. For example, two entries where only one has packs
                            // store 2 here but return a list of 1.
                            prefs.edit().putInt("CategoryListCount", superCat.length()).apply();


                            for (int i = 0; i < superCat.length(); i++) {
                                String name = "";
                                if (superCat.getJSONObject(i).has("name"))
                                    name = superCat.getJSONObject(i).getString("name");

                                if (superCat.getJSONObject(i).has("packs")) {
                                    JSONArray packs = superCat.getJSONObject(i).getJSONArray("packs");
                                    ArrayList<PackItem> packsList =
                                            new ArrayList<>();
                                    for (int j = 0; j < packs.length(); j++) {
                                        // A pack missing a key gets "" for it.
                                        String pack_name = "";
                                        String image = "";
                                        if (packs.getJSONObject(j).has("name"))
                                            pack_name = packs.getJSONObject(j).getString("name");
                                        if (packs.getJSONObject(j).has("imageUrl"))
                                            image = packs.getJSONObject(j).getString("imageUrl");

                                        // Inserting at index j is the same as appending, because j
                                        // equals the list size on each pass.
                                        packsList.add(j, new PackItem(pack_name, image));
                                    }
                                    CategoryItem newCateg = new CategoryItem();
                                    newCateg.name = name;
                                    newCateg.packs = packsList;

                                    list.add(newCateg);
                                }
                            }
                        }
                }
            }catch (Exception e){e.printStackTrace();}

            return list;
        }

        /**
         * Items here are PackItems, and WebPlayerActivity receives the pack name as categoryName,
         * not an id. Any other item type throws ClassCastException, which is printed and
         * swallowed.
         */
        public void onItemClicked(Object item, Context context) {
            try {
                if(isNetworkAvailable(context)) {
                    Log.d("Gridexample", "Page and list row Item: " + item.toString());
                    Intent intent = new Intent(k(), WebPlayerActivity.class);
                    intent.putExtra("categoryName", ((PackItem) item).name);
                    D0(intent);
                }else {            showNoConnectionDialog(context,item).show();
                }
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void P(Bundle savedInstanceState) {
            super.P(savedInstanceState);

             prefs = k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE);

            helper = new AppHelper(k());
            x2 gridPresenter = new x2(1);
            gridPresenter.k(3);
            F0(gridPresenter);
            rowsAdapter = new d_2(new CardPresenter(k()));
            e0 = rowsAdapter;
            H0();
            // The home URL string is passed to the refresh task posted below.
            String catUrl = F(R.string.homeurl);

            // Cached data fills the grid right away, so it has content before the delayed task
            // runs; without a cache the grid stays empty until then.
            if(!prefs.getString("jsonData","").equals("")){
                String jsonData =  prefs.getString("jsonData","");
                ArrayList<CategoryItem> list = parseCategories();
                rowsAdapter.g(0,list);
            }

            // Runs 1000 ms later on the calling thread's looper, after the cached grid has been
            // filled and receiving this fragment and the URL.
            new Handler().postDelayed(new CategoryRefreshTask(this, catUrl),1000);


            // Register the click listener on the grid
            CardItemViewClickedListener cardClickListener = new CardItemViewClickedListener(this);
            h0 = cardClickListener;
            if (f0 != null) {
                f0.e = cardClickListener;
            }
            // Notify the fragment host through the main fragment adapter
            m.p mainFragmentAdapter = j0;
            mainFragmentAdapter.c.a(mainFragmentAdapter);

        }

        /**
         * Same check as in FavoritesFragment: true when connected, and also true when reading the
         * network state throws.
         */
        public boolean isNetworkAvailable(Context context) {
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();
                return isConnected;
            }catch (Exception e){e.printStackTrace();}
            return true;
        }

        /**
         * Same dialog as in FavoritesFragment, except that Retry re-runs this fragment's
         * onItemClicked, so the pack goes to WebPlayerActivity.
         */
        public final AlertDialog showNoConnectionDialog(final Context context, final Object item) {

            AlertDialog alertDialog = null;
            try {
                alertDialog = new AlertDialog.Builder(context)
                        .setCancelable(false) // Disable outside close this dialog window
                        .setTitle(F(R.string.no_connection)).setMessage(F(R.string.no_internet))
                        .setPositiveButton(F(R.string.retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,int which)
                            {
                                try{
                                    if(isNetworkAvailable(context)) {
                                        onItemClicked(item, context);
                                        Log.d("Gridexample", "Page and list row Item: " + item.toString());
                                    }else {            showNoConnectionDialog(context,item).show();
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            }
                        })
                        .setNegativeButton(F(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create();

            }catch (Exception e){e.printStackTrace();}
            return alertDialog;
        }

    }

    /**
     * Builds a new content fragment for a page row from its header id; one instance is registered
     * for l1 rows in the host's P.
     */
    public static class RowFragmentFactory extends m.m_2 {
        public final b_2 backgroundManager;

        public RowFragmentFactory(b_2 backgroundManager) {
            this.backgroundManager = backgroundManager;
        }

        @Override
        public c.m.b.m a(Object rowObj) {
            // The row must be a b2, and the id tested below is read through row.a.a. For example,
            // header id 3 returns a new FavoritesFragment.
            b2 row = (b2) rowObj;
            // Clear the current background before switching rows
            backgroundManager.d_4.b = null;
            backgroundManager.h = null;
            if (backgroundManager.l != null) {
                backgroundManager.h(backgroundManager.b());
            }
            long rowId = row.a.a;
            if (rowId == 2L) {
                return new CategoryFragment();
            }
            if (rowId == 3L) {
                return new FavoritesFragment();
            }
            // Any id other than 2, 3 or 4 throws, so adding a page row needs a branch here. For
            // example, id 1 raises IllegalArgumentException with the row in its message.
            if (rowId != 4L) {
                throw new IllegalArgumentException(
                        String.format("Invalid row %s", rowObj));
            }
            return new SettingsFragment();
        }
    }

}
