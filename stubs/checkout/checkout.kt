// Stand-in for the payment SDK's checkout sheet view model.
package checkout

import androidx.lifecycle.ViewModel

class SheetViewModel(val confirmationHandler: Any?) : ViewModel()
