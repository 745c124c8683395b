/*
 * Reads the favorites saved in shared preferences under "favoriteList" as a JSON array, turns each
 * entry into a VideoItem and passes the list to the grid adapter. When the stored value is missing
 * or "[]", it shows a non-cancelable "No Favorites" dialog instead. One ItemClickListener, built
 * with this fragment, is kept in D0 and also set on B0 when B0 exists. playItem checks
 * connectivity first: when online it starts PlaybackActivity for the video, and when offline it
 * shows a retry dialog that keeps checking until the device connects or the user cancels.
 */
package com.rentavik.videoplayertv.Favorite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import arm.workout.biceps.exercise.R;

import c.o.d.i0;
import c.o.j.x2;

import com.rentavik.videoplayertv.Player.PlaybackActivity;

import app.tv.core.favorite.FavoritesAlertClickListener;
import app.tv.core.favorite.ItemClickListener;
import app.tv.core.favorite.NoFavoritesClickListener;
import app.tv.core.helper.AppHelper;
import app.tv.core.home.CategoryItem;
import app.tv.core.video.VideoItem;
import app.tv.core.video.VideoPresenter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * Shows the saved favorite videos in a grid.
 */
public class FavListFragment extends i0 {
    /**
     * Created in P with a VideoPresenter and assigned to A0. It is filled once, through g(0,
     * list), and only when favorites were found.
     */
    public c.o.j.d_2 favAdapter;
    /**
     * Opened in P under the package name in private mode. It is read for "favoriteList", and
     * "FavoriteNumbers" is written back to it.
     */
    public SharedPreferences prefs;

    @Override
    public void P(Bundle savedInstanceState) {
        super.P(savedInstanceState);

        prefs = k().getSharedPreferences(
            k().getPackageName(), Context.MODE_PRIVATE);

        AppHelper dataStore = new AppHelper(k());

        x2 rowsPresenter = new x2(1);
        rowsPresenter.k(4);
        U0(rowsPresenter);

        this.favAdapter = new c.o.j.d_2(new VideoPresenter(k()));
        A0 = favAdapter;

        W0();

        String Home_url = F(R.string.homeurl);
        Log.d("currentlyplaying","favoriteList is: "+ prefs.getString("favoriteList", ""));
        //Check whether data exists in shared prefs or not
        if (prefs.getString("favoriteList", "").equals("[]") || prefs.getString("favoriteList", "").equals("")) {

            // A missing key (default "") and a stored "[]" both count as no favorites. A padded "[
            // ]" fails both checks, so it goes on to parsing and produces an empty list.
            try {


                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, so only the OK handler in NoFavoritesClickListener closes it.
                AlertDialog dialog = new AlertDialog.Builder(k())
                    .setCancelable(false)
                    .setTitle("Oooops")
                    .setMessage("Sorry.. No Favorites! :(")
                    .setPositiveButton("OK", new NoFavoritesClickListener(this))
                    .create();
                dialog.show();


            }catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!prefs.getString("favoriteList", "").equals("")) {



            String jsonData = prefs.getString("favoriteList", "");
            Log.d("thepremiumval","recieplist ");

            ArrayList<VideoItem> list = new ArrayList<>();

            try {

                // Throws JSONException if the string is not a JSON array or an element is not an
                // object. The catch keeps the items parsed before the failure, and that partial
                // list still reaches favAdapter.
                JSONArray videoCategoryItemArray = new JSONArray(jsonData);
                int videoCategoryItemArraySize = videoCategoryItemArray.length();
                // Stores the raw array length before any entry is read, so the count includes
                // entries that fail to parse later.
                prefs.edit().putInt("FavoriteNumbers", videoCategoryItemArraySize).apply();


                // A missing key leaves its field as "". For example, {"id":"a1"} gives id "a1"
                // with an empty title and image. Note that the thumbnail key contains a space:
                // "high thumbnail".
                for (int j = 0; j < videoCategoryItemArraySize; j++) {

                    String id = "";
                    String title = "";
                    String high_thumbnail = "";

                    if (videoCategoryItemArray.getJSONObject(j).has("id")) {
                        id = videoCategoryItemArray.getJSONObject(j).getString("id");
                    }
                    if (videoCategoryItemArray.getJSONObject(j).has("title")) {
                        title = videoCategoryItemArray.getJSONObject(j).getString("title");
                    }
                    if (videoCategoryItemArray.getJSONObject(j).has("high thumbnail")) {
                        high_thumbnail = videoCategoryItemArray.getJSONObject(j).getString("high thumbnail");
                    }

                    // Only id, title and image come from the JSON, and they are the three fields
                    // playItem forwards. Description, url and tag are always "".
                    VideoItem item = new VideoItem();
                    item.videoId = id;
                    item.description = "";
                    item.videoTitle = title;
                    item.videoImage = high_thumbnail;
                    item.url = "";
                    item.tag = "";
                    list.add(item);



                }




            }catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a parse error, with whatever was parsed. The no-favorites branch
            // adds nothing to the adapter.
            favAdapter.g(0, list);


        } else {

            try {

                AlertDialog dialog = new AlertDialog.Builder(k())
                    .setCancelable(false)
                    .setTitle("Oooops")
                    .setMessage("Sorry.. No Favorites! :(")
                    .setPositiveButton("OK", new FavoritesAlertClickListener(this))
                    .create();
                dialog.show();

            }catch (Exception e) {
                e.printStackTrace();
            }

        }

        //Handling click events of the video items

        ItemClickListener itemClickListener = new ItemClickListener(this);
        // Kept in D0 in every case, and also set on B0's e field when B0 is not null.
        D0 = itemClickListener;
        x2 gridPresenter = B0;
        if (gridPresenter != null) {
            gridPresenter.e = itemClickListener;
        }

    }

    /**
     * Starts playback for a grid item, or shows the retry dialog when offline; the Retry button
     * also calls it with the same item and context. The item must be a VideoItem, because any
     * other type makes the cast throw, and the catch only logs that.
     */
    public void playItem(Object item, Context context) {


        try {



            if (!isNetworkAvailable(context)) {
                // If createRetryDialog returned null, show() throws a NullPointerException, which
                // the catch below logs.
                createRetryDialog(context, item).show();
            } else {

                Log.d("Gridexample", "Item: " + item.toString());

                VideoItem videoItem = (VideoItem) item;

                // The intent is built from k(), not from the context parameter. Only videoId,
                // videoTitle and videoImage go to PlaybackActivity.
                Intent intent = new Intent(k(), PlaybackActivity.class);
                intent.putExtra("videoId", videoItem.videoId );
                intent.putExtra("videoTitle", videoItem.videoTitle);
                intent.putExtra("videoImage", videoItem.videoImage );
                D0(intent);


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns false only when there is no active network or it is not connected. Any exception,
     * such as a null context or a SecurityException without network-state permission, is treated
     * as online and returns true.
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

        // Returns null when building fails, and callers call show() on the result directly. Built
        // from myContext, while the texts come from F.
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

                            // Retry checks again; while still offline it opens a fresh dialog, so
                            // the loop ends only on connection or Cancel. Once online it plays the
                            // item.
                            if (isNetworkAvailable(myContext)) {

                                // playItem checks the network again itself, so if the connection
                                // drops between the two checks, playItem opens another retry
                                // dialog.
                                playItem(item, myContext);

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
                            // Cancel only dismisses the dialog, so the item is dropped and nothing
                            // plays.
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
