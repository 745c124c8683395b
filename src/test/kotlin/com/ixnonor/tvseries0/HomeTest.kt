/*
 * Exercises HomeActivity and its tab pages with served data. homeWithData starts the activity and
 * waits until the Home page grid holds four workouts. Later steps navigate by focusing top-bar
 * items, dispatching key events, or clicking list items and reading the next started intent. Other
 * tests serve a different home payload to show that the lists follow it, recreate the activity to
 * count the restored pages, and stop the server to show that the loading view stays.
 */
package com.ixnonor.tvseries0

import android.view.KeyEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixnonor.tvseries0.models.Category
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.pages.HomePageFragment
import com.ixnonor.tvseries0.ui.pages.SingleCategoryView
import com.ixnonor.tvseries0.ui.pages.VideoPlayerPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home screen, its Home and Browse tabs and the category page. */
class HomeTest : AppTest() {

    /**
     * Throws if the tab's fragment or its view is missing, so call it only once that tab exists.
     */
    private fun HomeActivity.page(tag: String): View = supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    private fun View.list(id: Int): RecyclerView = findViewById(id)
    /**
     * Returns 0 while no adapter is set, so idle conditions can compare counts before the list is
     * wired.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0
    /**
     * Throws if the position has no laid-out view holder.
     */
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    private fun homeWithData(): HomeActivity {
        val home = start(HomeActivity::class.java)
        idleUntil("the home data") { home.page("tab_home").list(R.id.categoryList2).count() == 4 }
        return home
    }

    @Test
    fun homeTabShowsTheServedCategoriesAndWorkouts() {
        val page = homeWithData().page("tab_home")
        // The default data gives three categories in the category row beside the four workouts in
        // the grid.
        assertEquals(3, page.list(R.id.categoryList).count())
        assertEquals(View.GONE, page.findViewById<View>(R.id.loadingLayout).visibility)

        // One super category with one pack and one workout, so after a fresh start both the
        // category row and the workout grid should hold one item.
        serve("home/${app.packageName}", """{"home":{"superCategoryList":[{"id":"c","name":"Core","packs":[{"id":"p","imageUrl":"i",
            "workouts":[{"id":"9","title":"Plank","exercises":[{"videoUrl":"v","description":"d"}]}]}]}]}}""")
        val changed = start(HomeActivity::class.java).page("tab_home")
        idleUntil("the new home data") { changed.list(R.id.categoryList2).count() == 1 }
        assertEquals(1, changed.list(R.id.categoryList).count())
    }

    @Test
    fun topBarSwitchesToBrowseWhichListsEveryWorkout() {
        val home = homeWithData()
        home.findViewById<RecyclerView>(R.id.top_nav_recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.requestFocus()
        // Focus alone switches tabs, and Browse lists every workout, which is four here.
        idleUntil("the browse page") { home.supportFragmentManager.findFragmentByTag("tab_browse")?.view?.list(R.id.workoutList)?.count() == 4 }
        assertEquals(true, home.supportFragmentManager.findFragmentByTag("tab_home")!!.isHidden)

        // Back on Browse returns to Home instead of finishing the activity.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertEquals(false, home.supportFragmentManager.findFragmentByTag("tab_home")!!.isHidden)
        assertEquals(false, home.isFinishing)
    }

    @Test
    fun upMovesToTheRowAboveBeforeTheTopBarAndARecreatedScreenKeepsOnePagePerTab() {
        // Built through a controller rather than start so the same activity can be recreated
        // further down.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        idleUntil("the home data") { home.page("tab_home").list(R.id.categoryList2).count() == 4 }
        val page = home.page("tab_home")
        // A lambda, so each call reads whatever view currently holds focus.
        val focused = { home.window.decorView.findFocus() }
        fun pressUpOn(view: View) {
            view.requestFocus()
            // Each press starts from the top of the scroll view, with the shadow's current focus
            // set to the view that was just focused.
            page.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
            shadowOf(home).setCurrentFocus(focused())
            home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        }
        pressUpOn(page.list(R.id.categoryList2).findViewHolderForAdapterPosition(0)!!.itemView)
        // Up from the first grid item lands on the secondary banner in the row above, not on the
        // top bar.
        assertEquals(R.id.secondaryBannerBox, focused()?.id)
        pressUpOn(page.list(R.id.categoryList).findViewHolderForAdapterPosition(0)!!.itemView)
        // Up from the first category goes to the top bar's first item.
        assertEquals(true, home.findViewById<RecyclerView>(R.id.top_nav_recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.hasFocus())

        home.findViewById<RecyclerView>(R.id.top_nav_recycler_view).findViewHolderForAdapterPosition(1)!!.itemView.requestFocus()
        idle()
        // After Browse was selected, recreating must restore exactly one fragment per tab, in
        // order, with Home shown and Browse hidden.
        controller.recreate()
        idle()
        val pages = controller.get().supportFragmentManager.fragments
        assertEquals(listOf("tab_home" to false, "tab_browse" to true), pages.map { it.tag to it.isHidden })
    }

    @Test
    fun homePageWorkThatEndsAfterItsViewIsGoneIsDropped() {
        val home = homeWithData()
        val manager = home.supportFragmentManager
        val page = manager.findFragmentByTag("tab_home") as HomePageFragment
        // Hiding and then showing the page leaves its view in place before the reload.
        manager.beginTransaction().hide(page).commitNow()
        manager.beginTransaction().show(page).commitNow()
        // Reloading from the page's own categories starts work that is still pending when the page
        // is removed below.
        page.loadHomePage(page.homeData.categories)
        val fresh = HomePageFragment()
        // A second page is added and removed in the same transaction as the first. The wait ends
        // once reading fresh.homeData stops throwing.
        manager.beginTransaction().add(R.id.fragment_container, fresh).commitNow()
        manager.beginTransaction().remove(page).remove(fresh).commitNow()
        idleUntil("the fresh page's data") { runCatching { fresh.homeData }.isSuccess }
    }

    @Test
    fun categoryOpensItsPageWithOnlyItsWorkoutsAndAWorkoutOpensThePlayer() {
        // Position 1 in the category row holds the category with id "triceps" in the served data.
        homeWithData().page("tab_home").list(R.id.categoryList).click(1)
        val intent = nextStarted()
        assertEquals(SingleCategoryView::class.java.name, intent.component!!.className)
        assertEquals("triceps", Gson().fromJson(intent.getStringExtra("category"), Category::class.java).id)

        // The started intent is passed back in, so the category page receives the same serialized
        // category.
        val page = start(SingleCategoryView::class.java, intent)
        // The page lists only this category's workouts, which is one here.
        idleUntil("the category's workouts") { page.findViewById<RecyclerView>(R.id.workoutList).count() == 1 }
        page.findViewById<RecyclerView>(R.id.workoutList).click(0)
        val player = nextStarted()
        assertEquals(VideoPlayerPage::class.java.name, player.component!!.className)
        // The workout goes to the player as JSON under the "workout" extra.
        assertEquals("dips_1", Gson().fromJson(player.getStringExtra("workout"), Workout::class.java).workoutId)
    }

    @Test
    fun withTheServerDownHomeStaysLoading() {
        // With no server the home data never arrives. Twenty short rounds give any late change
        // time to happen before the check that loading is still visible.
        stopServer()
        val home = start(HomeActivity::class.java)
        repeat(20) { idle(); Thread.sleep(50) }
        assertEquals(View.VISIBLE, home.page("tab_home").findViewById<View>(R.id.loadingLayout).visibility)
    }
}
