/*
 * Checks where a launcher start leads and that DetailsActivity builds its layout; launch() starts
 * OnBoardingMainActivity with the package's launch intent each time.
 */
package com.ixnonor.tvseries0

import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.onboarding.lang.LanguageActivity
import com.rentavik.videoplayertv.DetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class StartTest : AppTest() {
    private fun launch() = start(OnBoardingMainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun newUserGoesToLanguageChoiceAndReturningUserHome() {
        launch()
        assertEquals(LanguageActivity::class.java.name, nextStarted().component!!.className)

        // Set between the two launches, so the first sees a new user and the second a returning
        // one.
        prefs.edit().putBoolean("appOpened", true).commit()
        launch()
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun detailsActivityShowsItsLayout() {
        val activity = start(DetailsActivity::class.java)
        assertNotNull(activity.findViewById(R.id.details_fragment))
    }
}
