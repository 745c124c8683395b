/*
 * Plays a workout picked on the Home tab. Clicking the third grid card starts VideoPlayerPage,
 * whose WebView loads a local player page with the video, start and end times and title as query
 * parameters. Remote keys are then dispatched one at a time, and each must make the page evaluate
 * its matching JavaScript call. Back finishes the player.
 */
package com.ixnonor.tvseries0

import android.net.Uri
import android.view.KeyEvent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.pages.VideoPlayerPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A workout chosen on the Home tab plays in VideoPlayerPage, and the remote drives it. */
class PlayerTest : AppTest() {

    @Test
    fun workoutFromHomePlaysAndRemoteKeysRunThePlayerFunctions() {
        val home = start(HomeActivity::class.java)
        val grid = { home.supportFragmentManager.findFragmentByTag("tab_home")!!.requireView().findViewById<RecyclerView>(R.id.categoryList2) }
        idleUntil("the workouts") { grid().adapter?.itemCount == 4 }
        // Position 2 is the Chair Dips workout in the served data, with start 10 and end 70.
        grid().findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // The intent started by the click is used to launch the player itself.
        val player = start(VideoPlayerPage::class.java, nextStarted())
        val webView = player.findViewById<WebView>(R.id.webview)
        val url = Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/android_asset/player/play.html", url.path)
        assertEquals("https://media.workouts.example/video/dips.mp4", url.getQueryParameter("video"))
        assertEquals("10", url.getQueryParameter("start"))
        assertEquals("70", url.getQueryParameter("end"))
        assertEquals("Chair Dips", url.getQueryParameter("title"))

        val scripts = mapOf(
            KeyEvent.KEYCODE_DPAD_CENTER to "playOrPause()", KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to "playOrPause()",
            KeyEvent.KEYCODE_DPAD_LEFT to "rewindSeek()", KeyEvent.KEYCODE_DPAD_RIGHT to "forwardSeek()",
            KeyEvent.KEYCODE_DPAD_UP to "peekInformation()", KeyEvent.KEYCODE_DPAD_DOWN to "peekInformation()"
        )
        for ((key, script) in scripts) {
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            // Only the last evaluated script can be seen, so each key is checked right after it is
            // dispatched. Center and play/pause share one call, and so do up and down.
            assertEquals(script, shadowOf(webView).lastEvaluatedJavascript)
        }
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(player.isFinishing)
    }
}
