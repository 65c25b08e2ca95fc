package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class DerivedState<T>(
  val valueProvider: () -> T,
  val flow: StateFlow<T>,
) : StateFlow<T> {
  // Collectors are served from [flow], which already holds distinct values only.
  override suspend fun collect(d: FlowCollector<T>): Nothing = flow.collect(d)

  override val replayCache: List<T>
    get() = listOf(value)

  /**
   * Read on demand from the provider, not from the flow, so it may differ from the last collected
   * value.
   */
  override val value: T
    get() = valueProvider.invoke()
}
