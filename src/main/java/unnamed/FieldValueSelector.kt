package unnamed

class FieldValueSelector : (ContentHolder) -> Any? {
  override fun invoke(holder: ContentHolder): Any? = holder.content

  companion object {
    /**
     * One shared instance, since the selector keeps no state.
     */
    val FIELD_GETTER = FieldValueSelector()
  }
}
