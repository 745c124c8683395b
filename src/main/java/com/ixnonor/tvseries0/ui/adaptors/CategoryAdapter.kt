/*
 * Binds each Category to an item_category view showing its name and a Glide image. Focus and click
 * listeners hand the category to the caller.
 */
package com.ixnonor.tvseries0.ui.adaptors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixnonor.tvseries0.databinding.ItemCategoryBinding
import com.ixnonor.tvseries0.models.Category

/** The home page's categories row over item_category. */
class CategoryAdapter(
    private val categories: List<Category>,
    private val onFocused: (Category) -> Unit,
    private val onClicked: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.VH>() {

    class VH(val binding: ItemCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val category = categories[position]
        holder.binding.categoryName.text = category.name
        // Loading into the ImageView through Glide replaces any earlier request for that view. A
        // recycled holder therefore doesn't end up with the previous row's image.
        Glide.with(holder.binding.root).load(category.imageUrl).centerCrop().into(holder.binding.categoryImage)
        // Only gaining focus is reported; losing focus is ignored. Listeners are set on every bind
        // because holders are reused for other categories.
        holder.binding.root.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocused(category) }
        holder.binding.root.setOnClickListener { onClicked(category) }
    }
}
