package unnamed

import androidx.sqlite.SQLiteConnection

/**
 * Packs several one-argument callbacks into one class; caseIndex picks the branch and fixes what
 * type target and p1 must be, since each branch casts both.
 */
class DelegatingFunction1(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                p1 as OutputStream2
                val c = PropertyLambda(0)
                FlowCollector2.createProperty(target as CameraWorkflow, c)
            }
            1 -> {
                val booleanValue = p1 as Boolean
                target as DocumentsScreenKey.State
                // A true argument sends ToggleOnEvent and false sends ToggleOffEvent through the
                // state's event sink.
                target.eventSink(if (booleanValue) ToggleOnEvent else ToggleOffEvent)
                Unit
            }
            2 -> {
                val floatValue = p1 as Float
                (target as ProgressSink).report(floatValue, null)
                Unit
            }
            3 -> {
                val h = p1 as DescriptorBuilder
                target as AnnotatedSerializer
                h.annotations = target.annotations
                Unit
            }
            4 -> {
                val intValue = p1 as Int
                target as GeneratedSerialDescriptor
                // Builds a label for element intValue, for example "name: kotlin.String"; intValue
                // must be a valid element index.
                target.elementNames[intValue] + ": " + target.elementDescriptor(intValue).serialName()
            }
            5 -> {
                DatabaseOwner.handle(target as DatabaseOwner, p1 as HandlerInput)
            }
            6 -> {
                val z = p1 as LazyItemsScope
                val b = UserAnswer.Option.entries
                val b2 = b.toTypedArray()
                val me = OptionKeyLambda(4)
                val c2 = b2.size
                // The option array is shared by the key, content-type and item lambdas, so all of
                // them index the same snapshot of the entries.
                val rd = ArrayKeyLambda(
                    me,
                    b2,
                    1
                )
                val nt = ArrayContentTypeLambda(ContentTypeDefaults.defaultType, b2)
                val ot = OptionItemContent(b2, target as Function1<*, *>)
                // The item count comes from the array size, so keys and content stay within range
                // of the same array.
                z.items(
                    c2,
                    rd,
                    nt,
                    ComposableBlock(-1043393750, true, ot)
                )
                Unit
            }
            7 -> {
                p1 as Float
                val function0 = target as Function0<*>
                (function0.invoke() as Number).toFloat()
            }
            else -> {
                // Every caseIndex that has no branch of its own lands here, so target must then be
                // the token string.
                val b = target as String
                val m = p1 as SQLiteConnection
                val m1 = m.prepare("DELETE FROM signatures WHERE token = ?")
                // The statement is closed in finally, even when bind or step throws.
                try {
                    m1.bindText(1, b)
                    m1.step()
                } finally {
                    m1.close()
                }
                Unit
            }
        }
    }
}
