package app.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block run in a CoroutineScope. It prepares the sheet and then waits for it to be dismissed.
 */
class SwipeDismissFlow(
    private val owner: SheetController,
    private val onDismiss: () -> Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.prepare()
        // Only a swipe down by the user triggers onDismiss. Every other reason is ignored.
        if (owner.awaitDismissal() == DismissReason.SwipedDownByUser) {
            onDismiss()
        }
    }
}
