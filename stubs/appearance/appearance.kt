// Stand-in for the payment SDK's appearance settings.
package appearance

/** The appearance a form uses when none is given. */
object DefaultAppearance
