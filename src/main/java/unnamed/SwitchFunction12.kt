package unnamed

import androidx.sqlite.SQLiteStatement

class SwitchFunction12(val kind: Int) : Function1<Any?, Any?> {
  /**
   * Picks the behaviour by kind; each branch casts its argument to the type it expects, so a wrong
   * argument throws ClassCastException.
   */
  override operator fun invoke(p0: Any?): Any? = when (kind) {
    0 -> {
      val scope = p0 as EventScope
      scope.apply(EventTypes.Default)
      kotlin.Unit
    }
    1 -> {
      val pageState = p0 as PageState
      pageState.item.key()
    }
    2 -> {
      val document = p0 as Document
      "document"
    }
    3 -> {
      val updateEvent = p0 as UpdateEvent
      kotlin.Unit
    }
    4 -> {
      val item = p0 as ViewHolderItem
      ViewUtils.update(item, 0)
      kotlin.Unit
    }
    5 -> {
      val capturedImage = p0 as CapturedImage
      kotlin.Unit
    }
    6 -> {
      // Throws on a null argument, even though this branch always returns null.
      p0!!
      null
    }
    else -> {
      // Any kind outside 0 to 6 is treated as a cursor read.
      val cursor = p0 as SQLiteStatement
      cursor.value()
    }
  }
}
