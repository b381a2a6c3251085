// Stand-in for the payment SDK's sheet interactor.
package sheetstate

import cardform.FormController
import di.SheetComponent
import interactor.ConfirmInteractor
import logging.AppLogger
import repository.SheetRepository
import sheetargs.SheetArgs

/** Runs the sheet: its configuration, arguments, repository, confirmation, logger, card form and result callback. */
class SheetInteractor(
    val configuration: SheetComponent.Configuration,
    val args: SheetArgs,
    val repository: SheetRepository,
    val confirmInteractor: ConfirmInteractor,
    val logger: AppLogger,
    val formController: FormController,
    val onResult: (Any?) -> Any?,
)
