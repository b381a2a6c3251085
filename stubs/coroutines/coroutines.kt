// Stand-in for the host's task scope: a coroutine scope that suspend blocks run in.
package coroutines

import kotlinx.coroutines.CoroutineScope

class TaskScope(scope: CoroutineScope) : CoroutineScope by scope
