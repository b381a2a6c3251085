// Stand-in for the payment SDK's bank connection sheet.
package com.stripe.android.financialconnections

import android.app.Activity
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import sheetresults.CloseReason

/** The sheet's view model: why the sheet was closed, once it is. */
class FinancialConnectionsSheetViewModel : ViewModel() {
    val closeReason = MutableStateFlow<CloseReason?>(null)
}

/** The activity showing the sheet; j() gives its view model. */
class FinancialConnectionsSheetActivity : Activity() {
    private val viewModel = FinancialConnectionsSheetViewModel()

    fun j() = viewModel
}
