package unnamed

import android.content.Context
import androidx.room.InvalidationTracker
import java.lang.reflect.Type
import java.util.Arrays
import java.util.TreeSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

open class CodepointTransformation : Bounds, Resettable, AdapterFactory, ExecutorProvider {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    fun applyTransform(t: Transform, f: Float, f2: Float) {
        // This always throws, whatever the arguments.
        throw NullPointerException()
    }

    override fun findAdapter(type: Class<*>): StatusProvider {
        throw IllegalStateException("This should never be called.")
    }

    override fun supportsType(type: Class<*>): Boolean {
        return false
    }

    override fun createContextHelper(j: ServiceContext): Any {
        return ContextHelper(j.get(Context::class.java))
    }

    override fun createSortedSet(): Any {
        return TreeSet<Any>()
    }

    override fun provide(): Any? {
        // The kind selects which value is read; any kind not listed falls through to the client
        // config.
        when (kind) {
            16 -> {
                val rl = Constants.values
                return Session.supplier.get().readValue()
            }
            17 -> {
                val rl2 = Constants.values
                return ConfigFlags.supplier.get().readFlag()
            }
            18 -> {
                return (ServiceFlags.instance.holder.value as ServiceConfig).current()
            }
            19 -> {
                val rl6 = Constants.values
                return Preferences.supplier.get().numericValue().toInt()
            }
            else -> {
                val rl7 = Constants.values
                return (ClientFlags.instance.holder.value as ClientConfig).read()
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            // Only kind 5, used by SINGLE_LINE, has a custom name.
            5 -> return "SingleLineCodepointTransformation"
            else -> return super.toString()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmField
        val SINGLE_LINE: CodepointTransformation =
            CodepointTransformation(5)

        fun PolymorphicModule.requireDecoder(
            decoder: CompositeDecoder,
            klassName: String?,
        ): ResultResolver {
            return findDeserializer(decoder, klassName)
                ?: Preconditions.failUnregistered(baseClass(), klassName)
        }

        fun PolymorphicModule.requireEncoder(
            encoder: Encoder,
            value: Any,
        ): SerializationSaver {
            val saver: SerializationSaver? = findSerializer(encoder, value)
            if (saver != null) return saver

            val subClass: KClass<out Any> = value::class
            val baseClass = baseClass()
            Preconditions.failUnregistered(baseClass, subClass.simpleName ?: subClass.toString())
        }

        fun findRootReceiver(w: LookaheadLayer): LookaheadLayer {
            var next: LayoutTreeNode = w.coordinator.node
            while (true) {
                // Climbs through each parent's lookahead root until a node has none; that node is
                // the outermost root.
                val lookaheadRoot: LayoutTreeNode? = next.parentNode()?.lookaheadRoot
                if (lookaheadRoot == null) {
                    break
                }
                val parentRoot: LayoutTreeNode = next.parentNode()?.lookaheadRoot!!
                next = next.parentNode()!!.lookaheadRoot!!
            }
            // Fails with a NullPointerException when the root has no lookahead layer.
            val rootLayer: LookaheadLayer = next.nodes.innerLayer.lookaheadLayer()!!
            return rootLayer
        }

        fun resolveOffset(bf: OffsetSource, offset: Long): Long {
            // Returns the offset unchanged whenever either coordinate source is missing or
            // detached.
            val w: PlacedLayout = bf.coordinates() ?: return offset
            val coordinator: PlacedLayout = bf.anchor.value as PlacedLayout? ?: return offset
            if (!w.isAttached() || !coordinator.isAttached()) {
                return offset
            }
            return w.positionOf(coordinator, offset)
        }

        fun jvmErasure(t: KClassifier): KClass<*> {
            if (t is KClass<*>) {
                return t // type classifiers themselves can be viewed as types
            } else if (t is KTypeParameter) {
                val upperBound: List<KType> = t.upperBounds

                // Prefer the first bound that is a class, neither an interface nor an annotation,
                // then the first bound, otherwise Any
                val firstClassBound: KType? = upperBound.firstOrNull { bound ->
                    val descriptor: ClassDescriptor? =
                        (bound as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                    descriptor != null &&
                            descriptor.kind != ClassKind.INTERFACE &&
                            descriptor.kind != ClassKind.ANNOTATION_CLASS
                }

                val kClass: KType = firstClassBound
                    ?: upperBound.firstOrNull()
                    ?: return Any::class

                return erasureOf(kClass)
            } else {
                // Only classes and type parameters can be erased; any other classifier is
                // rejected.
                throw MessageError("Cannot calculate JVM erasure for type: $t")
            }
        }

        fun erasureOf(lt: KType): KClass<*> =
            jvmErasure(lt.classifier ?: throw MessageError("Cannot calculate JVM erasure for type: $lt"))

        fun isAsciiDigit(c: Char): Boolean {
            return c in "0123456789"
        }

        fun createSequence(i: Int, shape: BorderShape): ShapeSequence {
            return ShapeSequence(i, shape, SequenceStorage())
        }

        fun checkParallelism(i: Int) {
            // Zero and negative levels are rejected.
            if (i < 1) {
                throw IllegalArgumentException(StringBuilder("Expected positive parallelism level, but got ").append(i).toString())
            }
        }

        // Drops zeros after the leading sign so that the first '-' after it ends up at index 11
        fun normalizeSignedNumber(i: Int, str: String): String {
            // Only applies when there is room for a sign, 11 digits and more, and the first
            // character is '+' or '-'.
            if (str.length >= i + 12 && "+-".contains(str[0])) {
                // Searching from 1 skips a leading '-' sign, so this finds the separator after the
                // number.
                val i2: Int = str.indexOf('-', 1)
                if (i2 >= 12) {
                    var i3: Int = 0
                    while (true) {
                        if (str[i3 + 1] != '0') break
                        i3++
                    }
                    // Stripping leading zeros would still leave the '-' at index 11 or later, so
                    // the string is returned unchanged.
                    if (i2 - i3 >= 12) {
                        return str
                    }
                    // Keeps the sign and drops the characters between it and the '-', leaving the
                    // '-' at index 11; for a '-' at 14 this is 4, dropping indices 1 to 3.
                    val end = i2 - 10
                    if (end < 1) {
                        throw IndexOutOfBoundsException("End index ($end) is less than start index (1).")
                    }
                    val str2: CharSequence = if (end == 1) {
                        str.subSequence(0, str.length)
                    } else {
                        // Capacity matches the result length, since i2 - 11 characters are
                        // removed.
                        StringBuilder(str.length - (i2 - 11)).apply {
                            append(str, 0, 1)
                            append(str, end, str.length)
                        }
                    }
                    return str2.toString()
                }
            }
            return str
        }

        fun checkNoNullElements(i: Int, objs: Array<Any?>) {
            var index = 0
            // Only the first i elements are checked; the message gives the index of the first
            // null.
            while (index < i) {
                if (objs[index] == null) {
                    throw NullPointerException(
                        StringBuilder(20).append("at index ").append(index).toString()
                    )
                }
                index++
            }
        }

        fun formatTemplate(template: String, vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val tmplargs = args as Array<Any?>
            var i = 0
            while (i < tmplargs.size) {
                val arg = tmplargs[i]
                // Each argument is replaced in place by its string, so a failing toString is
                // caught here and never escapes from the formatting below.
                tmplargs[i] = if (arg == null) "null" else try {
                    arg.toString()
                } catch (e: Exception) {
                    val objectToString =
                        arg.javaClass.name + "@" + Integer.toHexString(
                            System.identityHashCode(arg)
                        )
                    Logger.getLogger("com.google.common.base.Strings")
                        .logp(
                            Level.WARNING,
                            "com.google.common.base.Strings",
                            "lenientToString",
                            "Exception during lenientFormat for $objectToString",
                            e
                        )
                    "<$objectToString threw ${e.javaClass.name}>"
                }
                i++
            }
            // Reserves about 16 characters per argument to limit reallocation.
            val builder: StringBuilder = StringBuilder(
                template.length +
                        16 * tmplargs.size
            )
            var templateStart = 0
            i = 0
            while (i < tmplargs.size) {
                val placeholderStart: Int = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(tmplargs[i])
                i++
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)
            // if we run out of placeholders, append the extra args in square braces
            if (i < tmplargs.size) {
                builder.append(" [")
                builder.append(tmplargs[i++])
                while (i < tmplargs.size) {
                    builder.append(", ")
                    builder.append(tmplargs[i++])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        fun getSimpleTypeName(type: Type): String {
            val fullName: String = type.toString()
            // Keeps only the text after the last '.'; generic arguments that contain dots are cut
            // as well.
            return fullName.split(".").last()
        }

        fun extractBits(value: Int, shift: Int): Int {
            // Returns the 5 bits at the shift; for value 0x3E0 and shift 5 this gives 31.
            return (value shr shift) and 0x1f
        }

        // Clamps the packed (x, y) float pair into the rectangle
        fun clampVector(vector: Long, rect: FloatRect): Long {
            val xBits = (vector shr 32).toInt()
            var x = rect.left
            // Comparisons are written negated so that a NaN coordinate fails both tests and is
            // kept as NaN instead of being clamped.
            if (!(Float.fromBits(xBits) < x)) {
                x = rect.right
                if (!(Float.fromBits(xBits) > x)) {
                    x = Float.fromBits(xBits)
                }
            }
            // The low 32 bits hold y; masking drops the sign extension that the shift left in the
            // high half.
            val yBits = (vector and 0xffffffffL).toInt()
            var y = rect.top
            if (!(Float.fromBits(yBits) < y)) {
                y = rect.bottom
                if (!(Float.fromBits(yBits) > y)) {
                    y = Float.fromBits(yBits)
                }
            }
            // Repacks x into the high 32 bits and y into the low 32 bits, the same layout as the
            // input.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        // Returns a copy with two elements inserted at the index
        fun insertElements(
            original: Array<Any?>,
            index: Int,
            first: Any?,
            second: Any?
        ): Array<Any?> {
            val result = arrayOfNulls<Any>(original.size + 2)
            ArrayUtil.copyIntoDefault(0, index, 6, original, result)
            // Shifts the elements from the index onward two places right to leave room for the two
            // inserted values.
            ArrayUtil.copyInto(index + 2, index, original.size, original, result)
            result[index] = first
            result[index + 1] = second
            return result
        }

        // Returns a copy without the two elements at the index
        fun removeElements(index: Int, elements: Array<Any?>): Array<Any?> {
            // The array must hold at least two elements from the index onward, or the size or copy
            // bounds become invalid.
            val result = arrayOfNulls<Any>(elements.size - 2)
            ArrayUtil.copyIntoDefault(0, index, 6, elements, result)
            // Moves the tail that starts after the removed pair down two places, to the index.
            ArrayUtil.copyInto(index, index + 2, elements.size, elements, result)
            return result
        }

        fun observeTables(
            db: RoomDatabase,
            tableNames: Array<String>,
            block: Function1<*, *>
        ): TableQueryFlow {
            val it: InvalidationTracker = db.invalidationTracker
            // Copies the names so that resolving them cannot change the caller's array.
            val names = Arrays.copyOf(tableNames, tableNames.size)
            val c2: TableObserverRegistry = it.c
            val candidateObservers = c2.resolveTableNames(names)
            val resolvedTableNames = candidateObservers.first as Array<String>
            val tableIds = candidateObservers.second as IntArray
            var multiInstanceFlow: MultiInstanceFlow? = null
            // Changes seen by this process's tracker
            var invalidations: FlowSource = BlockFlow(TableChangeProducer(c2, tableIds, resolvedTableNames, null))
            val invalidationTrackerReader: androidx.room.e? = it.j
            if (invalidationTrackerReader != null) {
                multiInstanceFlow = MultiInstanceFlow(invalidationTrackerReader.h_3, resolvedTableNames)
            }
            // Merge in changes reported by other instances when available
            if (multiInstanceFlow != null) {
                // Local and multi-instance invalidations are merged into one flow.
                val flows = arrayOf<FlowSource>(invalidations, multiInstanceFlow)
                val concurrency = MergeDefaults.concurrency
                invalidations = MergedFlow(
                    ArrayViews.iterableOf(flows),
                    EmptyCoroutineContext,
                    -2,
                    OverflowStrategy.SUSPEND
                )
            }
            // Buffers invalidations so that a slow query does not hold up change producers; the
            // bursts are collapsed before each query.
            val collapsedInvalidations = FlowOperators.buffer(invalidations, -1, 2)
            return TableQueryFlow(collapsedInvalidations, db, block, 0)
        }
    }
}
