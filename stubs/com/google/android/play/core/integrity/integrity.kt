// Stand-in for Google Play services' integrity API.
package com.google.android.play.core.integrity

import android.content.Context

/** An integrity manager for the app of [context]. */
class StandardIntegrityManager(val context: Context)

object IntegrityManagerFactory {
    fun createStandard(context: Context) = StandardIntegrityManager(context)
}
