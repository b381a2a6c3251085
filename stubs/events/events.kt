// Stand-in for the payment SDK's sheet events.
package events

object ClosedEvent {
    val INSTANCE get() = this
}

/** The configuration of an event source: the listener its events go to, if any. */
class EventSourceConfig(val listener: ((Any) -> Unit)?)

class EventSource(val config: EventSourceConfig)
