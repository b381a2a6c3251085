// Stand-in for the payment SDK's currency formatter.
package ee

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object a_2 {
    /** [amount] in the currency's minor units, formatted for [locale]. */
    fun a(amount: Long, currency: String, locale: Locale): String {
        val unit = Currency.getInstance(currency.uppercase(Locale.ROOT))
        val format = NumberFormat.getCurrencyInstance(locale).apply { this.currency = unit }
        return format.format(amount.toBigDecimal().movePointLeft(unit.defaultFractionDigits))
    }
}
