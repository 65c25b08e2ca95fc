package unnamed

class DerivedState<T>(
  val valueProvider: () -> T,
  val flow: ValueStream<T>,
) : StateHolder<T> {
  // Collectors are served from a state holder built over [flow] in a scope of their own.
  override suspend fun collect(d: StreamCollector<T>): Nothing = Scopes.runScoped {
    StreamOps.toStateHolder(StreamOps.normalized(flow), this).collect(d)
  }

  /**
   * Read on demand from the provider, not from the flow, so it may differ from the last collected
   * value.
   */
  override val value: T
    get() = valueProvider.invoke()
}
