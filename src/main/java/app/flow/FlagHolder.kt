package app.flow

import kotlinx.coroutines.flow.StateFlow

/** Holds a flag: a state whose current value is read. */
class FlagHolder(val flag: StateFlow<*>)
