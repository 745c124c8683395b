/*
 * Shows the user's favourite workouts in a three-column grid. When the view is created, and again
 * each time the fragment is unhidden, it reads the favourite ID list from app preferences and
 * queries the workout DAO for those IDs on the IO dispatcher. loadWorkouts then rebuilds the grid
 * on the main thread. The binding exists only between onCreateView and onDestroyView.
 * Un-favouriting an item re-runs the whole query, and selecting one opens the video player.
 */
package com.ixnonor.tvseries0.ui.pages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.ixnonor.tvseries0.R
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.FragmentFavouritesPageBinding
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.ui.HomeActivity
import com.ixnonor.tvseries0.ui.adaptors.WorkoutGridAdapter
import com.ixnonor.tvseries0.util.hide
import com.ixnonor.tvseries0.util.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavouritesPageFragment : Fragment() {

    private var _binding: FragmentFavouritesPageBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView; only the
     * posted banner block checks _binding directly.
     */
    private val binding get() = _binding!!

    private val TOP_BANNER_URL = "https://images.unsplash.com/photo-1586211070543-61ae1ad4a665?q=80&w=1004"
    private val BANNER2_URL = "https://images.unsplash.com/photo-1550026593-cb89847b168d?q=80&w=1170"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFavouritesPageBinding.inflate(inflater, container, false)
        return binding.root
    }
    /**
     * An empty msg leaves the overlay's current text unchanged.
     */
    fun showLoading(stat: Boolean, msg: String = "") {
        if (stat) {
            if (msg != "") {
                binding.loadingLayout.tvLoadmSg.setText(msg)
            }
            binding.loadingLayout.root.show()
        } else {
            binding.loadingLayout.root.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().setOnHoverListener { _, _ ->
            // Consume hover events globally
            true
        }
        // The overlay stays up until loadWorkouts hides it at its end; later refreshes never show
        // it again.
        showLoading(true)

        fetchAndShowFavorites()
        // The cast requires the host context to be a HomeActivity, otherwise it throws
        // ClassCastException.
        binding.buttonExplore.setOnClickListener {
            (requireContext() as HomeActivity).focusExploreTab()
        }

    }

    private fun fetchAndShowFavorites() {
        // Tied to the view, so a query that ends after the view is destroyed shows nothing.
        viewLifecycleOwner.lifecycleScope.launch {
            // The cast succeeds only if the DAO returns an ArrayList instance.
            val list = withContext(Dispatchers.IO) {
                AppClass.appDb.workoutDao()
                    .getWorkoutsFavouritesIds(AppClass.appPref.getFavouriteIdList())
            } as ArrayList<Workout>

            loadWorkouts(list)
        }
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing through fragment transactions triggers this, so favourites changed on
        // another page appear on return.
        if (!hidden) {
            // This block runs when the page becomes visible
            fetchAndShowFavorites()
        }
    }

    fun loadWorkouts(workouts: ArrayList<Workout>) {
        // An empty list still goes on to build the grid, with an empty adapter behind the no-data
        // layout.
        if (workouts.isEmpty())
            binding.noDataLayout.show()
        else
            binding.noDataLayout.hide()
        // Posted so the height change runs once the banner is attached and its layoutParams exist,
        // unless the view is destroyed before then.
        binding.topBanner.post {
            if (_binding == null) return@post
            val screenHeight = resources.displayMetrics.heightPixels
            // For example, a display 1920 px tall gives a banner 480 px tall.
            val targetHeight = screenHeight / 4

            binding.topBanner.layoutParams.height = targetHeight
            binding.topBanner.requestLayout()
        }
        binding.tvPageTitle.text = getString(R.string.favourites)
        binding.tvPageSubTitle.text = getString(R.string.browse_through_your_favourite_workouts)

        // setup recycler
        val recyclerView = binding.workoutList
        // Each call makes a new layout manager and adapter, so a refresh replaces the whole grid
        // rather than updating items.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.setHasFixedSize(true)
        val adapter = WorkoutGridAdapter(
            workouts = workouts,
            onItemSelected = { clickedWorkout ->
                // Start video player
                val intent = Intent(requireContext(), VideoPlayerPage::class.java)
                intent.putExtra("workout", Gson().toJson(clickedWorkout)) // Use Gson to serialize the Workout object
                startActivity(intent)
            },
            onItemFavChanged = {
                fetchAndShowFavorites()
            }
        )
        recyclerView.adapter = adapter
        recyclerView.isFocusable = true
        showLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after destruction; the posted banner block relies
        // on this null check.
        _binding = null
    }
}
