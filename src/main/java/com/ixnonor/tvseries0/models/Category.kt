/*
 * A home-row category. Its id selects the stored workouts whose categoryId matches.
 */
package com.ixnonor.tvseries0.models

data class Category(
    val id: String,
    val name: String,
    val imageUrl: String,
    val apiCategoryName: String,
    val type: String
)
