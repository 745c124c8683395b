/*
 * Runs the parsing and preference helpers directly, with no screen. Small JSON arrays go to the
 * category and workout parsers, and the tests compare which workouts, ids and images each parser
 * keeps. getBannerUrl is checked against the index and AppClass.packageName, and appPref's
 * favourites string and premium flag are checked for their trimming, toggling and purchase rules.
 */
package com.ixnonor.tvseries0

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixnonor.tvseries0.app.AppClass
import com.ixnonor.tvseries0.models.Category
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.repo.getBannerUrl
import com.ixnonor.tvseries0.util.getCategoryList
import com.ixnonor.tvseries0.util.getWorkoutList
import com.ixnonor.tvseries0.util.getWorkoutsAndCategories
import com.ixnonor.tvseries0.util.getWorkoutsAndCategories2
import com.ixnonor.tvseries0.util.toObjectList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Public calls no screen runs yet, and the rules of the parsers and preferences. */
@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    /**
     * Parses the text and takes the root as a JSON array, throwing if it is anything else.
     */
    private fun json(text: String): JsonArray = JsonParser.parseString(text).asJsonArray

    /**
     * One category with two packs: p1 holds w1, whose exercise has a numeric startTime of 5 and a
     * string endTime of "9", and also w2; p2 holds w3.
     */
    private val twoPacks = """[{"id":"c1","name":"Arms","packs":[
        {"id":"p1","imageUrl":"i1","intensity":"Hard","workouts":[
          {"id":"w1","title":"Curls","exercises":[{"videoUrl":"v1","description":"d1","startTime":5,"endTime":"9"}]},
          {"id":"w2","title":"Later","exercises":[{"videoUrl":"v2","description":"d2"}]}]},
        {"id":"p2","imageUrl":"i2","intensity":"Easy","workouts":[{"id":"w3","title":"Dips","exercises":[{"videoUrl":"v3","description":"d3"}]}]}]}]"""

    @Test
    fun bannerUrlsFollowThePackage() {
        // Indexes 1 and 2 give banners for this package, and 0 and 3 fall outside the range and
        // give an empty string.
        assertTrue(getBannerUrl(1).endsWith("arm-workout-01.jpg"))
        assertTrue(getBannerUrl(2).endsWith("arms-workout-02.png"))
        assertEquals("", getBannerUrl(0))
        assertEquals("", getBannerUrl(3))
        // The result follows AppClass.packageName, which this test changes. An unknown package
        // gets a generic banner.
        AppClass.packageName = "kegel.trainer.exercise"
        assertTrue(getBannerUrl(1).endsWith("banner-03.jpg"))
        AppClass.packageName = "unknown.package"
        assertTrue(getBannerUrl(1).endsWith("banner0.jpg"))
    }

    @Test
    fun theFullParserKeepsEveryWorkoutWithPrefixedIdsAndTimes() {
        var workouts = listOf<Workout>()
        json(twoPacks).getWorkoutsAndCategories("home") { w, _ -> workouts = w }
        // Every workout of every pack is kept, and each id is prefixed with its pack id: p1 and w1
        // give p1_w1.
        assertEquals(listOf("p1_w1", "p1_w2", "p2_w3"), workouts.map { it.workoutId })
        // startTime 5 comes through, but the endTime given as the string "9" comes out as 0.
        assertEquals(5 to 0, workouts[0].startTime to workouts[0].endTime)

        var direct = listOf<Workout>()
        var categories = listOf<Category>()
        // A category with workouts and no packs: ids take the category prefix (s and w give s_w),
        // each workout keeps its own image, and the category keeps the top-level one.
        json("""[{"id":"s","name":"Solo","imageUrl":"top","workouts":[{"id":"w","title":"T","imageUrl":"own"}]}]""")
            .getWorkoutsAndCategories("home") { w, c -> direct = w; categories = c }
        assertEquals(listOf("s_w"), direct.map { it.workoutId })
        assertEquals("own", direct[0].imageUrl)
        assertEquals("top", categories[0].imageUrl)
    }

    @Test
    fun theOtherParsersKeepOneWorkoutPerPackAndDifferOnBadPacks() {
        var perPack = listOf<Workout>()
        json(twoPacks).getWorkoutList { perPack = it }
        // Only the first workout of each pack is kept, w1 from p1 and w3 from p2; w2 is dropped,
        // and ids are not prefixed.
        assertEquals(listOf("w1", "w3"), perPack.map { it.workoutId })

        // The first pack has no id and an empty workout list.
        val badFirst = """[{"id":"c1","name":"Arms","packs":[{"imageUrl":"i0","intensity":"x","workouts":[]},
            {"imageUrl":"i1","intensity":"y","workouts":[{"id":"w1","title":"T","exercises":[{"videoUrl":"v","description":"d"}]}]}]},
            {"id":"c2","name":"Legs","packs":[{"imageUrl":"i2","intensity":"z","workouts":[{"id":"w2","title":"U","exercises":[{"videoUrl":"v","description":"d"}]}]}]}]"""
        var called = false
        // Whether getWorkoutList throws here is not checked; the test only asserts that its
        // callback never runs.
        try {
            json(badFirst).getWorkoutList { called = true }
        } catch (e: Exception) {
        }
        assertEquals(false, called)
        var kept = listOf<Workout>()
        var categories = listOf<Category>()
        // getWorkoutsAndCategories2 passes over the empty pack and keeps w1 and w2 unprefixed,
        // along with both categories.
        json(badFirst).getWorkoutsAndCategories2("home") { w, c -> kept = w; categories = c }
        assertEquals(listOf("w1", "w2"), kept.map { it.workoutId })
        assertEquals(listOf("c1", "c2"), categories.map { it.id })

        var images = listOf<String>()
        // A category's image is its first pack's image, and an empty string when it has no packs.
        json("""[{"id":"a","name":"A","packs":[{"imageUrl":"first"},{"imageUrl":"second"}]},{"id":"b","name":"B","packs":[]}]""")
            .getCategoryList("home") { list -> images = list.map { it.imageUrl } }
        assertEquals(listOf("first", ""), images)

        // toObjectList reads the "results" array, and an object without one gives an empty list.
        val results = JsonParser.parseString("""{"results":[{"id":"x","name":"X","imageUrl":"","apiCategoryName":"","type":"t"}]}""").asJsonObject
        assertEquals(listOf("X"), results.toObjectList<Category>().map { it.name })
        assertEquals(0, JsonObject().toObjectList<Category>().size)
    }

    @Test
    fun favouritesAreTrimmedDeduplicatedAndToggled() {
        val pref = AppClass.appPref
        // The stored raw string has spaces, an empty entry and a duplicate 3.
        pref.putData(pref.FAV_KEY, " 3,,3 , 4")
        // A blank id is ignored, and the stored string is left exactly as it was.
        pref.updateFavourites(" ")
        assertEquals(" 3,,3 , 4", pref.getFavourites())
        // Toggling 5 and then "3" rewrites the list trimmed, without blanks or duplicates: 5 is
        // added and 3 removed, leaving "4,5". Both Int and String ids are accepted.
        pref.updateFavourites(5)
        pref.updateFavourites("3")
        assertEquals("4,5", pref.getFavourites())
        assertEquals(false, pref.isPremiumUser())
        // The "purchased" flag on its own is enough to make the user premium.
        pref.putBoolean("purchased", true)
        assertEquals(true, pref.isPremiumUser())
    }
}
