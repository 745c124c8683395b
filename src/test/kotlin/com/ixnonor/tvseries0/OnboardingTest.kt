/*
 * Tests OnBoardingMainActivity. Its WebView loads local onboarding pages, and its WebViewClient
 * turns followed links into app actions: skipping to home, premium plan purchases through
 * GetPremium, preference changes through GetPersonData, and the privacy and terms screen. Links
 * are read out of the asset HTML and handed to shouldOverrideUrlLoading, the same path a tapped
 * link takes, and the next started intent or a preference is then checked. Purchase requests are
 * seen only through GetPremium's log lines, because no purchase completes here.
 */
package com.ixnonor.tvseries0

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.onboarding.GetPersonData
import com.ixnonor.tvseries0.ui.onboarding.GetPremium
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.onboarding.PrivacyAndTerms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/** The onboarding pages, premium purchases and privacy/terms. */
class OnboardingTest : AppTest() {
    /**
     * Set by onboarding(); webView reads through it.
     */
    private lateinit var activity: OnBoardingMainActivity
    private val webView get() = activity.findViewById<WebView>(R.id.webView)

    /**
     * Marks the language as already chosen so the activity shows its onboarding pages. The
     * optional extra is added with its own name as the value, and the URL the WebView last loaded
     * is returned to show which page opened.
     */
    private fun onboarding(extra: String? = null): String {
        prefs.edit().putBoolean("languageselected", true).commit()
        val intent = Intent(app, OnBoardingMainActivity::class.java)
        if (extra != null) intent.putExtra(extra, extra)
        activity = start(OnBoardingMainActivity::class.java, intent)
        return shadowOf(webView).lastLoadedUrl
    }

    /** The links of an asset page, as the page's user would follow them. */
    private fun links(page: String) = Regex("href=\"(http://[^\"]+)\"").findAll(app.assets.open("onboarding/$page").reader().readText())
        .map { it.groupValues[1] }.toList()

    /**
     * Passes the URL to the WebView client as a tapped link would be, then lets posted work run.
     */
    private fun follow(url: String) {
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
        idle()
    }

    /**
     * Each purchase request logs "callIAP" with its product and plan under the GetPremium tag, and
     * this log is the only trace of it.
     */
    private fun purchasesAsked() = ShadowLog.getLogsForTag("GetPremium").map { it.msg }.filter { it.startsWith("callIAP") }

    @Test
    fun onboardingPageSkipsToHomeForGood() {
        // The onboarding page URL carries the language as a query parameter.
        assertTrue(onboarding().startsWith("file:///android_asset/onboarding/onboardingTV.html?lang="))
        follow(links("onboardingTV.html").first { it.endsWith("/skip") })
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(activity.isFinishing)

        // After one skip, starting onboarding again goes straight to home.
        start(OnBoardingMainActivity::class.java)
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun planLinksAskThePlayStoreWhichLeavesTheUserUnpaid() {
        // fromCardView opens the premium page instead, but the plan links are still read from
        // onboardingTV.html.
        assertTrue(onboarding("fromCardView").startsWith("file:///android_asset/onboarding/premiumTV.html?"))
        links("onboardingTV.html").filter { it.contains("/premium/") }.forEach { follow(it) }
        repeat(10) { idle(); Thread.sleep(50) }
        // One request per plan link, in the page's link order. No purchase completes, so the user
        // is still not premium.
        assertEquals(listOf("callIAP monthly_premium_ios4 monthly", "callIAP 6month_premium_ios4_yearly_annual 6month",
            "callIAP lifetime_premium__iap lifetime"), purchasesAsked())
        assertFalse(AppClass.appPref.isPremiumUser())

        // With a monthly subscription stored, picking another plan first asks for confirmation,
        // and confirming makes a fourth request.
        prefs.edit().putBoolean("monthlySubscribed", true).commit()
        follow(links("onboardingTV.html").first { it.contains("6month") })
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("You already have another subscription", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(4, purchasesAsked().size)
    }

    @Test
    fun aCompletedPurchaseSetsItsPlanFlag() {
        // Built with a null activity so the billing callback can be driven directly.
        val premium = GetPremium(app, null)
        premium.callIAP(app, "lifetime_premium__iap", "lifetime")
        val purchase = Purchase("""{"productId":"lifetime_premium__iap","purchaseState":0,"purchaseToken":"t","acknowledged":true}""", "")
        // A canceled result must not set the flag even with a purchase in the list; only an OK
        // result sets it.
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), listOf(purchase))
        assertFalse(prefs.getBoolean("purchased", false))
        premium.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), listOf(purchase))
        assertTrue(prefs.getBoolean("purchased", false))
    }

    @Test
    fun changePrefPassesItsChoiceToHome() {
        assertTrue(onboarding("changePrefs").startsWith("file:///android_asset/onboarding/changePref.html?"))
        follow(links("changePref.html").first())
        val home = nextStarted()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The first changePref link carries a goal that reaches home as JSON under personData, and
        // appOpened is recorded.
        assertEquals("""{"goal":"strength"}""", home.getStringExtra("personData"))
        assertTrue(prefs.getBoolean("appOpened", false))

        // Called directly with a changePref URL, savePersonData also goes to home.
        GetPersonData(GetPremium(app, activity), app, activity).savePersonData("http://vendor.example/changePref/x")
        assertEquals(HomeActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun privacyAndTermsOpenTheirPages() {
        onboarding()
        // Each triple holds the link's ending, the extra name that the started intent carries with
        // the same value, and the path ending of the page that loads.
        for ((link, extra, php) in listOf(Triple("/privacy", "privacy", "/privacy.php"), Triple("/terms", "termsofuse", "/terms.php"))) {
            follow(links("onboardingTV.html").first { it.endsWith(link) })
            val intent = nextStarted()
            assertEquals(extra, intent.getStringExtra(extra))
            val page = start(PrivacyAndTerms::class.java, intent)
            // The loaded page is checked for its host and path, and for the package and app name
            // passed as query parameters.
            val url = Uri.parse(shadowOf(page.findViewById<WebView>(R.id.privacyandtermsWebview)).lastLoadedUrl)
            assertEquals("terms.example", url.host)
            assertTrue(url.path!!.endsWith(php))
            assertEquals(app.packageName, url.getQueryParameter("package"))
            assertEquals(app.getString(R.string.app_name), url.getQueryParameter("appname"))
        }
    }

    @Test
    fun offlineLinksShowASnackbarAndPrivacyItsRetryDialog() {
        onboarding()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // When offline, a followed link loads nothing: the WebView keeps its previous URL and a
        // snackbar message appears in the window.
        val before = shadowOf(webView).lastLoadedUrl
        follow("https://workouts.example/elsewhere")
        assertEquals(before, shadowOf(webView).lastLoadedUrl)
        assertTrue(texts(activity.window.decorView).contains("Please check your internet connection!"))

        start(PrivacyAndTerms::class.java, Intent(app, PrivacyAndTerms::class.java).putExtra("privacy", "privacy"))
        // Offline, the privacy screen shows the no-connection dialog.
        assertEquals(app.getString(R.string.no_connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    /**
     * Collects the text of every TextView under view, depth first. Other leaf views add nothing,
     * so a snackbar is found wherever it is attached.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
