// Stand-in for the payment SDK's bottom sheet helpers.
package sheets

/** The bottom sheet's controller is the project's own. */
typealias SheetController = app.flow.SheetController

object SheetCloser {
    /**
     * Closes the sheet of [viewModel] with [reason]. [mask] is the minified call's default-argument
     * mask; every argument that it stands for is given here.
     */
    fun close(
        viewModel: com.stripe.android.financialconnections.FinancialConnectionsSheetViewModel,
        reason: sheetresults.CloseReason,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ) {
        viewModel.closeReason.value = reason
    }
}
