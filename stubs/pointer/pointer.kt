// Stand-in for Compose's pointer tracking.
package pointer

import kotlinx.coroutines.flow.StateFlow

/** Maps a packed pointer position to what lies there. */
fun interface PositionMapper {
    fun map(packed: Long): Any?
}

/** The pointer's current position (a packed offset) and the mapper for it. */
class PointerTracker(val position: StateFlow<*>, val mapper: PositionMapper)
