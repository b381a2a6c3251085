// Stand-in for the support library's locale list.
package l

import android.os.LocaleList
import java.util.Locale

class o_2(private val locales: LocaleList) {
    /** The locale at [index], or null past the end. */
    fun b(index: Int): Locale? = locales.get(index)

    companion object {
        /** The user's preferred locales. */
        fun a() = o_2(LocaleList.getAdjustedDefault())
    }
}
