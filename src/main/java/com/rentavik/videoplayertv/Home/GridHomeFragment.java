/*
 * Configures the grid and, when home JSON is cached in shared preferences under "jsonData", fills
 * it with the packs parsed from that JSON. A second later it posts a FetchWorkoutsTask with the
 * home endpoint. reloadRows re-parses whatever is cached and replaces the adapter contents. In J
 * the host's progress bar is hidden once cached data exists, and the click listener is installed.
 * Clicking a PackItem checks connectivity, then opens WebPlayerActivity with the pack name, or
 * shows a retry dialog that repeats until the device connects or the user cancels.
 */
package com.rentavik.videoplayertv.Home;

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
import android.view.View;

import arm.workout.biceps.exercise.R;

import c.o.d.i0;
import c.o.j.b2;
import c.o.j.e2;
import c.o.j.j1;
import c.o.j.w1;
import c.o.j.x2;

import com.rentavik.videoplayertv.Webplayer.WebPlayerActivity;

import app.tv.core.helper.AppHelper;
import app.tv.core.home.CardPresenter;
import app.tv.core.home.CategoryItem;
import app.tv.core.home.FetchWorkoutsTask;
import app.tv.core.home.PackItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Shows the workout packs parsed from the cached home data in a grid.
 */
public class GridHomeFragment extends i0  {
    public AppHelper dataStore;
    /**
     * Created in P with a CardPresenter and assigned to A0. It is refilled through g(0, ...) by
     * both P and reloadRows.
     */
    public c.o.j.d_2 rowsAdapter;
    /**
     * Read for "jsonData"; parseCategories writes "CategoryListCount" to it.
     */
    public SharedPreferences prefs;

    /**
     * Cached packs are shown at once. The fetch task is posted on a Handler built with no
     * arguments, which binds it to the calling thread's Looper, so it runs on that thread after
     * 1000 ms.
     */
    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);

        prefs = k().getSharedPreferences(
            k().getPackageName(), Context.MODE_PRIVATE);

        dataStore = new AppHelper(k());

        x2 rowsPresenter = new x2(2);
        rowsPresenter.k(3);
        U0(rowsPresenter);

        this.rowsAdapter = new c.o.j.d_2(new CardPresenter(k()));
        A0 = rowsAdapter;



        W0();
        R0();

        // When nothing is cached (default ""), parsing is skipped and no items are added here.
        if (!prefs.getString("jsonData", "").equals((""))) {
            prefs.getString("jsonData", "");
            // Holds only the last category's packs, not CategoryItems, despite the variable name.
            ArrayList categories = parseCategories();
            rowsAdapter.g(0, categories);
        }

        new Handler().postDelayed(new FetchWorkoutsTask(this, "https://workouts.example/yoga-workout-console/get-workouts-api.php?page=home&type=home"), 1000);
    }

    /**
     * Sets N, then hides the HomeGridActivity progress bar only if data is cached. If k() is not a
     * HomeGridActivity, the cast throws and the error is logged. The listener is installed either
     * way.
     */
    @Override
    public void J(Bundle savedInstanceState) {
        N = true;

        if (!prefs.getString("jsonData", "").equals((""))) {
            try {
                ((HomeGridActivity)k()).progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setupEventListeners();
    }

    /**
     * Static. It re-reads "jsonData" from prefs, so new data must be stored under that key before
     * calling it.
     */
    public static void reloadRows(GridHomeFragment fragment, String jsonData) {
        ArrayList newjsonData = fragment.parseCategories();

        fragment.rowsAdapter.g(0, newjsonData);
    }

    /**
     * Puts the j1 callback in D0, and also on B0's e field when B0 is not null.
     */
    private void setupEventListeners() {
        j1 itemClickListener = new j1() {
            @Override
            public void a(w1.a itemViewHolder, Object item, e2.b_2 rowViewHolder, Object row) {

                b2 bRow = (b2) row;

                try
                {
                    // Items that are not PackItems are ignored. k() is passed as the context for
                    // the network check and the dialog.
                    if (item instanceof PackItem) {
                        playCategory(item, k());
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        D0 = itemClickListener;
        x2 gridPresenter = B0;
        if (gridPresenter != null) {
            gridPresenter.e = itemClickListener;
        }



    }


    /**
     * Reads {"home":{"superCategoryList":[{"name","packs":[{"name","imageUrl"}]}]}} and returns
     * an empty list when no category has "packs". For example, categories with 3 and 2 packs
     * yield the 2 packs.
     */
    public final ArrayList parseCategories() {
        Log.d("thepremiumval","recieplist ");

        ArrayList categoryList = new ArrayList<>();
        // Starts empty, so the result is also empty when "home" or "superCategoryList" is absent,
        // or when the cached string fails to parse.
        ArrayList<PackItem> packs = new ArrayList<>();

        try {
            String jsonData = prefs.getString("jsonData","");

            //super category list
            JSONObject object = new JSONObject(jsonData);
            // Reaching this point means the cached string parsed as a JSON object. A missing
            // "home" key skips straight to returning the empty list.
            if (object.has("home")) {

                JSONObject homeList = object.getJSONObject("home");

            if (homeList.has("superCategoryList")) {

                JSONArray videoCategoryItemArray = homeList.getJSONArray("superCategoryList");
                int videoCategoryItemArraySize = videoCategoryItemArray.length();
                // Counts every super category, including those without "packs".
                prefs.edit().putInt("CategoryListCount", videoCategoryItemArraySize).apply();


                for (int j = 0; j < videoCategoryItemArraySize; j++) {

                    String name = "";

                    if (videoCategoryItemArray.getJSONObject(j).has("name")) {
                        name = videoCategoryItemArray.getJSONObject(j).getString("name");
                    }
                    if (videoCategoryItemArray.getJSONObject(j).has("packs")) {

                        JSONArray videoItemsArray = videoCategoryItemArray.getJSONObject(j).getJSONArray("packs");


                        // Each category that has packs replaces the list, so earlier packs remain
                        // only in their own CategoryItem and not in the returned list.
                        packs = new ArrayList<>();

                        for (int k = 0; k < videoItemsArray.length(); k++) {

                            // A pack missing "name" or "imageUrl" falls back to "".
                            String imagesArray = "";
                            String url = "";

                            if (videoItemsArray.getJSONObject(k).has("name")) {
                                imagesArray = videoItemsArray.getJSONObject(k).getString("name");
                            }

                            if (videoItemsArray.getJSONObject(k).has("imageUrl")) {
                                url = videoItemsArray.getJSONObject(k).getString("imageUrl");
                            }


                            PackItem item = new PackItem(imagesArray, url);

                            // Inserting at index k appends, because k equals the list size on
                            // every iteration.
                            packs.add(k, item);
                        }


                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.name = name;
                        categoryItem.packs = packs;
                        categoryList.add(categoryItem);
                    }
                }
            }

            }

        }catch (Exception e) {
            // On malformed JSON the method still returns whichever packs list was last started,
            // possibly partly filled or empty.
            e.printStackTrace();
        }

        // the grid shows the packs of the last parsed category
        return packs;
    }

    /**
     * The item must be a PackItem. Only its name reaches WebPlayerActivity, as "categoryName"; its
     * image URL is not sent. When offline, a null dialog makes show() throw, and the catch logs
     * it.
     */
    public void playCategory (Object item, Context context) {
        try {
            if (!isNetworkAvailable(context)) {
                createRetryDialog(context, item).show();
            } else {
                Log.d("Gridexample", "Item: " + item.toString());

                PackItem categoryItem = (PackItem) item;

                Intent intent = new Intent(k(), WebPlayerActivity.class);
                intent.putExtra("categoryName", categoryItem.name);

                D0(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false only when there is no active network or it is not connected. Any exception
     * counts as online and returns true.
     */
    public boolean isNetworkAvailable(Context contexte) {
        try
        {
            ConnectivityManager cm = (ConnectivityManager) contexte.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            return (activeNetwork != null && activeNetwork.isConnected());
        }
        catch (Exception e)
        {
            //default to device being online
            e.printStackTrace();
            return true;
        }
    }

    //Displays the no internet available dialog box
    public final AlertDialog createRetryDialog(final Context myContext, final Object item) {

        // The dialog is non-cancelable, so only Retry or Cancel closes it. Returns null if
        // building throws.
        AlertDialog dialog;
        try {
            dialog = new AlertDialog.Builder(myContext)
                .setCancelable(false)
                .setTitle(F(R.string.no_connection))
                .setMessage(F(R.string.no_internet))
                .setPositiveButton(F(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            // While still offline, Retry opens a new dialog for the same pack,
                            // repeating until the device connects or the user presses Cancel.
                            if (isNetworkAvailable(myContext)) {

                                // playCategory checks the network again, so a drop between the two
                                // checks leads to another retry dialog from there.
                                playCategory(item, myContext);

                                Log.d("Gridexample", "Item: " + item.toString());

                            } else {
                                createRetryDialog(myContext, item).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .setNegativeButton(F(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Dismisses without opening the player, so the clicked pack is
                            // dropped.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create();
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }
        return dialog;
    }

}
