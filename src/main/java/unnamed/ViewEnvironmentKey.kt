package unnamed

public abstract class ViewEnvironmentKey<T: Any>(public val type: ScalarValue<T>) {
  public abstract fun defaultValue(): T

  /**
   * Merges two [T]s.
   *
   * If not overridden, simply returns [right].
   */
  public open fun merge(
    left: T,
    right: T
  ): T = right

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Keys match only when they are the same concrete class and have equal types.
    if (other == null || this::class != other::class) return false

    other as ViewEnvironmentKey<*>

    return type == other.type
  }

  override fun hashCode(): Int {
    return type.hashCode()
  }

  override fun toString(): String {
    return "${this::class.simpleName}(${type.description})"
  }
}
