// Stand-in for the payment SDK's card and authentication views.
package cardviews

import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout

/** A card input: its view binding holds the input field, which is added to the view. */
class CardInputView(context: Context) : FrameLayout(context) {
    val viewBinding = CardInputViewBinding(EditText(context).also(::addView))
}

class CardInputViewBinding(val inputField: EditText)

/** What an authentication web view is opened with: the referrer of its page, if any. */
class AuthArgs(val referrer: String?)

class AuthWebView(val args: AuthArgs)

/** Follows an authentication page; completed once the authentication is over. */
class AuthWebViewClient {
    var completed = false
}
