/*
 * Binds each Workout to an item_workout view showing its videoName, its image and a favourite mark
 * taken from AppPref. A click hands the workout to onItemSelected. A long press calls
 * updateFavourite. When that reports success, the adapter rebinds the row and tells
 * onItemFavChanged.
 */
package com.ixnonor.tvseries0.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.ItemWorkoutBinding
import com.ixnonor.tvseries0.models.Workout
import unnamed.updateFavourite

/** A grid of workouts over item_workout; a long press toggles the favourite, within the free limit. */
class WorkoutGridAdapter(
    private val workouts: List<Workout>,
    private val onItemSelected: (Workout) -> Unit,
    private val onItemFavChanged: (Workout) -> Unit
) : RecyclerView.Adapter<WorkoutGridAdapter.VH>() {

    class VH(val binding: ItemWorkoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemWorkoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = workouts.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val workout = workouts[position]
        val root = holder.binding.root
        holder.binding.categoryName.text = workout.videoName
        Glide.with(root).load(workout.imageUrl).centerCrop().into(holder.binding.categoryImage)
        // The mark is read from AppPref on every bind, so the notifyItemChanged below is enough to
        // refresh it.
        holder.binding.favIcon.visibility = if (AppClass.appPref.isFavourite(workout)) View.VISIBLE else View.GONE
        root.setOnClickListener { onItemSelected(workout) }
        root.setOnLongClickListener {
            workout.updateFavourite(root, root.context) { success ->
                if (success) {
                    // Uses the holder's current position rather than the one captured at bind
                    // time, since the row may have moved by the time the callback runs.
                    notifyItemChanged(holder.bindingAdapterPosition)
                    onItemFavChanged(workout)
                }
            }
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
