// Stand-in for the payment SDK's card form: brand acceptance rules and the form's controller.
package cardform

import cards.RangeRepositoryFactory
import formconfig.FormConfig
import interactor.FieldCallback
import kotlinx.coroutines.CoroutineScope

/** The card brand groups the acceptance rules name. */
enum class BrandGroup { Visa, Mastercard, Amex, Discover }

/** Which card brands a form accepts. */
sealed interface BrandAcceptance

object AcceptAll : BrandAcceptance

class AcceptOnly(val brands: List<BrandGroup>) : BrandAcceptance

class AcceptExcept(val brands: List<BrandGroup>) : BrandAcceptance

/** Holds the values the form's fields hold. */
class FieldStore

/** Maps form fields to request values; [kind] picks the mapping. */
class FieldMapper(val kind: Int)

/** A card form's controller with its scope, field store, card ranges, configuration and callbacks. */
class FormController(
    val scope: CoroutineScope,
    val store: FieldStore,
    val rangeFactory: RangeRepositoryFactory,
    val config: FormConfig,
    val callback: FieldCallback,
    val mapper: FieldMapper,
    val initialValues: Map<String, String>?,
)
