/*
 * Suspend block that calls show() on the owner's sheet state.
 */
package app.flow

class DelayedAction(
    private val owner: SheetController,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.sheetState.show()
    }
}
