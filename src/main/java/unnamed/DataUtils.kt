/*
 * Adds Workout extension functions that show a one-item popup menu on a view. When the item is
 * picked, they call appPref.updateFavourites on the IO dispatcher, then report success or failure
 * through onResult on the main thread. updateFavourite first applies a free-user limit and may
 * show an upgrade dialog instead of the popup. updateFavourite2 skips that check and builds the
 * popup on the given context as is. The menu label comes from appPref.isFavourite at the moment
 * the popup is built.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.R

import com.ixnonor.tvseries0.app.AppClass.Companion.appPref
import com.ixnonor.tvseries0.models.Workout
import com.ixnonor.tvseries0.ui.onboarding.OnBoardingMainActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Workout.updateFavourite(
    anchor : View,
    context: Context,
    onResult : (success : Boolean)->Unit
) {
    val isFavourite = appPref.isFavourite(this)
    // Check if user can add to favourites
    if (!isFavourite && !appPref.isPremiumUser() && appPref.favouriteCount() >= 2) {
        // Free users are limited, offer the upgrade instead
        AlertDialog.Builder(context)
            .setTitle("Premium Feature")
            .setMessage("Congrats, you found a premium feature! Free users can save up to 2 favourites. Upgrade to Premium for unlimited favourites.")
            .setPositiveButton("Upgrade") { dialog, _ ->
                dialog.dismiss()
                // Open the upgrade flow
                val intent = Intent(context, OnBoardingMainActivity::class.java)
                intent.putExtra("fromCardView", "fromCardView")
                context.startActivity(intent)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        return
    }
    val txt = if(isFavourite) { "Remove from Favourites" } else "Add to Favourites"
    // The wrapper gives the popup AppCompat light styling whatever theme the caller's context has.
    val contextThemeWrapper = ContextThemeWrapper(context, R.style.Theme_AppCompat_Light)
    val popup = PopupMenu(contextThemeWrapper, anchor)
    popup.menu.add(txt)

    popup.setOnMenuItemClickListener {

        MainScope().launch {
            var failed = false
            try {
                withContext(Dispatchers.IO){
                    appPref.updateFavourites(workoutId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                failed = true
            }
            // Any Exception from the IO call is caught, so each menu click ends in exactly one
            // onResult call, with false on failure.
            onResult(!failed)
        }
        // Returning true marks the click as handled.
        true
    }
    popup.show()
}

fun Workout.updateFavourite2(
    anchor : View,
    context: Context,
    onResult : (success : Boolean)->Unit
) {
    val isFavourite = appPref.isFavourite(this)
    val txt = if(isFavourite) { "Remove from Favourites" } else "Add to Favourites"

    val popup = PopupMenu(context, anchor)
    popup.menu.add(txt)

    popup.setOnMenuItemClickListener {

        MainScope().launch {
            var failed = false
            try {
                withContext(Dispatchers.IO){
                    appPref.updateFavourites(workoutId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                failed = true
            }
            onResult(!failed)
        }
        true
    }
    popup.show()
}
