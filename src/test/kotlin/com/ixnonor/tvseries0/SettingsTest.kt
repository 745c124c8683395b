/*
 * Drives the Settings tab of HomeActivity through the AppTest helpers. settings() starts
 * HomeActivity, waits for the appLanguages preference, opens the fourth top-navigation item and
 * returns the list in the fragment tagged tab_settings. names() and open() find rows by their
 * settingName label, so each test checks which rows appear for its preferences and what each row
 * starts.
 */
package com.ixnonor.tvseries0

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.onboarding.PrivacyAndTerms
import com.ixnonor.tvseries0.ui.onboarding.lang.LangShowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The Settings tab's rows and where each leads. */
class SettingsTest : AppTest() {
    private lateinit var home: HomeActivity

    private fun settings(): RecyclerView {
        home = start(HomeActivity::class.java)
        idleUntil("the language list") { prefs.getString("appLanguages", "") != "" }
        // Focusing, not clicking, the holder at adapter position 3 brings up the tab; a holder
        // that is not laid out is null and fails the test here.
        home.findViewById<RecyclerView>(R.id.top_nav_recycler_view).findViewHolderForAdapterPosition(3)!!.itemView.requestFocus()
        idle()
        return home.supportFragmentManager.findFragmentByTag("tab_settings")!!.requireView().findViewById(R.id.rcViewSettings)
    }

    /**
     * Only rows bound to a view holder can be read; an unbound position gives null and the !!
     * throws.
     */
    private fun RecyclerView.names() = (0 until adapter!!.itemCount).map {
        findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.settingName).text.toString()
    }

    /**
     * A label not in the list gives index -1, which finds no holder, so the test fails on the !!.
     */
    private fun RecyclerView.open(name: String) = findViewHolderForAdapterPosition(names().indexOf(name))!!.itemView.performClick()

    @Test
    fun eachRowOpensItsScreen() {
        // Three served languages put a Languages row in the list, unlike the second test, which
        // serves none.
        serve("languages/${app.packageName}", """{"languages":["de","en","fr"]}""")
        val rows = settings()
        assertEquals(listOf("Premium", "Languages", "Privacy policy", "Terms of use"), rows.names())

        rows.open("Premium")
        val premium = nextStarted()
        assertEquals(OnBoardingMainActivity::class.java.name, premium.component!!.className)
        assertEquals("fromCardView", premium.getStringExtra("fromCardView"))
        rows.open("Privacy policy")
        assertEquals("privacy", nextStarted().getStringExtra("privacy"))
        rows.open("Terms of use")
        val terms = nextStarted()
        assertEquals(PrivacyAndTerms::class.java.name, terms.component!!.className)
        assertEquals("termsofuse", terms.getStringExtra("termsofuse"))
        rows.open("Languages")
        assertEquals(LangShowActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun oneLanguageHidesLanguagesAndAPlanShowsPremiumUser() {
        // Committed before settings() so the list is built with the plan already stored.
        prefs.edit().putBoolean("sixMonthSubscribed", true).commit()
        val rows = settings()
        assertEquals(listOf("Premium User", "Privacy policy", "Terms of use"), rows.names())
        rows.open("Premium User")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("all features unlocked"))
    }
}
