/*
 * Resolves a banner image URL from a table of two URLs per package, indexed by a 1-based id. The
 * whole when yields a nullable string, and one trailing elvis turns any miss into an empty string,
 * so callers never receive null.
 */
package com.ixnonor.tvseries0.repo

import com.ixnonor.tvseries0.app.AppClass

// id is 1-based; an id outside the list gives an empty string
fun getBannerUrl(id:Int):String{

    // The banner list is chosen by AppClass.packageName; any value matching no branch uses the else
    // list.
    return when (AppClass.packageName) {

        "kegel.trainer.exercise" -> {
            // Each list holds two entries, so only ids 1 and 2 match. For example, id 2 gives
            // index 1, while id 0 gives index -1 and getOrNull returns null rather than throwing.
            listOf(
                "https://i.ibb.co/7dgQdGjq/banner-03.jpg",
                "https://i.ibb.co/twxpXq8t/p-workout-02.png"
            ).getOrNull(id-1)
        }
        "dumbbell.home.workout" -> {
            // Every branch indexes with id-1, so id 3 gives index 2, which is past the end, and
            // the result falls through to the empty string.
            listOf(
                "https://i.ibb.co/Fb9JzQR8/arm-workout-01.jpg",
                "https://i.ibb.co/XkkX6hcG/dumbell-workout-01.png"
            ).getOrNull(id-1)
        }

        "arm.workout.biceps.exercise" -> {
            // A new list is built on every call, so lookups share no state.
            listOf(
                "https://i.ibb.co/Fb9JzQR8/arm-workout-01.jpg",
                "https://i.ibb.co/4nYQHwMM/arms-workout-02.png"
            ).getOrNull(id-1)
        }

        "beginners.weight.loss.workout.women.yoga" -> {
            listOf(
                "https://i.ibb.co/6395Tjv/women-yoga-01.jpg",
                "https://i.ibb.co/939j0yDx/women-yoga-02.png"
            ).getOrNull(id-1)
        }

        "leg.workout.buttocks.exercise" -> {
            listOf(
                "https://i.ibb.co/JFC7Mc2F/legs-workout-banner-01.jpg",
                "https://i.ibb.co/WpF9k1zk/leg-workout-02.png"
            ).getOrNull(id-1)
        }

        "home.abs.workout.six.pack" -> {
            listOf(
                "https://i.ibb.co/d0C2SbQH/home-abs-workout.jpg",
                "https://i.ibb.co/8nBDS6zh/abs-workout.png"
            ).getOrNull(id-1)
        }

        "aerobics.workout.weightloss" -> {
            listOf(
                "https://i.ibb.co/RkKgTWFj/banner-aerobic-01.jpg",
                "https://i.ibb.co/fdRGD6hp/aerobic-workout-02.png"
            ).getOrNull(id-1)
        }

        "muscle.booster.workout.home.gym.abs" -> {
            listOf(
                "https://i.ibb.co/Fb9JzQR8/arm-workout-01.jpg",
                "https://i.ibb.co/V0MrffWL/body-builder2.png"
            ).getOrNull(id-1)
        }

        "dance.weightloss.workout" -> {
            // This branch and the next hold identical lists, so both package names get the same
            // banners.
            listOf(
                "https://i.ibb.co/0wQ1TQ1/dance-workout-image-01.jpg",
                "https://i.ibb.co/zH0m0kGj/dance-workout-02-1.png"
            ).getOrNull(id-1)
        }

        "dance.weight.loss.workout" -> {
            listOf(
                "https://i.ibb.co/0wQ1TQ1/dance-workout-image-01.jpg",
                "https://i.ibb.co/zH0m0kGj/dance-workout-02-1.png"
            ).getOrNull(id-1)
        }

        else -> listOf(
            "https://i.ibb.co/FkRVbXdr/banner0.jpg",
            "https://i.ibb.co/4nYQHwMM/arms-workout-02.png"
        ).getOrNull(id-1)

    } ?: ""
}
