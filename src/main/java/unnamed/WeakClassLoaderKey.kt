package unnamed

import java.lang.ref.WeakReference

class WeakClassLoaderKey(classLoader: ClassLoader) {

  val classLoaderRef = WeakReference<ClassLoader>(classLoader)

  /** Always equal to [System.identityHashCode] of the [ClassLoader]. */
  val identityHash = System.identityHashCode(classLoader)

  /**
   * Keys whose loaders were both collected compare equal, as both references yield null.
   */
  override fun equals(other: Any?): Boolean =
    other is WeakClassLoaderKey && classLoaderRef.get() === other.classLoaderRef.get()

  /**
   * Fixed at construction, so the hash stays stable after collection.
   */
  override fun hashCode(): Int = identityHash

  override fun toString(): String = classLoaderRef.get()?.toString() ?: "<null>"
}
