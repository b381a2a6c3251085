/*
 * Models a screen owner's state and its URL click handling. OwnerHolder exposes one
 * MutableStateFlow twice, writable as state and read-only as stateFlow, so both always show the
 * same value. ClickableUrlHandler.handle first reports every click to onClick. It then runs the
 * matching entry of knownActions or, when the URL has no entry, passes the URL to onUnknown, so a
 * URL mapped to an action never reaches onUnknown.
 */
package dordevik.actions

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A view effect asking the screen to open [url]; [clickedAt] is the click's time in milliseconds. */
data class OpenUrlEffect(val url: String, val clickedAt: Long)

/** A screen's state: the current pane and the view effect waiting to be shown, if any. */
data class OwnerState(val pane: String, val viewEffect: OpenUrlEffect? = null)

/**
 * A screen's owner: one state flow, read as [stateFlow] and written as [state], and the handler
 * of the URLs clicked on its panes.
 */
class OwnerHolder(
    val state: MutableStateFlow<OwnerState>,
    val clickableUrlHandler: ClickableUrlHandler,
) {
    val stateFlow: StateFlow<OwnerState> get() = state
}

/** Handles a URL clicked on a pane; each click is first reported to [onClick] with its pane. */
class ClickableUrlHandler(private val onClick: (pane: String, url: String) -> Unit) {
    /** Runs the action known for [url], or else hands [url] to [onUnknown]. */
    fun handle(pane: String, url: String, onUnknown: (String) -> Any?, knownActions: Map<String, () -> Unit>) {
        onClick(pane, url)
        val action = knownActions[url]
        if (action != null) action() else onUnknown(url)
    }
}
