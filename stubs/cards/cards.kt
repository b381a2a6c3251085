// Stand-in for the payment SDK's card types: number ranges and card details.
package cards

/** Creates the repositories that tell which brand a card number range belongs to. */
interface RangeRepositoryFactory

class CardDetails
