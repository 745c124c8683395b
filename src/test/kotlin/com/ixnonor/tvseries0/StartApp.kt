/*
 * Walks the app's screens as a launcher start would. From the launch intent it builds each
 * activity with Robolectric and lets the main looper run until that activity starts another or
 * about two seconds pass. It then draws the window into a PNG under target. The next started
 * intent becomes the next screen, so the walk ends when a screen starts nothing or after six
 * screens.
 */
package com.ixnonor.tvseries0

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): launches the app in Robolectric as the launcher would, with the
 * stand-in server and TV provider, follows every activity it starts, and writes a PNG of each
 * screen it reaches. -Dreturning=true starts as a user who has been through onboarding.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        if (System.getProperty("returning") == "true") {
            // Both flags are committed before the first activity is built, so they are already
            // stored when it starts.
            prefs.edit().putBoolean("languageselected", true).putBoolean("appOpened", true).commit()
        }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < 6) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            println("screen ${++screen}: ${cls.simpleName}")
            intent = null
            // 40 rounds of 50 ms give background work about two seconds; each round first runs
            // queued main-thread tasks, then looks for a started activity.
            for (i in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(app).nextStartedActivity
                if (intent != null) break
                Thread.sleep(50)
            }
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-$screen-${cls.simpleName}.png").absoluteFile
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $screen written to $file")
        }
    }
}
