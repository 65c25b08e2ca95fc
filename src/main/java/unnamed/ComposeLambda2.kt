package unnamed

import kotlin.reflect.KFunction1

class ComposeLambda2(
    @JvmField val content: ContentState<Any>?,
    @JvmField val scope: CompositionScope
) : BindingInflater {

    /**
     * o is the content scope, o1 the composer and o2 the change flags. The body is skipped only
     * when the flags masked with 0x11 equal 16 and the composer is skipping; otherwise the content
     * renders.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        o as ContentScope
        val composer = o1 as Composer
        if (((o2 as Number).toInt() and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val content = this.content
            val contentValue: ContentValue<Any>? = if (content != null) content.value() else null
            // With no content or no value, an empty replace group is still opened and closed, so
            // every branch emits a group.
            if (contentValue == null) {
                composer.startReplaceGroup(868849393)
                composer.endReplaceGroup()
            } else {
                val empty = Composer.Companion.Empty
                if (contentValue is ComposableSlot<*>) {
                    composer.startReplaceGroup(1164567430)
                    composer.startReplaceGroup(-1979128232)
                    val changed = composer.changed(content)
                    var remembered = composer.rememberedValue()
                    // A new finish reference is stored only when content changed or nothing is
                    // remembered yet. Otherwise the remembered reference is reused, so repeated
                    // renders receive the same callback.
                    if (changed || remembered === empty) {
                        // content cannot be null here because contentValue was read from it.
                        val reference = content!!::finish
                        composer.updateRememberedValue(reference)
                        remembered = reference
                    }
                    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
                    val finish = remembered as KFunction1<Any?, Unit>
                    composer.endReplaceGroup()
                    // the slot is shown without the remembered finish callback
                    contentValue.show()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(868853090)
                    composer.startReplaceGroup(868853337)
                    val changed = composer.changed(content)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        val reference = content!!::finish
                        composer.updateRememberedValue(reference)
                        remembered = reference
                    }
                    @Suppress("UNCHECKED_CAST")
                    val finish = remembered as KFunction1<Any?, Unit>
                    composer.endReplaceGroup()
                    contentValue.render(ContentCallbacks.FinishWrapper(finish), composer)
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
