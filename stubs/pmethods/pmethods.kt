// Stand-in for the payment SDK's payment selections.
package pmethods

/** A selection of a saved payment method. */
class SavedSelection
