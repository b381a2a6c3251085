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

enum class PaymentMethodType(val value: String) {
    Card("card"),
    Link("link"),
    UsBankAccount("us_bank_account"),
}

/** A form field, known under one or more names. */
enum class AvailableField(vararg val names: String) {
    Name("name"),
    Email("email"),
    Phone("phone"),
    PostalCode("postal_code", "zip"),
    Country("country"),
}

class BillingDetails

class PaymentMethodDetails

class PaymentMethodSpec

/** Confirms a payment intent by its client secret with a new payment method. */
data class PaymentIntentParams(
    val clientSecret: String,
    val paymentMethodId: String?,
    val paymentMethod: PaymentMethodDetails?,
    val billing: BillingDetails?,
    val returnUrl: String?,
)

/** Creates a payment method from its spec. */
data class PaymentMethodParams(
    val id: String?,
    val customerId: String?,
    val spec: PaymentMethodSpec,
    val billing: BillingDetails?,
    val usage: Set<String>,
    val metadata: Map<String, String>?,
)

/** A saved payment method; [card] is set for a saved card. */
data class SavedMethod(val id: String, val card: Card? = null) {
    data class Card(val brand: CardBrand)
}
