/*
 * Hosts four pages under a horizontal top navigation bar driven by a D-pad, keeping one instance
 * of each page and showing only the page of the focused tab. When a tab in TopNavAdapter gains
 * focus, the matching page is switched in and a pill overlay is moved onto that tab. When a tab
 * loses focus, the bar and pill slide up out of view. dispatchKeyEvent sends D-pad up from a page
 * back to the bar only once the page can neither scroll nor move focus further up, and Back
 * returns to the home tab. currentTag, the fragments map and lastPillX are shared state across
 * these paths.
 */
package com.ixnonor.tvseries0.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.tvseries0.R
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.ActivityHomeBinding
import com.ixnonor.tvseries0.network.ApiCallHelper
import com.ixnonor.tvseries0.ui.navigation.TopNavAdapter
import com.ixnonor.tvseries0.ui.pages.BrowsePageFragment
import com.ixnonor.tvseries0.ui.pages.FavouritesPageFragment
import com.ixnonor.tvseries0.ui.pages.HomePageFragment
import com.ixnonor.tvseries0.ui.pages.SettingsPageFragment
import com.ixnonor.tvseries0.util.TvRecommendationHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : AppCompatActivity() {



    private lateinit var binding: ActivityHomeBinding

    /**
     * Last x at which realignPillToCurrentTab placed the pill, used to skip repeat placements; -1f
     * means unplaced, and hideTopNavBar resets it so the next realign always runs.
     */
    private var lastPillX = -1f

    /**
     * Order must match labelsNow, because a tab's adapter position indexes this list; e.g.
     * position 2 gives "tab_favourites".
     */
    val fragmentTags = listOf("tab_home", "tab_browse", "tab_favourites", "tab_settings")
    /**
     * Pages created or restored so far, keyed by tag; each tag holds at most one instance, which
     * is hidden and shown rather than replaced.
     */
    private val fragments = mutableMapOf<String, Fragment>()
    /**
     * Empty until the first switch, so the first switchFragment("tab_home") never returns early.
     */
    private var currentTag = ""

    /**
     * Labels are re-read through getString so they follow the locale applied in attachBaseContext.
     */
    private fun labelsNow() = listOf(
        getString(R.string.home),
        getString(R.string.browse),
        getString(R.string.favourites),
        getString(R.string.settings)
    )

    /**
     * Consulted only when fragments has no page for a tag; keys must cover every entry of
     * fragmentTags.
     */
    private val fragmentFactories = mapOf(
        "tab_home" to { HomePageFragment() },
        "tab_browse" to { BrowsePageFragment() },
        "tab_favourites" to { FavouritesPageFragment() },
        "tab_settings" to { SettingsPageFragment() }
    )

    /**
     * A blank or missing "lang" preference keeps the system locale; otherwise the tag becomes the
     * process default and a configuration context, so this activity's resources resolve in that
     * language.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences(newBase.packageName, MODE_PRIVATE)
        val lang = prefs.getString("lang", "") ?: ""
        if (lang.isBlank()) { super.attachBaseContext(newBase); return }
        val locale = Locale.forLanguageTag(lang)
        Locale.setDefault(locale)
        val config = newBase.resources.configuration
        // LocaleList requires API 24 (N); older versions fall back to the single deprecated locale
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.setLocales(LocaleList(locale))
        else @Suppress("DEPRECATION") config.locale = locale
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returning true marks every hover event reaching the root as handled.
        binding.root.setOnHoverListener { _, _ -> true }

        setupTopNav()
        // After a recreation the fragment manager has restored the pages; they are reused, not
        // added again on top.
        fragmentTags.forEach { t -> supportFragmentManager.findFragmentByTag(t)?.let { fragments[t] = it } }
        // Runs after restored pages are in the map, so they are hidden and reused instead of
        // duplicated.
        switchFragment("tab_home")

        // Posted to run after the first layout, when tab view holders exist; before that, holder
        // lookups return null. Focusing position 0 triggers onFocused, whose
        // switchFragment("tab_home") is a no-op because home is already current.
        binding.topNavRecyclerView.post {
            showTopNavBar()
            binding.pillView.visibility = View.VISIBLE
            realignPillToCurrentTab()
            val firstView =
                binding.topNavRecyclerView.findViewHolderForAdapterPosition(0)?.itemView
            firstView?.requestFocus()
        }

        sendToTVHomeScreen()
        ApiCallHelper(applicationContext).updateLanguageApi { }
    }

    private fun sendToTVHomeScreen() {
        // The database read runs on the IO dispatcher, publishing resumes on the lifecycle scope,
        // and the whole job is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val workoutList = withContext(Dispatchers.IO) {
                AppClass.appDb.workoutDao().getWorkoutAll()
            }
            TvRecommendationHelper.publishWorkoutChannel(this@HomeActivity, workoutList, "Workouts")
        }
    }

    private fun setupTopNav() {
        val adapter = TopNavAdapter(
            items = labelsNow(),
            onFocused = { view, label, isSelected ->
                binding.topNavRecyclerView.alpha = if (isSelected) 1f else 0.4f
                binding.pillView.alpha = if (isSelected) 1f else 0.4f

                if (isSelected) {
                    showTopNavBar()
                    // A detached view reports -1, which coerceAtLeast maps to the home tab;
                    // getOrElse also falls back to "tab_home" for any position past fragmentTags.
                    val position =
                        binding.topNavRecyclerView.getChildAdapterPosition(view).coerceAtLeast(0)
                    val tag = fragmentTags.getOrElse(position) { "tab_home" }

                    binding.pillView.visibility = View.VISIBLE
                    binding.pillText.text = label

                    // Posted so the tab's width and coordinates are read after layout.
                    binding.pillView.post {
                        binding.pillView.layoutParams.width = view.width
                        binding.pillView.x = view.x + binding.topNavRecyclerView.x
                        binding.pillView.y = view.y + binding.topNavRecyclerView.y
                        binding.pillView.requestLayout()
                    }

                    // The tab's own text is hidden while the pill draws the same label over it;
                    // the cast requires TopNavAdapter's item views to be TextViews.
                    val textView = view as TextView
                    textView.alpha = 0f
                    switchFragment(tag)
                } else {
                    // Runs whenever a tab loses focus, including moves to another tab, whose own
                    // callback then calls showTopNavBar.
                    hideTopNavBar()
                    val textView = view as TextView
                    textView.alpha = 1f
                }
            },
            onClicked = { })

        binding.topNavRecyclerView.apply {
            this.layoutManager = LinearLayoutManager(
                this@HomeActivity, RecyclerView.HORIZONTAL, false
            )
            this.adapter = adapter
            clipChildren = false
            clipToPadding = false
        }
    }

    private fun switchFragment(tag: String) {
        if (tag == currentTag) return
        currentTag = tag

        val transaction = supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)

        // Every known page is hidden, the target included; the later show in the same transaction
        // leaves only the target visible.
        for (f in fragments.values
        ) transaction.hide(f)

        // The `!!` throws for a tag that has no factory.
        val target = fragments[tag] ?: fragmentFactories[tag]!!().also {
            fragments[tag] = it
            transaction.add(R.id.fragment_container, it, tag)
        }

        // commitAllowingStateLoss lets a switch made after state saving proceed instead of
        // throwing, at the cost of the change possibly being lost on restore.
        transaction.show(target).commitAllowingStateLoss()
        realignPillToCurrentTab()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return when {
            event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN -> {
                val currentFocus = currentFocus
                // Up presses inside the bar are consumed, so focus never leaves the bar upward.
                if (currentFocus != null && isDescendantOf(
                        currentFocus, binding.topNavRecyclerView
                    )
                ) {
                    return true
                }

                val fragment = fragments[currentTag]

                // Let the page scroll up first; only move focus to the top nav once it can't and
                // nothing above the focused view in the page can take focus.
                val view = fragment?.view?.findScrollableChild()
                // Scrolling up takes priority over leaving the page.
                if (view?.canScrollVertically(-1) == true) {
                    return super.dispatchKeyEvent(event)
                }
                val page = fragment?.view as? ViewGroup
                // FocusFinder searches only inside the page, so a focusable view above the current
                // one keeps focus within the page.
                if (currentFocus != null && page != null && FocusFinder.getInstance().findNextFocus(page, currentFocus, View.FOCUS_UP) != null) {
                    return super.dispatchKeyEvent(event)
                }

                val index = fragmentTags.indexOf(currentTag)
                val holder = binding.topNavRecyclerView.findViewHolderForAdapterPosition(index)
                // If the tab has no laid-out holder, nothing gains focus, but the event is still
                // consumed.
                holder?.itemView?.requestFocus()

                return true
            }

            event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN -> {
                // Back on any other tab returns to home; Back on home goes to default dispatch.
                if (currentTag != "tab_home") {
                    switchFragment("tab_home")
                    val homeHolder = binding.topNavRecyclerView.findViewHolderForAdapterPosition(0)
                    homeHolder?.itemView?.requestFocus()
                    return true
                }
                super.dispatchKeyEvent(event)
            }

            else -> super.dispatchKeyEvent(event)
        }
    }

    /**
     * Walks up the parent chain; true also when child is parent itself, false for a null child or
     * a detached chain.
     */
    private fun isDescendantOf(
        child: View?, parent: View
    ): Boolean {
        var current: View? = child
        while (current != null && current != parent) {
            current = current.parent as? View
        }
        return current == parent
    }

    /**
     * Pre-order depth-first search returning the first view that can scroll either way; e.g. a
     * non-scrolling page root whose first child is a scrollable list returns that list.
     */
    private fun View.findScrollableChild(): View? {
        if (canScrollVertically(1) || canScrollVertically(-1)) return this
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                val result = getChildAt(i).findScrollableChild()
                if (result != null) return result
            }
        }
        return null
    }

    private fun hideTopNavBar() {
        lastPillX = -1f
        // Slides up by its own height and fades over 300 ms; translationY leaves the bar's layout
        // space in place.
        binding.topNavRecyclerView.animate().translationY(-binding.topNavRecyclerView.height.toFloat()).alpha(0f).setDuration(300)
            .start()
        binding.pillView.animate().translationY(-binding.pillView.height.toFloat()).alpha(0f).setDuration(300).start()
    }

    private fun showTopNavBar() {
        // Realigning in the end action matters because the pill position is computed from the
        // bar's y, which includes the translation being animated.
        binding.topNavRecyclerView.animate().translationY(0f).alpha(1f).setDuration(300).withEndAction {
            realignPillToCurrentTab()
        }.start()

        binding.pillView.animate().translationY(0f).alpha(1f).setDuration(300).start()
    }

    private fun realignPillToCurrentTab() {
        val tabTextView = getTabTextViewForTag(currentTag) ?: return
        val targetX = tabTextView.x + binding.topNavRecyclerView.x
        val targetY =
            tabTextView.y + binding.topNavRecyclerView.y + (tabTextView.height - binding.pillView.height) / 2f

        if (lastPillX == targetX && binding.pillView.y == targetY) return
        lastPillX = targetX

        binding.pillText.text = tabTextView.text
        // Cancels running pill animations so they cannot override the posted position.
        binding.pillView.clearAnimation()
        binding.pillView.animate().cancel()
        binding.pillView.post {
            binding.pillView.layoutParams.width = tabTextView.width
            binding.pillView.x = targetX
            binding.pillView.y = targetY
            binding.pillView.alpha = 1f
            binding.pillView.requestLayout()
        }
    }

    /**
     * Null when the tab has no laid-out holder or its view is not a TextView.
     */
    private fun getTabTextViewForTag(tag: String): TextView? {
        val position = fragmentTags.indexOf(tag)
        return binding.topNavRecyclerView.findViewHolderForAdapterPosition(position)?.itemView as? TextView
    }

    fun focusSearchTab() {
        val index = fragmentTags.indexOf("tab_search")
        if (index >= 0) binding.topNavRecyclerView.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
    }

    fun focusExploreTab() {
        // Focusing the browse tab also switches to the browse page and shows the bar through
        // onFocused.
        val index = fragmentTags.indexOf("tab_browse")
        if (index >= 0) binding.topNavRecyclerView.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
    }
}
