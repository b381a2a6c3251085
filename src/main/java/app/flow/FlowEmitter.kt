/*
 * Suspend block that calls hide() on the owner's sheet state.
 */
package app.flow

class FlowEmitter(
    private val owner: SheetController,
) : suspend () -> Unit {
    override suspend fun invoke() {
        owner.sheetState.hide()
    }
}
