/*
 * Visibility shorthands. hide uses GONE, so the view also gives up its layout space.
 */
package com.ixnonor.tvseries0.util

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
