package dordevik.actions

import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * Passes a clicked URL to the click handler for the current pane of [owner].
 */
class TimestampUpdateCoroutine(
    val owner: OwnerHolder,
    val label: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // One timestamp per run travels with the URL into the state effect.
        val date = Date()
        // The pane is read once at start, so a later pane change does not redirect this click.
        val pane = owner.stateFlow.value.pane
        val dispatchLambda = DispatchLambda(owner, label, date, 0)
        owner.clickableUrlHandler.handle(pane, label, dispatchLambda, emptyMap())
    }
}
