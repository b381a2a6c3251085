// Stand-in for the payment SDK's confirmation interactor and field callbacks.
package interactor

import logging.AppLogger

/** Confirms with [configuration] through [confirmer], logging to [logger]. */
class ConfirmInteractor(val configuration: Any?, val logger: AppLogger, val confirmer: Any?)

/** Told of changes to a form's fields; [kind] picks the reaction. */
class FieldCallback(val kind: Int)
