/*
 * Shows one tab per label and reports focus and clicks by that label.
 */
package com.ixnonor.tvseries0.ui.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.tvseries0.databinding.NavItemLayoutBinding

/** The top bar's tabs; each item view is the TextView of nav_item_layout. */
class TopNavAdapter(
    private val items: List<String>,
    private val onFocused: (view: View, label: String, isSelected: Boolean) -> Unit,
    private val onClicked: (label: String) -> Unit
) : RecyclerView.Adapter<TopNavAdapter.VH>() {

    class VH(val binding: NavItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(NavItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val label = items[position]
        holder.binding.navItemTitle.text = label
        // Unlike CategoryAdapter, both gaining and losing focus are reported, with hasFocus passed
        // as isSelected. The view itself is passed so the caller can restyle it.
        holder.binding.root.setOnFocusChangeListener { v, hasFocus -> onFocused(v, label, hasFocus) }
        holder.binding.root.setOnClickListener { onClicked(label) }
    }
}
