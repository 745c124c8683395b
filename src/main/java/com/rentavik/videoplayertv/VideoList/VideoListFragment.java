/*
 * Shows a grid of videos for one category and feeds its first three entries into a TV preview
 * channel through the content resolver. P sets up the grid and adapter, reads the category from
 * the activity intent and schedules a DelayedUrlLoader for the category URL one second later. The
 * static populateChannels turns a JSON array string into cards, keeps the first three entries in
 * channelArray and shared preferences, and calls publishRecommendations. That method creates or
 * updates one channel whose id is kept in preferences, inserts programs while the channelLength
 * counter is below 17, and afterwards overwrites stored program ids in rotation. Clicking a card
 * starts PlaybackActivity when a network is up, or shows a retry dialog.
 */
package com.rentavik.videoplayertv.VideoList;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.leanback.widget.TitleView$a;

import arm.workout.biceps.exercise.R;

import c.o.d.i0;
import c.o.j.b2;
import c.o.j.e2;
import c.o.j.j1;
import c.o.j.v2;
import c.o.j.w1;
import c.o.j.x2;

import com.rentavik.videoplayertv.Player.PlaybackActivity;

import tv.video.player.helper.AppHelper;
import tv.video.player.videolist.DelayedUrlLoader;
import tv.video.player.videolist.VideoItem;
import tv.video.player.videolist.VideoPresenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends i0 {
    /**
     * Created in P with a VideoPresenter; populateChannels hands it each parsed list of VideoItem
     * cards.
     */
    public c.o.j.d_2 rowsAdapter;
    /**
     * Stays empty unless P finds a categoryName extra; populateChannels stores it as
     * recomendedChannel.
     */
    public String categoryName = "";

    public AppHelper helper;
    /**
     * Ids of inserted preview programs in insertion order, loaded from the programList preference
     * and saved back after each successful insert, so an index here is what the rotation counter
     * channelEnterVal points at.
     */
    public JSONArray programArray;
    /**
     * Holds up to three recommendation objects at indexes 0 to 2; put(i, ...) overwrites them on
     * each populateChannels call, so a shorter later list leaves older entries in place. Its
     * string goes to publishRecommendations and, as totalVideo, to PlaybackActivity.
     */
    public JSONArray channelArray;




    @Override
    public void J(Bundle bundle) {
        this.N = true;
        channelArray = new JSONArray();
        // The click listener acts only on VideoItem cards, handing them to playItem with the
        // context from k(); other items are ignored and any exception is printed.
        D0 = new j1() 
        {
            @Override
            public void a(w1.a holder, Object item, e2.b_2 rowViewHolder, Object rowObject) {
                b2 row = (b2) rowObject;
                try
                {


                        if (item instanceof VideoItem) {

                            playItem(item, k());

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


            }
        };

        x2 gridPresenter = B0;
        if (gridPresenter != null)
            gridPresenter.e = D0;

    }

    @Override
    public void P(Bundle bundle) {
        super.P(bundle);

        helper = new AppHelper(k());
        x2 x = new x2(2);
        x.k(4);
        U0(x);

        // The same adapter instance is kept in rowsAdapter so the static populateChannels can fill
        // it later.
        VideoPresenter cardPresenter = new VideoPresenter(k());
        rowsAdapter = new c.o.j.d_2(cardPresenter);
        A0 = rowsAdapter;
        W0();

        // Without a categoryName extra, the title and categoryName stay unchanged and the base URL
        // from R.string.homeurl is loaded with no query.
        String videoSectionName = k().getIntent().getStringExtra("categoryName");
        String updatedUri = F(R.string.homeurl);
        if (videoSectionName != null) {
            f0 = videoSectionName;
            v2 h0 = this.h0;
            if (h0 != null) {
                ((TitleView$a) h0).this$0.setTitle(videoSectionName);
            }

            categoryName = videoSectionName;
        }


        if(videoSectionName != null)
        {
            try
            {

                // The category goes in as the lurl query parameter, URL-encoded, e.g. "Arm Day"
                // gives homeurl?lurl=Arm+Day; if encoding throws, the base URL is used unchanged.
                updatedUri = updatedUri+"?"+"lurl="+ URLEncoder.encode(videoSectionName,"UTF-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }



        R0();
        Handler handler = new Handler();
        // The load is deferred by 1000 ms on a Handler bound to the calling thread's looper;
        // DelayedUrlLoader gets this fragment and the final URL.
        handler.postDelayed(new DelayedUrlLoader(this,updatedUri), 1000);

    }

    public void playItem(Object itemId, Context context) {
        try {
            // Without a network no activity starts; a non-cancelable dialog offers retry or cancel
            // instead.
            if (isNetworkAvailable(context)) {

                Log.d("videoexample", "Item: " + itemId.toString());
                Log.d("videoid", "Item: " + ((VideoItem) itemId).id);
                Intent intent = new Intent(k(), PlaybackActivity.class);
                // These are the same extra names PlaybackActivity fills from a recommendation URI,
                // so both ways in leave the same keys; totalVideo carries the recommendation
                // entries as a JSON string.
                intent.putExtra("videoId", ((VideoItem) itemId).id);
                intent.putExtra("videoTitle", ((VideoItem) itemId).title);
                intent.putExtra("videoImage", ((VideoItem) itemId).highThumbUrl);
                intent.putExtra("totalVideo", channelArray.toString());
                D0(intent);

            } else {
                AlertDialog al = buildNoConnectionDialog(context, itemId);
                al.show();
            }
        } catch (Exception e) {
            // An argument that is not a VideoItem fails the cast and ends here, so nothing starts.
            e.printStackTrace();
        }
    }

    public static void populateChannels(VideoListFragment videoListFragment , String strings) {

        // Every parsed object becomes a card; a missing key leaves an empty string, so even an
        // object with no fields yields an item.
        List<VideoItem> channelList = new ArrayList<>();
        try {

            // Text that is not a JSON array, or an element that is not an object, throws to the
            // outer catch: preferences and publishing are skipped, but the adapter still gets the
            // items collected before the failure.
            JSONArray jsonArray = new JSONArray(strings);

            for (int i = 0; i < jsonArray.length(); i++) {
                String videoId = "";
                String channelName = "";
                String videoTitle = "";
                String highThumbUrl = "";
                String lowThumbUrl = "";
                String mediumThumbUrl = "";

                // Keys are matched exactly, including the spaces in names such as high thumbnail.
                if (jsonArray.getJSONObject(i).has("id")) {
                    videoId = jsonArray.getJSONObject(i).getString("id");
                }
                if (jsonArray.getJSONObject(i).has("channelname")) {
                    channelName = jsonArray.getJSONObject(i).getString("channelname");
                }
                if (jsonArray.getJSONObject(i).has("title")) {
                    videoTitle = jsonArray.getJSONObject(i).getString("title");
                }
                if (jsonArray.getJSONObject(i).has("high thumbnail")) {
                    highThumbUrl = jsonArray.getJSONObject(i).getString("high thumbnail");
                }
                if (jsonArray.getJSONObject(i).has("low thumbnail")) {
                    lowThumbUrl = jsonArray.getJSONObject(i).getString("low thumbnail");
                }
                if (jsonArray.getJSONObject(i).has("medium thumbnail")) {
                    mediumThumbUrl = jsonArray.getJSONObject(i).getString("medium thumbnail");
                }


                VideoItem videoItem = new VideoItem();

                videoItem.id = videoId;
                videoItem.channelName = channelName;
                videoItem.title = videoTitle;
                videoItem.highThumbUrl = highThumbUrl;
                videoItem.lowThumbUrl = lowThumbUrl;
                videoItem.mediumThumbUrl = mediumThumbUrl;

                channelList.add(videoItem);
                // The first three videos are kept for the recommendation channel
                if (i < 3) {

                    try {
                        // The stored copy renames the thumbnail keys to highThumbnail,
                        // mediumThumbnail and lowThumbnail, the names publishRecommendations
                        // reads.
                        JSONObject recomenedObj = new JSONObject();
                        recomenedObj.put("id", videoId);
                        recomenedObj.put("title", videoTitle);
                        recomenedObj.put("channelname", channelName);
                        recomenedObj.put("highThumbnail", highThumbUrl);
                        recomenedObj.put("mediumThumbnail", mediumThumbUrl);
                        recomenedObj.put("lowThumbnail", lowThumbUrl);

                        videoListFragment.channelArray.put(i, recomenedObj);

                        // channelLength rises by one per stored item, starting from 1 when unset,
                        // and drops to 17, the first value that no longer inserts programs, on
                        // reaching 30. After the first reset it stays within 17 to 29. Example from
                        // a fresh install with three items per call: 4, 7, 10, 13, 16, 19, ... 28,
                        // then 29, then 30 becomes 17, then 18.
                        int channelPos = videoListFragment.k().getSharedPreferences(videoListFragment.k().getPackageName(), Context.MODE_PRIVATE).getInt("channelLength", 1);
                        channelPos = channelPos + 1;
                        videoListFragment.k().getSharedPreferences(videoListFragment.k().getPackageName(), Context.MODE_PRIVATE).edit().putInt("channelLength", channelPos).apply();

                        // apply() updates the in-memory preferences at once, so reading back
                        // returns the incremented value even before it reaches disk.
                        channelPos = videoListFragment.k().getSharedPreferences(videoListFragment.k().getPackageName(), Context.MODE_PRIVATE).getInt("channelLength", 1);
                        if (channelPos == 30) {
                            videoListFragment.k().getSharedPreferences(videoListFragment.k().getPackageName(), Context.MODE_PRIVATE).edit().putInt("channelLength", 17).apply();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            // Written only after the whole array parsed, together with the current category.
            videoListFragment.k().getSharedPreferences(videoListFragment.k().getPackageName(), Context.MODE_PRIVATE).edit().putString("recomendedData", videoListFragment.channelArray.toString()).apply();
            videoListFragment.k().getSharedPreferences(videoListFragment.k().getPackageName(), Context.MODE_PRIVATE).edit().putString("recomendedChannel", videoListFragment.categoryName).apply();

            // Publishing runs on the calling thread before the grid receives the list below.
            videoListFragment.publishRecommendations(videoListFragment.channelArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also runs after a parse failure, with whatever items were gathered so far.
        videoListFragment.rowsAdapter.g(0, channelList);
    }

    public void publishRecommendations(String recomendData) {
        // Create a channel.

          c.w.a.a.c_2.a builder = new c.w.a.a.c_2.a();
        builder.a.put("type", "TYPE_PREVIEW");

        builder.a.put("display_name", "");

        Uri app_uri = Uri.parse("videoplayer://" + k().getPackageName() + "/playvideo");
        builder.a.put("app_link_intent_uri", app_uri == null ? null : app_uri.toString());

        long channelId = 0;
        // A stored channelId of -1, the default, means no channel yet, so one is inserted and its
        // id saved; otherwise the stored channel is updated in place with the same values.
        if(k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getLong("channelId",-1) == -1) {
            Uri channelUri = k().getContentResolver().insert(c.w.a.a.e_2.a, new c.w.a.a.c_2(builder).a());

            // `insert` returns null if this failed.
            if (channelUri != null && !channelUri.equals(Uri.EMPTY)) {
                // parseId reads the trailing number of the returned URI, e.g. a URI ending in
                // /channel/42 gives 42.
                channelId = ContentUris.parseId(channelUri);
                Log.d("recomendation", "the channelId: " + channelId);
                k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).edit().putLong("channelId",channelId).apply();
            } else {
                // Nothing is stored here, so the next call tries the insert again; with no channel
                // there is nothing to set up or fill.
                Log.e("recomendation", "Insert channel failed");
                return;
            }
        }
        else {

            channelId = k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getLong("channelId",-1);
            k().getContentResolver().update(TvContract.buildChannelUri(channelId), new c.w.a.a.c_2(builder).a(), null, null);
            Log.d("recomendation", "recieplist channelId: " + channelId);
        }

            Bitmap channelBitmap = BitmapFactory.decodeResource(k().getResources(), R.mipmap.ic_launcher);
            c.s.a.X(k(), channelId, channelBitmap);
            Context mContext = k();
            // requestChannelBrowsable exists only from API 26, so older systems skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TvContract.requestChannelBrowsable(mContext, channelId);
            }


        try {
            // With an empty argument the channel is still created or updated, but no programs are
            // touched.
            if(recomendData.equals(""))
            return;

            JSONArray jsonArray = new JSONArray(recomendData);
            Log.d("recomendation", "recomendData: " + recomendData);
            // channelLength reads 0 only when it has never been written, since populateChannels
            // writes 2 or more; then the program list starts empty, otherwise the saved
            // programList is read, defaulting to an empty array.
            if (k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getInt("channelLength", 0) == 0) {
                programArray = new JSONArray();
            } else {
                programArray = new JSONArray(k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getString("programList", "[]"));
            }
            Log.d("recomendation", "programJsonArray: " + programArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    String tvId = jsonArray.getJSONObject(i).getString("id");

                    // "/" is written as ",.," so the thumbnail URL fits in one path segment of the intent URI
                    String updatedUri = jsonArray.getJSONObject(i).getString("highThumbnail").replace("/", ",.,");
                    c.w.a.a.d_2.a programBuilder = new c.w.a.a.d_2.a();
                    programBuilder.a.put("channel_id", channelId);
                    programBuilder.a.put("title", jsonArray.getJSONObject(i).getString("title"));
                    programBuilder.a.put("short_description",jsonArray.getJSONObject(i).getString("channelname"));
                        Uri mediumThumbUrl = Uri.parse(jsonArray.getJSONObject(i).getString("mediumThumbnail"));
                    programBuilder.a.put("poster_art_uri",  mediumThumbUrl == null ? null : mediumThumbUrl.toString());
                    Uri app_intent_uri = Uri.parse("videoplayer://" + k().getPackageName() + "/playvideo/"+jsonArray.getJSONObject(i).getString("id")+"/"+
                            Uri.encode(jsonArray.getJSONObject(i).getString("title"))+"/"+updatedUri);

                    programBuilder.a.put("intent_uri", app_intent_uri == null ? null : app_intent_uri.toString());

                    // The video id is kept as the provider id.
                    programBuilder.a.put("internal_provider_id", tvId);

                    // Every program in one call gets the same weight, the number of entries, at
                    // most three from populateChannels.
                    int weight = jsonArray.length();
                       programBuilder.a.put("weight",  weight);

                    programBuilder.a.put("type", Integer.valueOf(0));
                    c.w.a.a.d_2 program = new c.w.a.a.d_2(programBuilder);
                    Log.d("recomendation", "channelLength: " + k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getInt("channelLength", 0));
                    // channelLength does not change inside this loop. From a fresh install with
                    // three items per call it reads 4, 7, 10, 13 and 16 on the first five calls,
                    // so up to 15 programs are inserted, the size of the rotation below; from the
                    // sixth call (19) on, programs are only overwritten.
                    if (k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getInt("channelLength", 0) < 17) {

                        Uri programsUri = Uri.parse("content://android.media.tv/preview_program");
                        Uri programUri = k().getContentResolver().insert(c.w.a.a.f_2.a, program.a());

                        // Only a successful insert adds its id, and the list is saved after each
                        // insert so a later failure in the loop keeps the ids already stored.
                        if (programUri != null && !programUri.equals(Uri.EMPTY)) {
                            Log.d("recomendation", "program id: " + ContentUris.parseId(programUri));
                            Log.d("recomendation", "programJsonArray.length()%15: " + programArray.length() % 15);
                            JSONObject programObj = new JSONObject();
                            programObj.put("id", ContentUris.parseId(programUri));
                            programArray.put(programArray.length(), programObj);
                            k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).edit().putString("programList", programArray.toString()).apply();

                        } else {
                            Log.e("Recomend", "Insert program failed");
                        }

                    } else {
                        // Once the channel is full, existing programs are overwritten in turn
                        int channelEnterVal = k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).getInt("channelEnterVal", 0);
                        // The index runs 0 to 14 and wraps, and it advances even when no stored id
                        // exists at that index; with 15 stored ids, three items per call overwrite
                        // slots 12, 13 and 14, then 0, 1 and 2 on the next call.
                        if (channelEnterVal < programArray.length()) {
                            Log.d("recomendation", "channelEnterVal: " + channelEnterVal + " programJsonArray.getJSONObject: " + programArray.getJSONObject(channelEnterVal).getInt("id"));

                            // The stored program id is appended to the same URI used for inserts,
                            // and that row gets the new values.
                            k().getContentResolver().update(ContentUris.withAppendedId(c.w.a.a.f_2.a, programArray.getJSONObject(channelEnterVal).getInt("id")), program.a(), null, null);

                        }
                        channelEnterVal = channelEnterVal + 1;
                        if (channelEnterVal == 15) {
                            channelEnterVal = 0;
                        }

                        k().getSharedPreferences(k().getPackageName(), Context.MODE_PRIVATE).edit().putInt("channelEnterVal", channelEnterVal).apply();
                    }

                } catch (JSONException e) {
                    // A bad entry is skipped on its own; the remaining entries are still
                    // processed.
                    e.printStackTrace();
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when an active network reports connected; if the lookup itself throws, it returns
     * true and the caller proceeds as if online.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    public final AlertDialog buildNoConnectionDialog(Context context, Object itemId) {
        // Stays null if building throws; show() on the null result then throws, and the caller's
        // own catch handles it.
        AlertDialog alertDialog = null;

        try {
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(F(R.string.no_connection))
                    .setMessage(F(R.string.no_internet))
                    .setPositiveButton(F(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Retry checks again: still offline shows a fresh dialog of the
                                // same kind, otherwise the item is cast and logged.
                                if (isNetworkAvailable(context)) {
                                    VideoItem video = (VideoItem) itemId;
                                    Log.d("Gridexample", "Item: " + itemId.toString());
                                } else {
                                    AlertDialog al = buildNoConnectionDialog(context, itemId);
                                    al.show();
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
                                // Cancel only dismisses the dialog.
                                dialog.dismiss();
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
}
