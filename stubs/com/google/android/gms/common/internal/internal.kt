// Stand-in for Google Play services' preconditions.
package com.google.android.gms.common.internal

object F_2 {
    /** [value] itself; a null reference throws. */
    fun <T> g(value: T?): T = value ?: throw NullPointerException("null reference")
}
