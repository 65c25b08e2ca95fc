package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** For work that lives as long as the process: a failed child doesn't cancel the others. */
fun defaultCoroutineContext(): CoroutineContext = SupervisorJob() + Dispatchers.Default
