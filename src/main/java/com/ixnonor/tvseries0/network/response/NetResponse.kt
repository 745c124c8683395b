/*
 * Carries a request's success flag and an optional message, which defaults to empty.
 */
package com.ixnonor.tvseries0.network.response

data class NetResponse(
    val isSuccessful: Boolean,
    val message: String? = ""
)
