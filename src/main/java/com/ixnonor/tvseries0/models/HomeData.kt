/*
 * Holds the category and workout lists that make up home content.
 */
package com.ixnonor.tvseries0.models

data class HomeData(
    val categories: ArrayList<Category>,
    val workouts: ArrayList<Workout>
)
