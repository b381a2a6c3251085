// Stand-in for the payment SDK's pane rows.
package panes

import androidx.compose.runtime.Composable

/** A pane's title row: what it shows. */
@Composable
fun PaneTitle(title: String) = "title" to title

/** A pane's body row: what it shows. */
@Composable
fun PaneBody(body: String) = "body" to body
