/*
 * Fetches the home data and the language list, and stores what they return. Both public calls go
 * through get, which builds the URL, runs the request on one shared AsyncHttpClient and hands the
 * body text to a parser. Each public call stores its data before calling back: getVideoData
 * replaces the workouts table and updateLanguageApi writes AppPref. A callback can therefore read
 * the fresh data at once. If a body fails to parse, its callback is never called.
 */
package com.ixnonor.tvseries0.network

import android.content.Context
import android.util.Log
import com.google.gson.JsonParser
import com.ixnonor.tvseries0.R
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.models.HomeData
import com.ixnonor.tvseries0.ui.onboarding.BaseValues
import com.ixnonor.tvseries0.util.getWorkoutsAndCategories
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import cz.msebera.android.httpclient.Header
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Requests to the app's servers. Each URL is a base URL from the resources, the package name and
 * the BaseValues parameters; callbacks run on the main thread, and a failed request is only logged.
 */
class ApiCallHelper(val context: Context) {

    private val client = AsyncHttpClient()

    private fun get(urlRes: Int, onBody: (String) -> Unit) {
        // The URL is the resource string, then the package name, then BaseValues' query. With
        // language "de" the URL ends in the package name followed by "?lang=de&package=".
        // BaseValues is built per request, so a newly chosen language applies to the next call.
        val url = context.getString(urlRes) + context.packageName + BaseValues(context).getUrlParameters()
        client.get(context, url, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray) {
                try {
                    // Kotlin decodes the bytes as UTF-8. An exception the parser throws here stops
                    // at the log line below, and the caller's callback does not run.
                    onBody(String(responseBody))
                } catch (e: Exception) {
                    Log.e("ApiCallHelper", "$url: ${e.message}")
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                Log.e("ApiCallHelper", "$url failed: ${error?.message}")
            }
        })
    }

    /** Fetches the home data, stores its workouts in the database, then hands it on. */
    fun getVideoData(callback: (HomeData) -> Unit) {
        get(R.string.home_data_url) { body ->
            JsonParser.parseString(body).asJsonObject.getAsJsonObject("home").getAsJsonArray("superCategoryList")
                .getWorkoutsAndCategories("home") { workouts, categories ->
                    MainScope().launch {
                        // The table is replaced on the IO dispatcher, because Room rejects the
                        // main thread. The callback runs only after this finishes, so screens that
                        // read workoutDao afterwards see this fetch.
                        withContext(Dispatchers.IO) { AppClass.appDb.workoutDao().replaceWorkouts(workouts) }
                        callback(HomeData(categories, workouts))
                    }
                }
        }
    }

    /** Refreshes the stored language list ("appLanguages", "languageCount"). */
    fun updateLanguageApi(callback: () -> Unit) {
        get(R.string.language_url) { body ->
            val count = JSONObject(body).getJSONArray("languages").length()
            // The raw body is kept for the language screens. languageCount decides whether
            // Settings shows a Languages row; for example, 3 shows it and 1 hides it. A body
            // without a "languages" array throws before this line and leaves both keys unchanged.
            AppClass.appPref.sharedPref.edit().putString("appLanguages", body).putInt("languageCount", count).apply()
            callback()
        }
    }
}
