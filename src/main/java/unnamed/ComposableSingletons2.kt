package unnamed

public object ComposableSingletons2 {
  /**
   * Created once and shared, so every caller passes the same instance of this empty content.
   */
  @JvmField
  public val `lambda-1`: Brush = Brush(142342303, false, object : ComposableContent {
    override fun invoke(scope: Any?, modifier: Any?, composer: Any?, changed: Any?): Any? {
      scope as ContentScope
      modifier as androidx.compose.ui.d
      composer as Composer
      // The content is empty; only skip the group when the composer allows it.
      if (((changed as Number).toInt() and 0x81) == 128 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      }
      return Unit
    }
  })
}
