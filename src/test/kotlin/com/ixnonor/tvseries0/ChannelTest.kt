/*
 * Checks the preview channel the app writes to the TV provider: HomeActivity stores four workouts
 * and then publishes one "Workouts" channel with one preview program per workout.
 * publishWorkoutChannel1 can also publish a given list directly. Rows are read back through the
 * app's content resolver as maps from column name to string, so every assertion compares plain
 * text. Each program links to its channel by _ID, and its intent URI is parsed back into an Intent
 * to check which screen it opens and which workout it carries.
 */
package com.ixnonor.tvseries0

import android.content.Intent
import android.database.Cursor
import android.media.tv.TvContract
import android.net.Uri
import android.os.Looper
import com.google.gson.Gson
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.pages.VideoPlayerPage
import com.ixnonor.tvseries0.util.TvRecommendationHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The "Workouts" channel on the TV home screen. */
class ChannelTest : AppTest() {

    /**
     * Reads every row under uri into a map from column name to string value, in cursor order. use
     * closes the cursor even when a later assertion fails. Every column is read with getString, so
     * numeric columns such as _ID come back as text and channel ids can be compared with program
     * channel ids as strings. The !! fails the test at once if the provider returns no cursor.
     */
    private fun rows(uri: Uri): List<Map<String, String?>> = app.contentResolver.query(uri, null, null, null, null)!!.use { c: Cursor ->
        generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
    }

    /**
     * Starts HomeActivity and checks until at least four preview programs exist. The test calls it
     * twice to show that publishing again does not add a second channel.
     */
    private fun homeAndPrograms() {
        start(HomeActivity::class.java)
        idleUntil("the programs") {
            // Moves the main looper's clock on by one second for each check, so main-thread work
            // scheduled within that time runs before the provider is queried.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            rows(TvContract.PreviewPrograms.CONTENT_URI).size >= 4
        }
    }

    @Test
    fun homePublishesOneChannelWithAProgramPerWorkoutThatOpensThePlayer() {
        start(HomeActivity::class.java)
        // Waits for the stored workouts first, because the program lookup below matches on the
        // first stored workout's id.
        idleUntil("the stored workouts") { storedWorkouts().size == 4 }
        homeAndPrograms()
        val workout = storedWorkouts().first()

        val channels = rows(TvContract.Channels.CONTENT_URI)
        assertEquals(listOf("Workouts"), channels.map { it[TvContract.Channels.COLUMN_DISPLAY_NAME] })
        val programs = rows(TvContract.PreviewPrograms.CONTENT_URI)
        assertEquals(4, programs.size)
        // Programs are matched by internal provider id rather than by position, so the order of
        // the returned rows does not matter.
        val program = programs.first { it[TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID] == workout.workoutId }
        assertEquals(workout.videoName, program[TvContract.PreviewPrograms.COLUMN_TITLE])
        assertEquals(workout.imageUrl, program[TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI])
        // Both values are strings from rows, so this checks that the program points at the only
        // channel.
        assertEquals(channels[0][TvContract.Channels._ID], program[TvContract.PreviewPrograms.COLUMN_CHANNEL_ID])
        val intent = Intent.parseUri(program[TvContract.PreviewPrograms.COLUMN_INTENT_URI], Intent.URI_INTENT_SCHEME)
        assertEquals(VideoPlayerPage::class.java.name, intent.component!!.className)
        assertEquals(workout, Gson().fromJson(intent.getStringExtra("workout"), Workout::class.java))

        // A second start and publish must reuse the existing channel, so there is still exactly
        // one channel row.
        homeAndPrograms()
        assertEquals(1, rows(TvContract.Channels.CONTENT_URI).size)
    }

    @Test
    fun deepLinkProgramsOpenTheApp() {
        // The "Beginner" level and the 20 from this constructor become the short description
        // "Beginner • 20 min" checked below.
        val workout = Workout("w1", "c", "Core", "img", "", "Beginner", "Plank", "v", "d", 0, 0, 20, "")
        // Published with no activity running, so single() fails unless exactly this one program
        // exists.
        TvRecommendationHelper.publishWorkoutChannel1(app, listOf(workout))
        val program = rows(TvContract.PreviewPrograms.CONTENT_URI).single()
        assertEquals("Beginner • 20 min", program[TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION])
        val link = program[TvContract.PreviewPrograms.COLUMN_INTENT_URI]
        assertEquals("app://com.ixnonor.tvseries0/workout/w1", link)
        // Resolves the deep link through the package manager to check which manifest activity
        // handles it: onboarding, not the player.
        val opens = app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0)!!
        assertEquals(OnBoardingMainActivity::class.java.name, opens.activityInfo.name)
    }
}
