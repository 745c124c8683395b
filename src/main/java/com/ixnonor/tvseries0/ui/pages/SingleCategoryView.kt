/*
 * Shows the workouts of the category passed in the intent, read from Room on the IO dispatcher, in
 * a three-column grid. A tapped workout opens VideoPlayerPage.
 */
package com.ixnonor.tvseries0.ui.pages

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.ActivitySingleCategoryViewBinding
import com.ixnonor.tvseries0.models.Category
import com.ixnonor.tvseries0.ui.adaptors.WorkoutGridAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** One category's workouts, from the extra "category" (the Category as JSON). */
class SingleCategoryView : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySingleCategoryViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra is parsed with Gson, and the result is used directly for the title and the
        // query.
        val category = Gson().fromJson(intent.getStringExtra("category"), Category::class.java)
        binding.tvPageTitle.text = category.name
        binding.workoutList.layoutManager = GridLayoutManager(this, 3)
        lifecycleScope.launch {
            // category.id is matched against each Workout's categoryId.
            val workouts = withContext(Dispatchers.IO) { AppClass.appDb.workoutDao().getWorkoutsOfCategory(category.id) }
            // The list is loaded once in onCreate. Only the grid's own favourite refresh changes
            // it afterwards.
            binding.workoutList.adapter = WorkoutGridAdapter(workouts, { workout ->
                startActivity(Intent(this@SingleCategoryView, VideoPlayerPage::class.java).putExtra("workout", Gson().toJson(workout)))
            }, { })
        }
    }
}
