/*
 * Shows every stored workout in a three-column WorkoutGridAdapter, reading Room on the IO
 * dispatcher. It reloads each time the fragment is shown again after being hidden.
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
import com.ixnonor.tvseries0.databinding.FragmentBrowsePageBinding
import com.ixnonor.tvseries0.ui.adaptors.WorkoutGridAdapter
import com.ixnonor.tvseries0.util.hide
import com.ixnonor.tvseries0.util.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Every stored workout in a grid; a workout opens the player. */
class BrowsePageFragment : Fragment() {

    private var _binding: FragmentBrowsePageBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView nulls it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBrowsePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvPageTitle.text = getString(R.string.browse)
        binding.workoutList.layoutManager = GridLayoutManager(requireContext(), 3)
        loadWorkouts()
    }

    /**
     * Shown again through a hide and show transaction, the page reloads so that workouts or
     * favourites changed elsewhere appear.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadWorkouts()
    }

    private fun loadWorkouts() {
        binding.loadingLayout.root.show()
        // viewLifecycleOwner's scope is cancelled when the view is destroyed, so the coroutine
        // never touches binding after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            val workouts = withContext(Dispatchers.IO) { AppClass.appDb.workoutDao().getWorkoutAll() }
            // A new adapter is built on every load. The favourite callback is empty because the
            // grid refreshes its own row.
            binding.workoutList.adapter = WorkoutGridAdapter(workouts, { workout ->
                startActivity(Intent(requireContext(), VideoPlayerPage::class.java).putExtra("workout", Gson().toJson(workout)))
            }, { })
            binding.loadingLayout.root.hide()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
