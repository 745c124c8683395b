/*
 * Binds a list of workouts to a TV-style grid of small cards. Each card shows the workout's name
 * and image, and shows a favourite icon when AppClass.appPref says the workout is a favourite. A
 * click passes the workout to onItemClick. A long press calls updateFavourite; on success it
 * refreshes the icon, saves the workout through workoutDao on the IO dispatcher and then calls
 * onFavUpdated on Main. Cards in the first row send D-pad "up" focus to the search field.
 */
package com.ixnonor.tvseries0.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixnonor.tvseries0.R
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.ItemWorkoutSmallBinding
import com.ixnonor.tvseries0.models.Workout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.updateFavourite

/**
 * Positions index straight into items, so the list must not change without a matching notify call.
 * spanCount only decides which positions count as the first row; null falls back to 3.
 */
class WorkoutGridAdapterSmall(
    private val items: List<Workout>,
    val spanCount: Int? = 3,
    private val onItemClick: (Workout) -> Unit,
    val onFavUpdated: ((Workout) -> Unit)? = null
) : RecyclerView.Adapter<WorkoutGridAdapterSmall.VH>() {
    companion object {
        const val CLICK = 0
        const val LONG_CLICK = 1
    }

    inner class VH(val binding: ItemWorkoutSmallBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Focusable lets a D-pad reach the card. When focused, the card scales to 1.1 over 100 ms,
         * and it returns to 1.0 when focus leaves.
         */
        init {
            binding.root.isFocusable = true
            // Scaling for TV remote focus
            binding.root.setOnFocusChangeListener { v, hasFocus ->
                v.animate()
                    .scaleX(if (hasFocus) 1.1f else 1.0f)
                    .scaleY(if (hasFocus) 1.1f else 1.0f)
                    .setDuration(100)
                    .start()
            }
            binding.root.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the holder is being removed or
                // rebound, and indexing items with it would throw.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(items[pos])
                }
            }
            binding.root.setOnLongClickListener {
                // With no valid position the press is still consumed (true), so nothing else runs.
                val pos = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnLongClickListener true
                val item = items[pos]
                item.updateFavourite(binding.root, binding.root.context) { success ->
                    if (success) {
                        // Visibility is read back from the preference instead of assumed from the
                        // long press.
                        binding.favIcon.visibility = if (AppClass.appPref.isFavourite(item)) View.VISIBLE else View.GONE
                        Toast.makeText(
                            binding.root.context,
                            if (AppClass.appPref.isFavourite(item)) binding.root.context.getString(R.string.added_to_favourites) else binding.root.context.getString(R.string.removed_from_favourites),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The DAO write runs on IO, and onFavUpdated runs on Main only after that
                        // write returns.
                        MainScope().launch {
                            withContext(Dispatchers.IO) {
                                AppClass.appDb.workoutDao().updateWorkout(item)
                                withContext(Dispatchers.Main) {
                                    onFavUpdated?.invoke(item)
                                }
                            }
                        }
                        // Rebinding makes onBindViewHolder reapply the icon; it runs at once,
                        // without waiting for the database write.
                        notifyItemChanged(pos)
                    } else {
                        Toast.makeText(binding.root.context, "Failed to update favourite", Toast.LENGTH_SHORT).show()
                    }
                }
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemWorkoutSmallBinding.inflate(inflater, parent, false)
        return VH(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.binding.categoryName.text = item.videoName
        Glide.with(holder.binding.root)
            .load(item.imageUrl)
            .centerCrop()
            .into(holder.binding.categoryImage)
        // This is set on every bind because recycled holders keep the previous item's visibility.
        holder.binding.favIcon.visibility = if (AppClass.appPref.isFavourite(item)) View.VISIBLE else View.GONE
        // Items in the first row move focus up to the search field
        if (position < (spanCount ?: 3)) {
            // With spanCount 3, positions 0 to 2 go up to searchEditText, and position 3 onward
            // does not.
            holder.binding.root.nextFocusUpId = R.id.searchEditText
        }else {
            // This reset is needed because a recycled first-row holder would otherwise keep the
            // search-field target.
            holder.binding.root.nextFocusUpId = View.NO_ID
        }
    }
}
