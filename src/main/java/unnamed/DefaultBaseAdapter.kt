package unnamed

open class DefaultBaseAdapter() : BaseAdapter(0) {
  /**
   * The Int argument is ignored; the base is always built with 0.
   */
  constructor(i: Int) : this() {
  }
}
