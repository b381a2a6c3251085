// Stand-in for the payment SDK's card number ranges.
package cards

/** Creates the repositories that tell which brand a card number range belongs to. */
interface RangeRepositoryFactory
