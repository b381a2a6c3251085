package app.flow

import coroutines.TaskScope

/**
 * Suspend block run in a TaskScope. It prepares the sheet and then waits for it to be dismissed.
 */
class SwipeDismissFlow(
    private val owner: SheetController,
    private val onDismiss: () -> Any?,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        owner.prepare()
        // Only a swipe down by the user triggers onDismiss. Every other reason is ignored.
        if (owner.awaitDismissal() == DismissReason.SwipedDownByUser) {
            onDismiss()
        }
    }
}
