/*
 * Room database over the single workouts table. ApiCallHelper fills it through replaceWorkouts,
 * and screens read it in full or by category on the IO dispatcher.
 */
package com.ixnonor.tvseries0.repo.local

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.Update
import com.ixnonor.tvseries0.models.Workout

@Database(entities = [Workout::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun workoutDao(): WorkoutDao
}

@Dao
interface WorkoutDao {
    @Query("SELECT * FROM workouts")
    fun getWorkoutAll(): List<Workout>

    @Query("SELECT * FROM workouts WHERE workoutId IN (:ids)")
    fun getWorkoutsFavouritesIds(ids: List<String>): List<Workout>

    @Query("SELECT * FROM workouts WHERE categoryId = :categoryId")
    fun getWorkoutsOfCategory(categoryId: String): List<Workout>

    /**
     * REPLACE makes a repeated workoutId overwrite the earlier row. A list holding two entries
     * with the same id stores only the last.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWorkouts(workouts: List<Workout>)

    @Query("DELETE FROM workouts")
    fun deleteWorkouts()

    /** The fetched home data replaces what was stored before. */
    @Transaction
    fun replaceWorkouts(workouts: List<Workout>) {
        // Workouts missing from the new fetch disappear. @Transaction makes the delete and insert
        // one unit, so a failed insert rolls the delete back.
        deleteWorkouts()
        insertWorkouts(workouts)
    }

    @Update
    fun updateWorkout(workout: Workout)
}
