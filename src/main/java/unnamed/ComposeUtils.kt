package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import androidx.compose.ui.Modifier
import com.dalnezo.app.android.R
import java.util.Collections
import java.util.SortedSet
import java.util.TreeMap
import kotlin.coroutines.EmptyCoroutineContext

class ComposeUtils(@JvmField val kind: Int) : InstanceConstructor, ValueSupplier {

    companion object {
        @JvmField
        val VECTOR_DRAWABLE_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight
        )

        @JvmField
        val GROUP_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY
        )

        @JvmField
        val PATH_ATTRS = intArrayOf(
            android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType
        )

        @JvmField
        val CLIP_PATH_ATTRS = intArrayOf(android.R.attr.name, android.R.attr.pathData)

        @JvmField
        val CLOSED = NamedMarker("CLOSED")

        @JvmField
        val DEFAULT_INSTANCE = ComposeUtils(5)

        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, elements: Collection<*>): Boolean {
            val elementsComparator: Comparator<*>?
            if (elements is SortedSet<*>) {
                elementsComparator = elements.comparator() ?: NaturalOrder.INSTANCE
            } else {
                if (elements !is ComparatorSortedCollection) {
                    return false
                }
                elementsComparator = elements.comparator()
            }
            return comparator == elementsComparator
        }

        /** Packs two ints into one long, [first] in the high 32 bits. */
        @JvmStatic
        fun packInts(first: Int, second: Int): Long {
            // The low word is masked so a negative second value cannot sign-extend over the high
            // word; packInts(1, -1) gives 0x00000001FFFFFFFF.
            return (second.toLong() and 0xffffffffL) or (first.toLong() shl 32)
        }

        @JvmStatic
        fun containsLetterOrNonAscii(text: String): Boolean {
            for (i in 0 until text.length) {
                val ch = text[i]
                if (ch.code >= 128 || Character.isLetter(ch)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun mapCursorOffset(offset: Int, previousOffset: Int, state: TransformedTextState): Long {
            // An offset of -1 passes through with previousOffset in the high word and all ones in
            // the low word.
            if (offset == -1) {
                return (previousOffset.toLong() shl 32) or (0xffffffffL and -1L)
            }
            val movingForward = offset > previousOffset
            val transformation = state.transformState?.value as TransformedTextState.Transformation?
            val mapping = transformation?.offsetMapping
            val sourceRange = if (mapping != null) {
                mapping.mapOffset(offset, false)
            } else {
                CommonHelpers.textRange(offset, offset)
            }
            val transformedRange = state.mapRange(sourceRange)
            // The case is chosen by whether the source range and the mapped range are each
            // collapsed; the when below branches on this ordinal, so the enum order matters.
            val ordinal = (if (PackedTextRange.isCollapsed(sourceRange) && PackedTextRange.isCollapsed(transformedRange)) OffsetMappingType.Untransformed
            else if (!PackedTextRange.isCollapsed(sourceRange) && !PackedTextRange.isCollapsed(transformedRange)) OffsetMappingType.Replacement
            else if (PackedTextRange.isCollapsed(sourceRange) && !PackedTextRange.isCollapsed(transformedRange)) OffsetMappingType.Insertion
            else OffsetMappingType.Deletion).ordinal
            return when (ordinal) {
                0 -> AffinityOffset.pack(offset, if (movingForward) OffsetAffinity.Start else OffsetAffinity.End)
                // For a replacement, the cursor snaps to whichever end of the replaced range lies
                // in the direction of travel, unless it already sits on the near edge.
                1 -> if (movingForward) {
                    if (offset == (transformedRange shr 32).toInt()) {
                        AffinityOffset.pack(offset, OffsetAffinity.Start)
                    } else {
                        AffinityOffset.pack((transformedRange and 0xffffffffL).toInt(), OffsetAffinity.End)
                    }
                } else {
                    if (offset == (transformedRange and 0xffffffffL).toInt()) {
                        AffinityOffset.pack(offset, OffsetAffinity.End)
                    } else {
                        AffinityOffset.pack((transformedRange shr 32).toInt(), OffsetAffinity.Start)
                    }
                }
                2 -> if (movingForward) {
                    AffinityOffset.pack((transformedRange and 0xffffffffL).toInt(), OffsetAffinity.Start)
                } else {
                    AffinityOffset.pack((transformedRange shr 32).toInt(), OffsetAffinity.End)
                }
                // Deleted text has no position of its own, so the offset is packed with all ones
                // in the low word, as for -1.
                3 -> (offset.toLong() shl 32) or (0xffffffffL and -1L)
                else -> throw InternalRuntimeException(0)
            }
        }

        @JvmStatic
        fun clip(modifier: Modifier, shape: ClipShape): Modifier {
            return androidx.compose.ui.graphics.a.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
        }

        @JvmStatic
        fun clipToBounds(modifier: Modifier): Modifier {
            return androidx.compose.ui.graphics.a.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

        @JvmStatic
        fun collectAsState(flow: FlowSource, initial: Boolean?, composer: UiComposer): MutableValueState {
            val context = EmptyCoroutineContext
            val changed = composer.changed(context) or composer.changed(flow)
            var collectBlock = composer.rememberedValue()
            val empty = UiComposer.Companion.EMPTY
            // The collect block is rebuilt when the flow or context changes; the state object
            // itself is kept, so its last value survives a new flow.
            if (changed || collectBlock === empty) {
                collectBlock = CollectFlowBlock(context, flow, null)
                composer.updateRememberedValue(collectBlock)
            }
            val collect = collectBlock as Function2<*, *, *>
            var rememberedState = composer.rememberedValue()
            if (rememberedState === empty) {
                rememberedState = createState(initial)
                composer.updateRememberedValue(rememberedState)
            }
            val state = rememberedState as MutableValueState
            val collectChanged = composer.changed(collect)
            var updateBlock = composer.rememberedValue()
            if (collectChanged || updateBlock === empty) {
                updateBlock = UpdateStateBlock(state, null, collect)
                composer.updateRememberedValue(updateBlock)
            }
            // The effect is keyed on the flow and context, so changing either cancels the old
            // collection and starts a new one.
            Effects.launchedEffectForKeys(flow, context, updateBlock as Function2<*, *, *>, composer)
            return state
        }

        @JvmStatic
        fun derivedStateObservers(): GrowableVector<DerivedStateObserver> {
            val holder = DerivedStateRegistry.observers
            var observers = holder.get()
            if (observers == null) {
                observers = GrowableVector(0, arrayOfNulls<DerivedStateObserver>(0))
                holder.set(observers)
            }
            return observers
        }

        @JvmStatic
        fun derivedStateOf(policy: StatePolicy, calculation: () -> Any?): DerivedStateValue<Any?> {
            val nestingLevel = DerivedStateRegistry.nestingLevel
            return DerivedStateValue(policy, calculation)
        }

        @JvmStatic
        fun derivedStateOf(calculation: () -> Any?): DerivedStateValue<Any?> {
            val nestingLevel = DerivedStateRegistry.nestingLevel
            return DerivedStateValue(null, calculation)
        }

        @JvmStatic
        fun findSegment(start: LinkedSegment, id: Long, createSegment: (Long, LinkedSegment) -> Any?): Any {
            var segment = start
            // Walks forward until it reaches a live segment whose id is at least the requested id;
            // removed segments are skipped even when their id already matches.
            while (segment.id < id || segment.isRemoved()) {
                val next = ConcurrentLinkedNode.NEXT_UPDATER.get(segment)
                val closed = CLOSED
                // Once the chain is closed no segment is created, and the CLOSED marker is
                // returned instead of a segment.
                if (next === closed) {
                    return closed
                }
                var nextSegment = next as LinkedSegment?
                if (nextSegment == null) {
                    // The new segment is always given the next consecutive id after the current
                    // one, so ids along the chain never skip.
                    nextSegment = createSegment(segment.id + 1L, segment) as LinkedSegment
                    var linked = false
                    do {
                        // The link only succeeds while next is still null; if the current segment
                        // was removed meanwhile, it is unlinked now so it does not stay in the
                        // chain.
                        if (ConcurrentLinkedNode.NEXT_UPDATER.compareAndSet(segment, null, nextSegment)) {
                            if (segment.isRemoved()) {
                                segment.remove()
                            }
                            linked = true
                            break
                        }
                    } while (ConcurrentLinkedNode.NEXT_UPDATER.get(segment) == null)
                    // Another thread linked a segment first; read it on the next pass.
                    if (!linked) {
                        continue
                    }
                }
                segment = nextSegment
            }
            return segment
        }

        @JvmStatic
        fun entryPointFromApplication(context: Context, entryPoint: Class<*>): Any? {
            val applicationContext = context.applicationContext
            val application: Application
            if (applicationContext is Application) {
                application = applicationContext
            } else {
                var current: Context? = applicationContext
                // Unwraps base contexts until an Application is found; a context chain that ends
                // in a non-wrapper throws rather than returning null.
                do {
                    if (current !is ContextWrapper) {
                        throw IllegalStateException("Could not find an Application in the given context: $applicationContext")
                    }
                    current = current.baseContext
                } while (current !is Application)
                application = current as Application
            }
            return CommonHelpers.entryPointOf(entryPoint, application)
        }

        @SuppressLint("BanUncheckedReflection")
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            try {
                // Looked up by reflection so that platforms without this class fall into the catch
                // and yield an empty set.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
                if (result == null) {
                    return Collections.EMPTY_SET
                }
                val set = result as Set<*>
                for (item in set) {
                    // A single element that is not an IntArray makes the whole result empty rather
                    // than partly filtered.
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun getParentOrViewTreeDisjointParent(view: View): ViewParent? {
            val parent = view.parent
            if (parent != null) {
                return parent
            }
            // A view detached from the hierarchy can still report a parent set under this tag.
            val tag = view.getTag(R.id.view_tree_disjoint_parent)
            if (tag is ViewParent) {
                return tag
            }
            return null
        }

        @JvmStatic
        fun hasLinkAnnotations(text: StyledText): Boolean {
            val length = text.content.length
            val annotations = text.annotations
            if (annotations != null) {
                val size = annotations.size
                for (i in 0 until size) {
                    val range = annotations[i] as StyledText.Range<*>
                    // Only links overlapping the text range [0, length) count, so annotations
                    // lying wholly outside the content are ignored.
                    if (range.item is LinkAnnotationItem && RangeUtils.intersects(0, length, range.start, range.end)) {
                        return true
                    }
                }
            }
            return false
        }

        /** Returns the 5-bit segment of [index] that starts at [shift]. */
        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            return (index shr shift) and 0x1f
        }

        @JvmStatic
        fun createState(value: Any?): SnapshotValueState<Any?> {
            val policy = EqualityPolicy.STRUCTURAL
            return SnapshotValueState(value, policy)
        }

        /** Adds the packed int offset [intOffset] to the packed float offset [offset]. */
        @JvmStatic
        fun offsetPlusIntOffset(offset: Long, intOffset: Long): Long {
            // The int x is added as a float; e.g. (1.5, 2.0) plus (3, -1) gives (4.5, 1.0).
            val x = Float.fromBits((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val y = Float.fromBits((offset and 0xffffffffL).toInt()) + (intOffset and 0xffffffffL).toInt()
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun produceState(composer: UiComposer, initial: Any?, producer: Function2<*, *, *>): MutableValueState {
            var rememberedState = composer.rememberedValue()
            val empty = UiComposer.Companion.EMPTY
            if (rememberedState === empty) {
                rememberedState = createState(initial)
                composer.updateRememberedValue(rememberedState)
            }
            val state = rememberedState as MutableValueState
            val key = Unit
            val changed = composer.changed(producer)
            var produceBlock = composer.rememberedValue()
            if (changed || produceBlock === empty) {
                produceBlock = ProduceStateBlock(state, null, producer)
                composer.updateRememberedValue(produceBlock)
            }
            // Keyed on Unit, so the producer launches once; a new producer lambda replaces the
            // block but does not restart the effect.
            Effects.launchedEffectForKey(composer, key, produceBlock as Function2<*, *, *>)
            return state
        }

        @JvmStatic
        fun rememberUpdatedState(value: Any?, composer: UiComposer): MutableValueState {
            var rememberedState = composer.rememberedValue()
            if (rememberedState === UiComposer.Companion.EMPTY) {
                rememberedState = createState(value)
                composer.updateRememberedValue(rememberedState)
            }
            val state = rememberedState as MutableValueState
            // The value is written on every call, so readers of the state always see the latest
            // argument without the state being recreated.
            state.value = value
            return state
        }

        /** Rounds both coordinates of the packed float offset [offset] to a packed int offset. */
        @JvmStatic
        fun roundOffset(offset: Long): Long {
            // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2.
            val x = Math.round(Float.fromBits((offset shr 32).toInt()))
            return (Math.round(Float.fromBits((offset and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or (x.toLong() shl 32)
        }

        @JvmStatic
        fun snapshotFlow(block: () -> Any?): BlockFlow<Any?> {
            val body = SnapshotFlowBlock(block, null)
            return BlockFlow(body)
        }

        /** For every 3-bit group, the middle bit becomes the OR and the high bit the AND of the group's two upper bits. */
        @JvmStatic
        fun normalizeChangedFlags(flags: Int): Int {
            val middleBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // Example for one group: bits 0b010 (middle only) become 0b010, bits 0b100 (high only)
            // become 0b010, and 0b110 becomes 0b110; the lowest bit of each group passes through
            // unchanged.
            return flags and 0xc9249249.toInt() or (highBits shr 1 or middleBits) or (middleBits shl 1 and highBits)
        }

        @JvmStatic
        fun callFunction(target: ScriptObject, call: CallExpression, context: ScriptContext, args: ArrayList<Any?>): ScriptValue {
            val name = call.name
            if (target.hasProperty(name)) {
                val member = target.getProperty(name)
                if (member !is ScriptFunction) {
                    throw IllegalArgumentException(StringConcat.append(name, " is not a function"))
                }
                return member.call(context, args)
            }
            // hasOwnProperty is handled only when the object has no property of that name, so an
            // own member with that name shadows it.
            if ("hasOwnProperty" != name) {
                throw IllegalArgumentException(StringJoin.join("Object has no function ", name))
            }
            ArgumentChecks.requireCount("hasOwnProperty", args, 1)
            val property = args[0] as ScriptValue
            // The argument is evaluated first and its string value used as the property name.
            if (target.hasProperty(context.evaluator.evaluate(context, property).stringValue())) {
                return ScriptValue.TRUE_VALUE
            }
            return ScriptValue.FALSE_VALUE
        }
    }

    override fun get(): Any? {
        when (kind) {
            // Each kind selects one flag value; any kind not listed falls back to the measurement
            // default value.
            19 -> {
                val flags: List<*> = FlagRegistry.ALL_FLAGS
                return (ConfigFlagsHolder.INSTANCE.delegate.value as ConfigFlags).isActive()
            }
            20 -> {
                val flags: List<*> = FlagRegistry.ALL_FLAGS
                return MeasurementFlagsHolder.SUPPLIER.get().enabled()
            }
            21 -> {
                val flags: List<*> = FlagRegistry.ALL_FLAGS
                return MeasurementFlagsHolder.SUPPLIER.get().maxCount().toInt()
            }
            23 -> {
                val flags: List<*> = FlagRegistry.ALL_FLAGS
                return MeasurementFlagsHolder.SUPPLIER.get().endpoint()
            }
            24 -> {
                val flags: List<*> = FlagRegistry.ALL_FLAGS
                return LimitFlagsHolder.SUPPLIER.get().limit().toInt()
            }
            else -> {
                val flags: List<*> = FlagRegistry.ALL_FLAGS
                return MeasurementFlagsHolder.SUPPLIER.get().defaultValue()
            }
        }
    }

    override fun construct(): Any? = TreeMap<Any, Any>()

    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
