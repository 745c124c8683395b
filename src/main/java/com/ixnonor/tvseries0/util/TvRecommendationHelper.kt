/*
 * Publishes workouts as preview programs in an Android TV home-screen channel through the
 * `TvContractCompat` provider. `getOrCreateChannel` finds a channel by display name or inserts a
 * new preview channel. Both publish methods use it, request that the channel be browsable, then
 * insert one preview program row per workout. `publishWorkoutChannel` defers the inserts by one
 * second on the main looper, and each program opens `VideoPlayerPage` with the workout as JSON.
 * `publishWorkoutChannel1` inserts at once and links each program to a workout-id URI.
 */
package com.ixnonor.tvseries0.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.tvprovider.media.tv.TvContractCompat
import com.google.gson.Gson
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.ui.pages.VideoPlayerPage

/**
 * Holds no state; every call queries the provider again.
 */
object TvRecommendationHelper {
    /**
     * Channel lookup and the browsable request run on the caller's thread; only the program
     * inserts are deferred.
     */
    fun publishWorkoutChannel(
        context: Context,
        workouts: List<Workout>,
        channelName: String = "Workouts"
    ) {
        // 1. Get or create our channel
        val channelId = getOrCreateChannel(context, channelName)

        // 2. Request that it be shown on the home screen
        TvContractCompat.requestChannelBrowsable(context, channelId)

        // 3. Insert each workout as a preview program
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread about 1000 ms later. The context and list are held until
            // then.
            workouts.forEach { workout ->
                // Create intent to launch VideoPlayerPage
                val intent = Intent(context, VideoPlayerPage::class.java).apply {
                    // The whole workout travels as JSON text in the "workout" extra, so it becomes
                    // part of the stored intent URI.
                    putExtra("workout", Gson().toJson(workout))
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                }

                // `URI_INTENT_SCHEME` encodes component, flags and extras into an "intent:"
                // string, which is stored in the program row.
                val intentUri = intent.toUri(Intent.URI_INTENT_SCHEME)

                Log.d("TvHelper", "Intent URI: $intentUri")

                val values = ContentValues().apply {
                    put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                    put(
                        TvContractCompat.PreviewPrograms.COLUMN_TYPE,
                        TvContractCompat.PreviewPrograms.TYPE_CLIP
                    )
                    put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, workout.videoName)
                    put(
                        TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
                        workout.categoryName
                    )
                    put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI, workout.imageUrl)
                    put(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI, intentUri)
                    // Ties each row back to its workout id.
                    put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, workout.workoutId)
                }
                // The returned row URI is ignored, so a failed insert goes unnoticed.
                context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, values)
            }
        }, 1000) // 1 second delay
    }

    /**
     * Matches the display name exactly and returns the first matching row's id; only when none
     * matches is a channel inserted.
     */
    private fun getOrCreateChannel(context: Context, channelName: String): Long {
        // Check existing channels
        context.contentResolver.query(
            TvContractCompat.Channels.CONTENT_URI,
            arrayOf(TvContractCompat.Channels._ID, TvContractCompat.Channels.COLUMN_DISPLAY_NAME),
            null, null, null
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndex(TvContractCompat.Channels._ID)
            val nameColumn = cursor.getColumnIndex(TvContractCompat.Channels.COLUMN_DISPLAY_NAME)
            while (cursor.moveToNext()) {
                if (cursor.getString(nameColumn) == channelName) {
                    return cursor.getLong(idColumn)
                }
            }
        }

        // Not found => create a new channel
        val values = ContentValues().apply {
            put(TvContractCompat.Channels.COLUMN_DISPLAY_NAME, channelName)
            put(TvContractCompat.Channels.COLUMN_DESCRIPTION, "Your personalized workouts")
            put(TvContractCompat.Channels.COLUMN_TYPE, TvContractCompat.Channels.TYPE_PREVIEW)
            put(TvContractCompat.Channels.COLUMN_APP_LINK_INTENT_URI, "app://com.ixnonor.tvseries0")
        }

        val channelUri = context.contentResolver.insert(TvContractCompat.Channels.CONTENT_URI, values)
        // `parseId` reads the trailing numeric id of the new row's URI; a null result from insert
        // throws through `!!`.
        return ContentUris.parseId(channelUri!!)
    }

    /**
     * Same flow as `publishWorkoutChannel`, without the delay; each program points to a URI built
     * from its workoutId.
     */
    fun publishWorkoutChannel1(
        context: Context,
        workouts: List<Workout>,
        channelName: String = "Workouts"
    ) {
        // 1. Get or create our channel
        val channelId = getOrCreateChannel(context, channelName)

        // 2. Request that it be shown on the home screen
        TvContractCompat.requestChannelBrowsable(context, channelId)

        // 3. Insert each workout as a preview program
        workouts.forEach { workout ->
            // Deep link to the workout
            val deepLinkUri = "app://com.ixnonor.tvseries0/workout/${workout.workoutId}"


            val values = ContentValues().apply {
                put(TvContractCompat.PreviewPrograms.COLUMN_CHANNEL_ID, channelId)
                put(TvContractCompat.PreviewPrograms.COLUMN_TYPE, TvContractCompat.PreviewPrograms.TYPE_CLIP)
                put(TvContractCompat.PreviewPrograms.COLUMN_TITLE, workout.videoName)
                // Example: level "Beginner" with totalTime 20 gives "Beginner • 20 min"; an empty
                // level gives " • 20 min".
                put(TvContractCompat.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, "${workout.level} • ${workout.totalTime} min")
                put(TvContractCompat.PreviewPrograms.COLUMN_POSTER_ART_URI, workout.imageUrl)
                put(TvContractCompat.PreviewPrograms.COLUMN_INTENT_URI, deepLinkUri)
                put(TvContractCompat.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, workout.workoutId)
            }
            context.contentResolver.insert(TvContractCompat.PreviewPrograms.CONTENT_URI, values)
        }
    }

}
