// Stand-in for the payment SDK's result-handling activity and its result launcher.
package com.stripe.android.link

/** The screen: launches through [d] when it has one, and handles a result with [f]. */
class LinkActivity(val d: Launcher?, val f: (bc.m) -> Unit)

fun interface Launcher {
    fun a(input: bc.g_2, options: Any?)
}
