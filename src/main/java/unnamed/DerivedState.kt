package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class DerivedState<T>(
  val valueProvider: () -> T,
  val flow: ValueStream<T>,
) : StateHolder<T> {
  // Collectors are served from [flow], which already holds distinct values only.
  override suspend fun collect(d: StreamCollector<T>): Nothing = flow.collect(d)

  override val replayCache: List<T>
    get() = listOf(value)

  /**
   * Read on demand from the provider, not from the flow, so it may differ from the last collected
   * value.
   */
  override val value: T
    get() = valueProvider.invoke()
}
