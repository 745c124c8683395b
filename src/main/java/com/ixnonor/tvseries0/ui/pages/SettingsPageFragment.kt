/*
 * Builds the settings rows as label and icon pairs and dispatches clicks by label. Rows are
 * rebuilt whenever the page is shown again, so premium status and the language count stay current.
 * The labels built in loadRows must match the strings open() checks exactly.
 */
package com.ixnonor.tvseries0.ui.pages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnonor.tvseries0.R
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.databinding.FragmentSettingsPageBinding
import com.ixnonor.tvseries0.databinding.ItemSettingBinding
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity
import com.ixnonor.tvseries0.ui.onboarding.PrivacyAndTerms
import com.ixnonor.tvseries0.ui.onboarding.lang.LangShowActivity
import com.ixnonor.tvseries0.ui.onboarding.lang.LanguageActivity

/** Premium, Languages (with more than one language), Privacy policy and Terms of use. */
class SettingsPageFragment : Fragment() {

    private var _binding: FragmentSettingsPageBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvPageTitle.text = getString(R.string.settings)
        binding.rcViewSettings.layoutManager = LinearLayoutManager(requireContext())
        loadRows()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadRows()
    }

    private fun loadRows() {
        val prefs = AppClass.appPref.sharedPref
        // The first row's label reflects premium status. That label also chooses its action in
        // open().
        val rows = mutableListOf(
            (if (AppClass.appPref.isPremiumUser()) "Premium User" else "Premium") to R.drawable.ic_premium
        )
        // languageCount is written by updateLanguageApi. With the default of 1, the row stays
        // hidden until a list of at least two languages is stored.
        if (prefs.getInt("languageCount", 1) > 1) rows += "Languages" to R.drawable.change_language
        rows += "Privacy policy" to R.drawable.ic_privacy
        rows += "Terms of use" to R.drawable.ic_terms
        binding.rcViewSettings.adapter = SettingsAdapter(rows)
    }

    /**
     * Dispatches on the row's text; a label with no branch does nothing.
     */
    private fun open(row: String) {
        val context = requireContext()
        when (row) {
            "Premium User" -> Toast.makeText(context, "Congrats, you are using a premium version of the app with all features unlocked.", Toast.LENGTH_SHORT).show()
            "Premium" -> startActivity(Intent(context, OnBoardingMainActivity::class.java).putExtra("fromCardView", "fromCardView"))
            "Languages" -> {
                // If getData("appLanguages") is non-empty, LangShowActivity opens; otherwise
                // LanguageActivity does.
                val target = if (AppClass.appPref.getData("appLanguages") != "") LangShowActivity::class.java else LanguageActivity::class.java
                startActivity(Intent(context, target))
                // The host activity is finished after the language screen starts.
                requireActivity().finish()
            }
            "Privacy policy" -> startActivity(Intent(context, PrivacyAndTerms::class.java).putExtra("privacy", "privacy"))
            "Terms of use" -> startActivity(Intent(context, PrivacyAndTerms::class.java).putExtra("termsofuse", "termsofuse"))
        }
    }

    /**
     * Inner class, so its clicks can call the fragment's open().
     */
    private inner class SettingsAdapter(val rows: List<Pair<String, Int>>) : RecyclerView.Adapter<SettingsAdapter.VH>() {
        inner class VH(val binding: ItemSettingBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            val (name, icon) = rows[position]
            holder.binding.settingName.text = name
            holder.binding.settingIcon.setImageResource(icon)
            holder.binding.root.setOnClickListener { open(name) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
