// Stand-in for the payment SDK's form defaults.
package defaults

/** A form's settings when none are given: billing details collected automatically, no extra fields. */
object FormDefaults {
    val billingCollection = "automatic"
    val fieldList = emptyList<Any?>()
}
