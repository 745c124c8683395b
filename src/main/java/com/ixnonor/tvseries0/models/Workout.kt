/*
 * One workout, stored as a "workouts" row keyed by workoutId. Screens pass it to each other as
 * Gson JSON in the "workout" extra, and the player page builds its URL from its fields.
 */
package com.ixnonor.tvseries0.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workouts")
data class Workout(
    @PrimaryKey val workoutId: String,
    val categoryId: String,
    val categoryName: String,
    val imageUrl: String,
    val intensity: String,
    val level: String,
    val videoName: String,
    val videoUrl: String,
    val description: String,
    val startTime: Int,
    val endTime: Int,
    val totalTime: Int,
    val benefit: String
)
