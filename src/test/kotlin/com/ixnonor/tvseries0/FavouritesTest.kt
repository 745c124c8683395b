/*
 * Drives the favourites feature from the home grid. A long press on a workout card opens a popup
 * whose one item toggles that workout, and a free user gets a Premium dialog instead once two
 * favourites are stored. State is read through AppClass.appPref and toasts, and the Browse and
 * Favourites pages are reached by focusing items in the top navigation list. Each toggle waits for
 * a new toast, so consecutive toggles never overlap. Further tests cover updateFavourite2 going
 * past the limit and a favourites page that is removed before its read finishes.
 */
package com.ixnonor.tvseries0

import android.app.AlertDialog
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.pages.FavouritesPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import unnamed.updateFavourite2

/** Favourites: the long-press toggle with its free limit, and the Favourites tab. */
class FavouritesTest : AppTest() {
    /**
     * Set by openHome, and every view helper below reads through it, so openHome must run first.
     */
    private lateinit var home: HomeActivity

    /**
     * Returns null while no fragment has that tag or the fragment has no view yet, which lets the
     * idle conditions poll for a page that does not exist yet.
     */
    private fun page(tag: String) = home.supportFragmentManager.findFragmentByTag(tag)?.view
    private fun grid() = page("tab_home")!!.findViewById<RecyclerView>(R.id.categoryList2)
    /**
     * Throws if that adapter position has no laid-out view holder; callers only use it after
     * openHome has seen four items.
     */
    private fun card(position: Int) = grid().findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Going by the tests below, position 1 selects Browse and position 2 selects Favourites.
     */
    private fun tab(position: Int) = home.findViewById<RecyclerView>(R.id.top_nav_recycler_view).findViewHolderForAdapterPosition(position)!!.itemView

    private fun openHome() {
        home = start(HomeActivity::class.java)
        // The grid is ready once its adapter holds the four workouts that the tests index into.
        idleUntil("the workouts") { grid().adapter?.itemCount == 4 }
    }

    /** Long-presses a card and picks the popup's one item; returns that item's title. */
    private fun toggle(position: Int): String {
        card(position).performLongClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        val item = popup.menu.getItem(0)
        // The listener is invoked through the shadow, because a shadow popup has no menu view on
        // screen to click.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        // Keeps the current toast so the wait can tell this toggle's toast from an earlier one.
        // The identity check !== is used because toast texts can repeat.
        val before = ShadowToast.getLatestToast()
        idleUntil("the toggle") { ShadowToast.getLatestToast() !== before }
        return item.title.toString()
    }

    @Test
    fun freeUserKeepsTwoFavouritesThenIsOfferedPremium() {
        openHome()
        // The item title reflects the state before the toggle: "Add to Favourites" while the card
        // is not yet a favourite.
        assertEquals("Add to Favourites", toggle(0))
        assertEquals(View.VISIBLE, card(0).findViewById<View>(R.id.favIcon).visibility)
        toggle(1)
        // Two favourites is the free limit, so the third long press below opens a dialog instead
        // of the popup.
        assertEquals(2, AppClass.appPref.favouriteCount())

        // toggle is not used here because this long press opens a dialog, not a popup, so there is
        // no menu item to pick.
        card(2).performLongClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Premium Feature", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val upgrade = nextStarted()
        assertEquals(OnBoardingMainActivity::class.java.name, upgrade.component!!.className)
        // The upgrade screen receives an extra whose key and value are both "fromCardView".
        assertEquals("fromCardView", upgrade.getStringExtra("fromCardView"))

        // Removing still works at the limit: two favourites minus one leaves one.
        assertEquals("Remove from Favourites", toggle(0))
        assertEquals(1, AppClass.appPref.favouriteCount())
        assertEquals(getString(R.string.removed_from_favourites), ShadowToast.getTextOfLatestToast())

        tab(2).requestFocus()
        // Focusing the tab is what brings up the page. Its view and list may not exist yet, hence
        // the safe calls in the condition.
        idleUntil("the favourites page") { page("tab_favourites")?.findViewById<RecyclerView>(R.id.workoutList)?.adapter?.itemCount == 1 }
        assertEquals(View.GONE, page("tab_favourites")!!.findViewById<View>(R.id.noDataLayout).visibility)
    }

    @Test
    fun aPremiumUserHasNoLimit() {
        // Written before HomeActivity starts so the flag is already set when the first long press
        // is handled; commit writes it synchronously.
        prefs.edit().putBoolean("monthlySubscribed", true).commit()
        openHome()
        (0..2).forEach { toggle(it) }
        // With no limit, three toggles leave three favourites.
        assertEquals(3, AppClass.appPref.favouriteCount())
    }

    @Test
    fun updateFavourite2TogglesPastTheLimit() {
        // Two favourites are stored before the home screen opens, so the free limit is already
        // reached.
        AppClass.appPref.updateFavourites("a")
        AppClass.appPref.updateFavourites("b")
        openHome()
        val workout = storedWorkouts().first()
        // The empty lambda is the callback. Even at the limit, updateFavourite2 must show the
        // popup and no dialog.
        workout.updateFavourite2(card(0), home) { }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        // Picking the popup item adds a third favourite past the free limit.
        idleUntil("the third favourite") { AppClass.appPref.isFavourite(workout) }
    }

    @Test
    fun emptyFavouritesShowTheirMessageAndExploreLeadsToBrowse() {
        openHome()
        tab(2).requestFocus()
        // With no favourites stored, the page shows its empty-state layout.
        idleUntil("the empty favourites page") { page("tab_favourites")?.findViewById<View>(R.id.noDataLayout)?.visibility == View.VISIBLE }
        page("tab_favourites")!!.findViewById<View>(R.id.buttonExplore).performClick()
        idle()
        // Explore moves focus to the Browse tab and shows the Browse page.
        assertEquals(true, tab(1).hasFocus())
        assertEquals(false, home.supportFragmentManager.findFragmentByTag("tab_browse")!!.isHidden)
    }

    @Test
    fun aFavouritesReadThatEndsAfterTheViewIsGoneIsDropped() {
        openHome()
        val manager = home.supportFragmentManager
        val page = FavouritesPageFragment()
        manager.beginTransaction().add(R.id.fragment_container, page).commitNow()
        manager.beginTransaction().remove(page).commitNow()
        // Gives pending work for the removed page time to finish after its view is gone. The test
        // passes as long as nothing throws during these rounds.
        repeat(10) { idle(); Thread.sleep(20) }
    }

    private fun getString(id: Int) = app.getString(id)
}
