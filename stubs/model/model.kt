// Stand-in for the payment SDK's model types.
package model

enum class CardBrand(val value: String) {
    Visa("visa"),
    MasterCard("mastercard"),
    AmericanExpress("amex"),
    Discover("discover"),
    JCB("jcb"),
    DinersClub("diners"),
    UnionPay("unionpay"),
    Unknown("unknown"),
}

/** A saved payment method; [card] is set for a saved card. */
data class SavedMethod(val id: String, val card: Card? = null) {
    data class Card(val brand: CardBrand)
}
