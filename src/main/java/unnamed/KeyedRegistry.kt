package unnamed

import java.util.HashMap

/**
 * An implementation of [StateRegistry] that keeps the restored values and the registered value
 * providers per key. [getFirst] hands out the first restored value of a key and keeps the
 * remaining ones for later calls with the same key.
 *
 * Each registration requires a non-blank [key], but the keys do not have to be unique.
 */
internal class KeyedRegistry(
  restored: Map<String, List<Any?>>?,
  private val predicate: (Any) -> Boolean
) : StateRegistry {

  /**
   * Null when nothing was restored, so getFirst and getAll skip it. putAll copies the entries, so
   * later removals leave the caller's map unchanged.
   */
  private val values: MutableHashTable<String, List<Any?>>? =
    if (restored.isNullOrEmpty()) null
    else MutableHashTable<String, List<Any?>>(restored.size).apply { putAll(restored) }
  private var registrations: MutableHashTable<String, MutableList<() -> Any?>>? = null

  override fun getFirst(key: String): Any? {
    val values = values
    // The key is removed first and put back only with the remainder. For example, restored
    // ["a","b","c"] gives "a" and keeps ["b","c"]; once the last value is taken, the key is gone.
    val list = values?.remove(key)
    if (list.isNullOrEmpty()) {
      return null
    }
    // Keep the remaining values for the next call with the same key.
    if (list.size > 1 && values != null) {
      values[key] = list.subList(1, list.size)
    }
    return list[0]
  }

  override fun register(key: String, valueProvider: () -> Any?): StateRegistry.Entry {
    // Keys that are empty or whitespace only, such as "" or "  ", are rejected.
    require(key.any { !it.isWhitespace() }) { "Registered key is empty or blank" }
    val registrations = registrations
      ?: mutableHashTableOf<String, MutableList<() -> Any?>>().also { registrations = it }
    val list = registrations[key] ?: mutableListOf<() -> Any?>().also { registrations[key] = it }
    list += valueProvider

    // The entry shares this table, so unregister sees providers added later under the same key.
    return Registration(registrations, key, valueProvider)
  }

  override fun getAll(): Map<String, List<Any?>> {
    val values = values
    val registrations = registrations
    if (values == null && registrations == null) {
      return emptyMap()
    }
    val map = HashMap<String, List<Any?>>((values?.size ?: 0) + (registrations?.size ?: 0))
    values?.forEach { key, list -> map[key] = list }
    // Registered keys are written after restored ones, so they replace restored values with the
    // same key.
    registrations?.forEach { key, list ->
      if (list.size == 1) {
        val value = list[0].invoke()
        // A single provider that returns null is not saved.
        if (value != null) {
          // Throws IllegalStateException when the predicate rejects the value.
          check(matches(value)) { value.cannotSaveMessage() }
          map[key] = listOf(value)
        }
      } else {
        // With several providers every result is kept, nulls included, so positions match.
        map[key] = List(list.size) { index ->
          val value = list[index].invoke()
          if (value != null) {
            check(matches(value)) { value.cannotSaveMessage() }
          }
          value
        }
      }
    }
    return map
  }

  override fun matches(value: Any): Boolean = predicate(value)

  private class Registration(
    private val registrations: MutableHashTable<String, MutableList<() -> Any?>>,
    private val key: String,
    private val valueProvider: () -> Any?
  ) : StateRegistry.Entry {

    override fun unregister() {
      val list = registrations.remove(key)
      // don't save callback anymore.
      list?.remove(valueProvider)
      // Put the list back only while it still holds callbacks, so that no empty entries are kept.
      if (!list.isNullOrEmpty()) {
        registrations[key] = list
      }
    }
  }
}
