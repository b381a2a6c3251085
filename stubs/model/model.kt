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
