/*
 * Covers the first-run language flow. LanguageActivity fetches the served language list and goes
 * straight to onboarding when one language comes back. When several come back it opens
 * LangShowActivity's guided list, and it offers a retry dialog when offline or when the list
 * cannot be read. The chosen code is stored under several preference keys and applied as the
 * application locale. The list screen's DialogExampleFragment is driven directly: its actions and
 * guidance text, a click on an action, and loadWebview in its "loadingLang" and "doneClick" modes.
 */
package com.ixnonor.tvseries0

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import androidx.leanback.app.GuidedStepSupportFragment
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.onboarding.lang.DialogExampleFragment
import com.ixnonor.tvseries0.ui.onboarding.lang.LangShowActivity
import com.ixnonor.tvseries0.ui.onboarding.lang.LanguageActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The first-run language choice: LanguageActivity, then LangShowActivity's list. */
class LanguageTest : AppTest() {
    /**
     * A getter builds a new intent on each read, so extras added in one test never carry over into
     * another start.
     */
    private val fromOnBoarding get() = Intent(app, LanguageActivity::class.java).putExtra("fromOnBoarding", true)

    /**
     * Serves {"languages":[...]} with the codes in the given order at this package's languages
     * path.
     */
    private fun languages(vararg codes: String) =
        serve("languages/${app.packageName}", JSONObject().put("languages", JSONArray(codes)).toString())

    /**
     * Polls for the next started activity, for screens that start only after a network reply. The
     * intent is kept from the successful poll because reading nextStartedActivity removes it from
     * the queue.
     */
    private fun awaitStart(): Intent {
        var next: Intent? = null
        idleUntil("the next screen") { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun oneLanguageGoesOnInEnglish() {
        // With the default served data, the activity stores "en" with a count of one, moves on to
        // onboarding and finishes itself.
        val activity = start(LanguageActivity::class.java, fromOnBoarding)
        assertEquals(OnBoardingMainActivity::class.java.name, awaitStart().component!!.className)
        assertEquals("en", prefs.getString("languageset", ""))
        assertEquals(1, prefs.getInt("languageCount", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun severalLanguagesOpenTheListWithEnglishFirst() {
        // Served as de, fr, en, and stored as en, fr, de, so English comes first.
        languages("de", "fr", "en")
        start(LanguageActivity::class.java, fromOnBoarding)
        assertEquals(LangShowActivity::class.java.name, awaitStart().component!!.className)
        assertEquals(listOf("en", "fr", "de"), JSONObject(prefs.getString("appLanguages", "")!!).getJSONArray("languages").let { a ->
            (0 until a.length()).map { a.getString(it) } })
    }

    @Test
    fun offlineOffersRetryAndCancelGoesOnAndBackLeadsToOnboarding() {
        // A null active network makes the device look offline before any request is made.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = start(LanguageActivity::class.java, fromOnBoarding)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.retry), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text)
        // Cancel goes on to onboarding even without a list.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(OnBoardingMainActivity::class.java.name, nextStarted().component!!.className)

        // Back also leads to onboarding.
        activity.onBackPressed()
        assertEquals(OnBoardingMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun radioChoiceAndDoneSaveTheLanguageAndGoOn() {
        // No server is needed: the screen's radio buttons and the done card work offline.
        stopServer()
        val activity = start(LanguageActivity::class.java, fromOnBoarding)
        activity.findViewById<RadioButton>(R.id.chinese).performClick()
        activity.findViewById<View>(R.id.card_view).performClick()
        // The Chinese option stores a tag with a region, and the applied locale splits it into
        // language "zh" and country "CN".
        assertEquals("zh-CN", prefs.getString("languageset", ""))
        val locale = activity.resources.configuration.locales[0]
        assertEquals("zh" to "CN", locale.language to locale.country)
        assertEquals(OnBoardingMainActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun aBadListOrAFailedRequestOffersRetry() {
        // A body that is not JSON gets the same retry dialog as a failed request. Once a valid
        // one-language list is served, Retry goes on to onboarding.
        serve("languages/${app.packageName}", "not json")
        start(LanguageActivity::class.java, fromOnBoarding)
        idleUntil("the retry dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        languages("en")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(OnBoardingMainActivity::class.java.name, awaitStart().component!!.className)

        // Clears the earlier dialog so the wait below can only succeed on a new one.
        ShadowAlertDialog.reset()
        stopServer()
        start(LanguageActivity::class.java, fromOnBoarding)
        idleUntil("the retry dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
    }

    /**
     * Starts LangShowActivity and returns its current guided step, which must be a
     * DialogExampleFragment or the cast throws.
     */
    private fun list(intent: Intent): DialogExampleFragment {
        val activity = start(LangShowActivity::class.java, intent)
        return GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.supportFragmentManager) as DialogExampleFragment
    }

    @Test
    fun pickingALanguageSavesAppliesItEmptiesTheDatabaseAndGoesHome() {
        // "xx" is served among valid codes and is left out of the list. Each action keeps its
        // index in the served list as its id: en 0, de 1, xx 2 (skipped), fr 3, giving ids 0, 1
        // and 3.
        languages("en", "de", "xx", "fr")
        // The stored "fr" is what the guidance text shows as the current language, Français.
        prefs.edit().putString("lang", "fr").commit()
        start(HomeActivity::class.java)
        // Home runs first so that workouts are stored and all four served codes are counted;
        // picking a language must later empty that stored data.
        idleUntil("the stored workouts and languages") { storedWorkouts().isNotEmpty() && prefs.getInt("languageCount", 0) == 4 }

        val fragment = list(Intent(app, LangShowActivity::class.java))
        assertEquals(listOf("English", "Deutsch", "Français"), fragment.actions.map { it.title.toString() })
        assertEquals(listOf(0L, 1L, 3L), fragment.actions.map { it.id })
        assertEquals("Current Language : Français", fragment.guidanceStylist.descriptionView.text.toString())

        // Clicking Deutsch writes "de" to both keys, sets it as the application locale, clears the
        // stored workouts and restarts home with langChanges set.
        fragment.onGuidedActionClicked(fragment.actions[1])
        assertEquals("de", prefs.getString("lang", ""))
        assertEquals("de", prefs.getString("languageset", ""))
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(storedWorkouts().isEmpty())
        val home = nextStarted()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("langChanges", false))
    }

    @Test
    fun anEmptyListFillsWhenTheLanguagesArriveAfterARetry() {
        languages("en", "de")
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network is saved before it is cleared, so it can be restored for the retry.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val fragment = list(Intent(app, LangShowActivity::class.java))
        // Offline at start, the list opens with no actions.
        assertEquals(0, fragment.actions.size)
        fragment.loadWebview(fragment.requireActivity(), "loadingLang")
        // The network is restored before Retry is pressed, so the fetch behind it can fill the two
        // actions.
        connectivity.setActiveNetworkInfo(network)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("the languages") { fragment.actions.size == 2 }
        assertEquals(listOf("English", "Deutsch"), fragment.actions.map { it.title.toString() })
    }

    @Test
    fun loadWebviewFetchesTheListAndDoneLeaves() {
        // A stored one-language list: loadingLang from onboarding goes to onboarding and records
        // that there are not multiple languages.
        prefs.edit().putString("appLanguages", """{"languages":["en"]}""").commit()
        val fragment = list(Intent(app, LangShowActivity::class.java).putExtra("fromOnBoarding", true))
        fragment.loadWebview(app, "loadingLang")
        assertEquals(OnBoardingMainActivity::class.java.name, awaitStart().component!!.className)
        assertEquals(false, prefs.getBoolean("multiplelanguages", true))

        val again = list(Intent(app, LangShowActivity::class.java))
        // doneClick goes to home and finishes the list screen.
        again.loadWebview(app, "doneClick")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(again.requireActivity().isFinishing)
    }
}
