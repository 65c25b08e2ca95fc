package unnamed

import androidx.sqlite.SQLiteConnection

public class DeleteByIdsCallable(
  public val kind: Int,
  public val first: Any?,
  public val second: Any?,
) : (Any?) -> Any? {
  override fun invoke(input: Any?): Any? {
    // The kind selects one of several unrelated actions, and first and second are cast to what
    // that branch expects. A mismatch throws ClassCastException.
    when (kind) {
      0 -> {
        input as Unit
        val listener = second as Listener
        val adapter = ListenerAdapter(listener, 2)
        return registerListener(first as ListenerHost, adapter)
      }
      1 -> {
        input as EffectScope
        val store = first as EntryStore
        val entry = second as KeyedScope.KeyedEntry
        return DisposeAction(1, store, entry)
      }
      2 -> {
        val builder = input as DescriptorBuilder
        val firstDescriptor = (first as ElementSerializer).descriptor
        // Adds two elements named "first" and "second", in that order.
        builder.element("first", firstDescriptor, EmptyElementList)
        builder.element("second", (second as ElementSerializer).descriptor, EmptyElementList)
        return Unit
      }
      3 -> {
        val scope = input as StateStore.EventScope
        val target = first as ImageTarget
        val state = second as OrganizeScreenState
        // Both targets copy the list state's flags and differ only in the image scope.
        scope.state = when (target) {
          is ImageTarget.All -> {
            val current = state as ImageListState
            ImageActionState(
              current.images,
              ImageScope.All,
              null,
              current.isEditable,
              current.isDeletable,
              current.isRotatable,
              current.isShareable,
              current.isExtractable,
              current.isSplittable
            )
          }
          is ImageTarget.Single -> {
            val current = state as ImageListState
            ImageActionState(
              current.images,
              ImageScope.Single(target.image),
              null,
              current.isEditable,
              current.isDeletable,
              current.isRotatable,
              current.isShareable,
              current.isExtractable,
              current.isSplittable
            )
          }
        }
        return Unit
      }
      else -> {
        val ids = second as List<*>
        val connection = input as SQLiteConnection
        val statement = connection.prepare(first as String)
        try {
          // SQL parameters start at 1. Ids bind in list order, so the statement needs one
          // placeholder per id.
          var index = 1
          for (id in ids) {
            statement.bindLong(index, (id as Number).toLong())
            index++
          }
          statement.step()
        } finally {
          statement.close()
        }
        return Unit
      }
    }
  }
}
