/*
 * Wraps the app's private SharedPreferences file, named after the package, for string and boolean
 * settings plus a set of favourites. Favourites live as one comma-separated string under a single
 * key. Every reader splits, trims and drops blanks, and the toggle rewrites the whole string.
 */
package com.ixnonor.tvseries0.repo.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ixnonor.tvseries0.models.Workout

class AppPref (val context:Context) {

    companion object {
        const val FREE_FAVOURITE_LIMIT = 2
    }

    val sharedPref: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * Every write reuses this one editor and then calls commit, which saves synchronously before
     * returning.
     */
    var editor: SharedPreferences.Editor = sharedPref.edit()
    val gson = Gson()
    val FAV_KEY = "favourites"

    fun getData(name: String):String{
        return sharedPref.getString(name,"").toString()
    }

    fun putData(name: String, value: String){
        editor.putString(name,value)
        editor.commit()
    }

    fun putBoolean(name: String, value: Boolean){
        editor.putBoolean(name,value)
        editor.commit()
    }

    fun getBoolean(key: String): Boolean {
        return sharedPref.getBoolean(key,false)
    }

    fun deletePref(key: String) {
        editor.remove(key)
        editor.commit()
    }


    /**
     * Toggles the id: one already present is removed, otherwise it is added. For example, stored
     * "3,5" with 5 gives "3", and with 7 gives "3,7". Blank input is ignored.
     */
    fun updateFavourites(workout: String) {
        val target = workout.trim()
        if (target.isEmpty()) return
        // Parsing into a set drops duplicates and blank pieces, so "3,,3" reads as a single id.
        val favourites = sharedPref
            .getString(FAV_KEY, "")
            .orEmpty()
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toMutableSet()

        if (favourites.contains(target)) {
            favourites.remove(target)
        } else {
            favourites.add(target)
        }



        editor.putString(FAV_KEY, favourites.joinToString(","))
        editor.commit()
    }

    fun updateFavourites(workout: Int) {
        updateFavourites(workout.toString())
    }

    fun getFavourites(): String {
        return sharedPref.getString(FAV_KEY, "").orEmpty()
    }

    /**
     * Reads the same key as FAV_KEY through a literal. A missing value gives an empty list,
     * because the blank piece from splitting "" is filtered out.
     */
    fun getFavouriteIdList(): List<String> {
        return sharedPref.getString("favourites", "")
            .orEmpty()
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    fun favouriteIds(): List<String> {
        return sharedPref.getString(FAV_KEY, "")
            .orEmpty()
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }

    /**
     * Compares against the trimmed id, matching how stored ids are trimmed when parsed.
     */
    fun isFavourite(workoutId: String): Boolean {
        val target = workoutId.trim()
        return favouriteIds().any { it == target }
    }

    fun isFavourite(workout: Workout): Boolean {
        return isFavourite(workout.workoutId)
    }

    fun favouriteCount(): Int {
        return favouriteIds().size
    }

    /**
     * True when any one of the three purchase or subscription flags is set; missing flags read as
     * false.
     */
    fun isPremiumUser(): Boolean {
        return getBoolean("purchased") ||
                getBoolean("monthlySubscribed") ||
                getBoolean("sixMonthSubscribed")
    }


}
