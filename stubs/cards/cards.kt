// Stand-in for the payment SDK's card details.
package cards

class CardDetails
