/*
 * Turns API JSON, parsed with Gson, into `Workout` and `Category` lists. The nested data expected
 * is an array of category objects, each with "packs"; each pack has "workouts", and each workout
 * has "exercises". Only the first exercise of a workout supplies video data. Each parser builds
 * its lists and passes them to the callback before returning, on the caller's thread.
 * `getWorkoutList` and `getCategoryList` read members strictly and throw on missing data.
 * `getWorkoutsAndCategories` falls back through `optString`/`optInt`, and
 * `getWorkoutsAndCategories2` catches failures per pack.
 */
package com.ixnonor.tvseries0.util

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixnonor.tvseries0.models.Category
import com.ixnonor.tvseries0.models.Workout

/**
 * Reads the "results" array and deserializes it to `ArrayList<T>`. The reified `T` lets the
 * `TypeToken` carry the concrete element type. Any failure returns an empty list after logging,
 * such as a missing "results", a non-array value or elements that don't match `T`. So callers
 * can't tell an error from an empty result.
 */
inline fun <reified T> JsonObject.toObjectList(): ArrayList<T> {
    val gson = Gson()
    return try {
        val arr = this["results"].asJsonArray
        val type = object : TypeToken<ArrayList<T>>() {}.type
        gson.fromJson<ArrayList<T>>(arr, type)
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("HomeApiCalls", e.message.toString())
        arrayListOf()
    }

}


/**
 * Builds one `Workout` per pack from the pack's first workout and that workout's first exercise.
 * All reads are strict: a missing key throws a `NullPointerException`, and an empty "workouts" or
 * "exercises" array throws an index error. Either one aborts the whole call before the callback
 * runs.
 */
fun JsonArray.getWorkoutList(callback: (ArrayList<Workout>) -> Unit) {

    val workoutList = arrayListOf<Workout>()

    for (element in this) {
        val categoryObject = element.asJsonObject
        val categoryId = categoryObject["id"].asString
        val categoryName = categoryObject["name"].asString

        val packs = categoryObject.getAsJsonArray("packs")

        for (packElement in packs) {
            val packObject = packElement.asJsonObject
            val packImageUrl = packObject["imageUrl"].asString

            val packIntensity = packObject["intensity"].asString

            val workouts = packObject.getAsJsonArray("workouts")

            val firstWorkoutObject =
                workouts[0].asJsonObject
            val exercises = firstWorkoutObject.getAsJsonArray("exercises")
            val firstExerciseObject = exercises[0].asJsonObject
            val videoUrl = firstExerciseObject["videoUrl"].asString
            val description = firstExerciseObject["description"].asString

            val workoutTitle = firstWorkoutObject["title"].asString
            val workoutId = firstWorkoutObject["id"].asString

            val workout = Workout(
                workoutId = workoutId,
                categoryId = categoryId,
                categoryName = categoryName,
                imageUrl = packImageUrl,
                intensity = packIntensity,
                level = "",
                videoName = workoutTitle,
                videoUrl = videoUrl,
                description = description,
                startTime = 0,   // optional
                endTime = 0,     // optional
                totalTime = 0,    // optional
                benefit = ""
            )

            workoutList.add(workout)

        }
    }
    // Returns only the callback's `Unit`; the list is delivered solely through the callback.
    return callback(workoutList)

}

/** Reads a member as a string. */
private inline fun JsonObject.str(key: String) = this.get(key).asString

/**
 * Gives "" for an absent key and for JSON null, objects or arrays. Numbers and booleans come back
 * as text, e.g. 5 gives "5".
 */
private fun optString(obj: JsonObject, key: String): String {
    val el = obj.get(key)
    return if (el != null && el.isJsonPrimitive) el.asString else ""
}

/**
 * Only numeric primitives count, so a numeric string such as "30" gives 0. A fractional number
 * such as 12.7 truncates to 12.
 */
private fun optInt(obj: JsonObject, key: String): Int {
    val el = obj.get(key)
    return if (el != null && el.isJsonPrimitive && el.asJsonPrimitive.isNumber) el.asInt else 0
}

/**
 * Turns blank text into null so `?:` fallbacks can apply; "  " gives null and " a " gives "a".
 */
private fun nonBlankOrNull(s: String?): String? =
    s?.trim()?.takeIf { it.isNotEmpty() }

/* ------------------------ Parsing helpers ------------------------ */

/** Categories: from "packs" where each pack has imageUrl. */
fun JsonArray.getCategoryList(type: String, callback: (ArrayList<Category>) -> Unit) {
    val out = ArrayList<Category>(size())
    forEach { el ->
        val o = el.asJsonObject
        val id = o.str("id")
        val name = o.str("name")

        val packs = o.getAsJsonArray("packs")
        // An empty "packs" array gives an empty image URL rather than throwing.
        val imageUrl = if (packs.size() > 0) packs[0].asJsonObject.str("imageUrl") else ""

        out.add(
            Category(
                id = id,
                name = name,
                imageUrl = imageUrl,
                apiCategoryName = imageUrl,
                type = type
            )
        )
    }
    callback(out)
}

/**
 * Build Workout list from:
 * A) categories → packs → pack {imageUrl, intensity} → workouts[] → exercises[] (index 0)
 * B) section-like objects that may have "packs" OR directly have "workouts"
 * The ArrayList<Category> comes from (A).
 */
fun JsonArray.getWorkoutsAndCategories(
    type: String,
    callback: (ArrayList<Workout>, ArrayList<Category>) -> Unit
) {

    val workouts = ArrayList<Workout>()

    val categories = ArrayList<Category>(size())

    forEach { el ->
        val topObj = el.asJsonObject

        // ---- Category from packs[0].imageUrl ----
        val topId = optString(topObj, "id")
        val topName = optString(topObj, "name")
        // Null when "packs" is absent. A "packs" member that is not an array makes the cast inside
        // `getAsJsonArray` throw.
        val packsForCat = topObj.getAsJsonArray("packs")
        // Takes the first pack's trimmed imageUrl, else the top object's own imageUrl, else "".
        // Plain `.let` (not `?.let`) lets a null from a missing pack still reach `nonBlankOrNull`.
        // Example: packs[0].imageUrl " " with top imageUrl "x.png" gives "x.png".
        val catImage = packsForCat?.firstOrNull()?.asJsonObject
            ?.let { optString(it, "imageUrl") }
            .let { nonBlankOrNull(it) ?: optString(topObj, "imageUrl") }

        // A category is added for every top object, even one without packs, so categories match
        // the input one-to-one.
        categories.add(
            Category(
                id = topId,
                name = topName,
                imageUrl = catImage,
                apiCategoryName = catImage,
                type = type
            )
        )

        if (packsForCat != null && packsForCat.size() > 0) {
            packsForCat.forEach { packEl ->
                collectFromPack(workouts, topId, topName, packEl.asJsonObject)
            }
        }

        // ===== B) Direct workouts on the top-level object =====
        if (topObj.has("workouts")) {
            // The top object is treated as its own pack, so an object with both "packs" and
            // "workouts" contributes both sets. Its own "id" prefixes these workout ids.
            collectFromPack(workouts, topId, topName, topObj)
        }
    }

    callback(workouts, categories)
}

/**
 * Appends one `Workout` per entry of packObj's "workouts"; nothing is added when that key is
 * absent. Pack-level id, image, intensity and level are shared by every workout of the pack.
 */
private fun collectFromPack(
    out: ArrayList<Workout>,
    sectionId: String,
    sectionName: String,
    packObj: JsonObject
) {
    val packId = optString(packObj, "id")
    val packImageUrl = optString(packObj, "imageUrl")
    val intensity = optString(packObj, "intensity")
    val level = optString(packObj, "level")

    packObj.getAsJsonArray("workouts")?.forEach { wEl ->
        val w = wEl.asJsonObject
        // This id feeds `composedId`: pack "p1" with workout "w9" gives "p1_w9", an empty pack id
        // leaves "w9", and an empty workout id gives "".
        val wId = optString(w, "id")
        val title = optString(w, "title")

        // workout image: prefer workout.imageUrl; else pack image
        val imageUrl = nonBlankOrNull(optString(w, "imageUrl")) ?: packImageUrl

        // exercises[0] for video info
        val ex0 = w.getAsJsonArray("exercises")?.firstOrNull()?.asJsonObject
        // With no exercises, `ex0` is null and the video fields default to "" and 0.
        val videoUrl = ex0?.let { optString(it, "videoUrl") } ?: ""
        val startTime = ex0?.let { optInt(it, "startTime") } ?: 0
        val endTime = ex0?.let { optInt(it, "endTime") } ?: 0
        val description = ex0?.let { optString(it, "description") } ?: ""
        val benefit = ex0?.let { optString(it, "benefit") } ?: ""

        // prefix workoutId with the pack id when both are present
        val composedId = if (packId.isNotEmpty() && wId.isNotEmpty()) "${packId}_$wId" else wId

        out.add(
            Workout(
                workoutId = composedId,
                categoryId = sectionId,
                categoryName = sectionName,
                imageUrl = imageUrl,
                totalTime = 0,
                intensity = intensity,
                level = level,
                videoName = title,
                videoUrl = videoUrl,
                startTime = startTime,
                endTime = endTime,
                description = description,
                benefit = benefit
            )
        )
    }
}


/**
 * Unlike `getWorkoutsAndCategories`, each pack yields at most one `Workout`, taken from its first
 * workout only. Category id and name are still read strictly and throw.
 */
fun JsonArray.getWorkoutsAndCategories2(
    type: String, callback: (
        ArrayList<Workout>,
        ArrayList<Category>
    ) -> Unit
) {

    val workoutList = arrayListOf<Workout>()
    val categoryList = ArrayList<Category>(size())

    for (element in this) {
        val categoryObject = element.asJsonObject
        val categoryId = categoryObject["id"].asString
        val categoryName = categoryObject["name"].asString

        val packs = categoryObject.getAsJsonArray("packs")

        // A first pack without an imageUrl gives "".
        val catImgUrl = packs.firstOrNull()?.asJsonObject?.get("imageUrl")?.asString?:""

        val category = Category(
            id = categoryId,
            name = categoryName,
            imageUrl = catImgUrl,
            apiCategoryName = catImgUrl,
            type = type
        )

        categoryList.add(category)


        // A failure reading a pack's imageUrl or intensity lands here and skips the remaining
        // packs of this category. The category itself was already added.
        try {
            for (packElement in packs) {
                val packObject = packElement.asJsonObject
                val packImageUrl = packObject["imageUrl"].asString

                val packIntensity = packObject["intensity"].asString

                // A pack without usable workouts continues with an empty object, which the inner
                // try below skips.
                val workouts = try {
                    packObject.getAsJsonArray("workouts").get(0).asJsonObject ?: JsonObject()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("skjdhad","x-> ${e.message}")
                    JsonObject()
                }

                // Starts empty so that a workout without exercises still reaches the inner try,
                // where reading videoUrl throws and only this pack is skipped.
                var firstExerciseObject =JsonObject()
                try {
                    val exercises = workouts.getAsJsonArray("exercises")

                    firstExerciseObject = exercises.get(0).asJsonObject

                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("skjdhad","y-> ${e.message}")
                }
                // Logs at error level for every pack, including successful ones.
                Log.e("asdjhasd","${workouts["id"]?.asString ?: ""} -> ${firstExerciseObject}")

                // All four reads below are strict; any missing key drops just this pack's workout.
                try {

                    val workoutId = workouts["id"].asString ?: ""
                    val workoutTitle = workouts["title"].asString
                    val videoUrl = firstExerciseObject["videoUrl"].asString
                    val description = firstExerciseObject["description"].asString

                    val workout = Workout(
                        workoutId = workoutId,
                        categoryId = categoryId,
                        categoryName = categoryName,
                        imageUrl = packImageUrl,
                        intensity = packIntensity,
                        videoName = workoutTitle,
                        videoUrl = videoUrl,
                        description = description,
                        startTime = 0,   // optional
                        endTime = 0,     // optional
                        totalTime = 0,    // optional
                        level = "",
                        benefit = ""
                    )

                    workoutList.add(workout)
                } catch (e: Exception) {
                    Log.e("skjdhad","1-> ${e.message}")
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("skjdhad","2-> ${e.message}")
        }

    }
    // Categories include every category object, even those whose packs were all skipped.
    return callback(workoutList, categoryList)

}
