/*
 * Creates the AppPref and the Room database "workouts.db" once per process and puts them in
 * companion fields that the rest of the app reads. These fields are lateinit, so a read before
 * onCreate runs throws.
 */
package com.ixnonor.tvseries0.app

import android.app.Application
import androidx.room.Room
import com.ixnonor.tvseries0.repo.local.AppDatabase
import com.ixnonor.tvseries0.repo.local.AppPref

class AppClass : Application() {

    companion object {
        lateinit var appPref: AppPref
        lateinit var appDb: AppDatabase
        lateinit var packageName: String
    }

    override fun onCreate() {
        super.onCreate()
        appPref = AppPref(this)
        appDb = Room.databaseBuilder(this, AppDatabase::class.java, "workouts.db").build()
        AppClass.packageName = packageName
    }
}
