/*
 * Shows the home screen: it shows a loading overlay, requests home data through ApiCallHelper and,
 * when the reply arrives, stores it in homeData and fills a horizontal category row. Workouts are
 * read from the local database on an IO thread and bound on Main to a second list, both after the
 * home page loads and each time the fragment is shown again. Clicks open a category screen or the
 * video player, each given its item as a JSON string, and the banner starts a purchase flow. All
 * view access goes through _binding, which exists only between onCreateView and onDestroyView.
 */
package com.ixnonor.tvseries0.ui.pages

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.FragmentHomePageBinding
import com.ixnonor.tvseries0.models.Category
import com.ixnonor.tvseries0.models.HomeData
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.network.ApiCallHelper
import com.ixnonor.tvseries0.ui.adaptors.CategoryAdapter
import com.ixnonor.tvseries0.ui.adaptors.WorkoutGridAdapterSmall
import com.ixnonor.tvseries0.ui.onboarding.GetPremium
import com.ixnonor.tvseries0.util.hide
import com.ixnonor.tvseries0.util.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePageFragment : Fragment() {

    /**
     * Holds the inflated views; onDestroyView sets it back to null so late callbacks can tell the
     * view is gone.
     */
    private var _binding: FragmentHomePageBinding? = null
    /**
     * Set only by the network callback, so reading it before the reply arrives throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeData: HomeData

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!


    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentHomePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun showLoading(stat: Boolean, msg: String? = "") {
        if (stat) {
            // msg must not be null because of the non-null assertion; an empty msg keeps whatever
            // text the overlay already shows.
            if (msg!!.isNotEmpty()) {
                binding.loadingLayout.tvLoadmSg.text = msg
            }
            binding.loadingLayout.root.show()
        } else {
            binding.loadingLayout.root.hide()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Consume all hover events on the root view
        requireView().setOnHoverListener { v, event -> true }
        showLoading(true)
        ApiCallHelper(requireContext()).getVideoData {
            homeData = it
            // The reply may come after the view is gone; there is nothing to fill then.
            if (_binding != null) loadHomePage(homeData.categories)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The fragment rereads workouts from the database every time it becomes visible again.
            // The read runs on IO and the list is bound on Main, unless the view is destroyed
            // first.
            viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val workouts = AppClass.appDb.workoutDao().getWorkoutAll() as ArrayList<Workout>
                    withContext(Dispatchers.Main) {
                        loadWorkouts(workouts)
                    }
                }
            }
        }
    }

    fun loadHomePage(categories: ArrayList<Category>) {

        // On a focus-driven screen the banner grows by 2% over 100 ms when focused and returns to
        // full size of 1 when focus leaves.
        binding.secondaryBannerBox.setOnFocusChangeListener { v, hasFocus ->
            v.animate()
                .scaleX(if (hasFocus) 1.02f else 1f)
                .scaleY(if (hasFocus) 1.02f else 1f)
                .setDuration(100)
                .start()
        }

        binding.secondaryBannerBox.setOnClickListener {
            val premium = GetPremium(requireContext(), activity)
            // The product id comes from the app's private preferences, with a fixed fallback when
            // none is stored.
            premium.callIAP(
                requireContext(),
                it.context.getSharedPreferences(it.context.packageName, Context.MODE_PRIVATE)
                    .getString("six_month_premiumId", "6month_premium_ios4_yearly_annual"), "6month"
            )
        }

        binding.categoryList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val catAdapter = CategoryAdapter(
            categories,
            { c: Category ->

            },
            { c: Category ->
                for (w in homeData.workouts) {
                    if (c.id == w.categoryId) {
                        startActivity(
                            Intent(
                                requireContext(),
                                SingleCategoryView::class.java
                            ).apply {
                                putExtra("category", Gson().toJson(c))
                            }
                        )
                        break
                    }
                }
            })

        binding.categoryList.adapter = catAdapter

        // The first load of the workout list happens here, after the categories are bound.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val workouts = AppClass.appDb.workoutDao().getWorkoutAll() as ArrayList<Workout>
                withContext(Dispatchers.Main) {
                    loadWorkouts(workouts)
                }
            }
        }

        // Hides the overlay right away, before the database read finishes; loadWorkouts hides it
        // again when the list is bound.
        showLoading(false)
    }

    fun loadWorkouts(workouts: ArrayList<Workout>) {
        binding.categoryList2.apply {
            // More than four workouts are laid out as a grid of four columns, so 6 workouts give a
            // row of 4 and a row of 2; four or fewer stay in one horizontal row.
            if (workouts.size > 4) {
                layoutManager = GridLayoutManager(context, 4)
            } else {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            setHasFixedSize(true)
            adapter = WorkoutGridAdapterSmall(
                workouts,
                null,
                { clickedWorkout: Workout ->
                    startActivity(Intent(
                        requireContext(),
                        VideoPlayerPage::class.java
                    ).apply {
                        putExtra("workout", Gson().toJson(clickedWorkout))
                    })
                },
                null
            )
            isFocusable = true
            showLoading(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, which is why the callbacks check _binding instead
        // of using binding.
        _binding = null
    }
}
