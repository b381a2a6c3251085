/*
 * Coordinates a bottom sheet's visibility with a one-shot report of how it was dismissed.
 * Visibility lives in a boolean state flow inside SheetVisibility, and show and hide set it and
 * then suspend until the flow holds that value. The dismissal reason is a CompletableDeferred:
 * hide completes it with HiddenByCode and onSwipedDown with SwipedDownByUser, and only the first
 * completion counts. Unless prepare runs after a completion, awaitDismissal keeps returning the
 * old reason at once.
 */
package app.flow

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/** How a bottom sheet was dismissed. */
enum class DismissReason {
    HiddenByCode,
    SwipedDownByUser,
}

/**
 * A bottom sheet's controller. [sheetState] shows and hides the sheet; [prepare] readies it for a
 * new dismissal; [awaitDismissal] suspends until the sheet is dismissed and tells how.
 */
class SheetController {
    private var dismissal = CompletableDeferred<DismissReason>()

    val sheetState = SheetVisibility()

    /** Readies the sheet: a dismissal reported from now on ends the next [awaitDismissal]. */
    fun prepare() {
        if (dismissal.isCompleted) {
            dismissal = CompletableDeferred()
        }
    }

    suspend fun awaitDismissal(): DismissReason = dismissal.await()

    /** Reported by the layout that hosts the sheet when the user swipes it down. */
    fun onSwipedDown() {
        sheetState.visible.value = false
        dismissal.complete(DismissReason.SwipedDownByUser)
    }

    /** The sheet's visibility; [show] and [hide] suspend until the sheet has reached it. */
    inner class SheetVisibility {
        internal val visible = MutableStateFlow(false)

        val isVisible: StateFlow<Boolean> get() = visible

        suspend fun show() {
            visible.value = true
            visible.first { it }
        }

        suspend fun hide() {
            visible.value = false
            visible.first { !it }
            // Completes only after the flow reads false, so a waiter resumes with the sheet
            // already hidden. A swipe reported earlier keeps its reason, because complete ignores
            // later calls.
            dismissal.complete(DismissReason.HiddenByCode)
        }
    }
}
