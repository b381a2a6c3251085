// Stand-in for the payment SDK's pane rows.
package panes

import androidx.compose.runtime.Composable

/** A pane's title row: it shows [title]. */
@Composable
fun PaneTitle(title: String) = title

/** A pane's body row: it shows [body]. */
@Composable
fun PaneBody(body: String) = body
