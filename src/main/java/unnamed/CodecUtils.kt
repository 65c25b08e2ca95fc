package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Size
import androidx.compose.runtime.Composer
import io.gallero.sdk.exceptions.camera.CodecFailedException
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks

class CodecUtils(@JvmField val kind: Int) : ValueSource, NoticeProducer, TypeCheckingProcedureCallbacks, EntrySaver {

    override fun assertEqualTypeConstructors(constructor: TypeConstructor, other: TypeConstructor): Boolean {
        return constructor == other
    }

    override fun create(container: ServiceContext): Any? {
        val service = container.get(RequiredService::class.java)
        return ServiceInstance()
    }

    override fun produce(): Any {
        return when (kind) {
            19 -> (PrimaryFlags.current.supplier.value as PrimaryFlagValues).read()
            else -> {
                FlagDefaults.names
                SecondaryFlags.supplier.get().read()
            }
        }
    }

    companion object {
        @JvmField
        val codec = StateCodec()
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)
        @JvmField
        var sharedRegistry: Registry? = null

        fun measureWeighted(
            policy: RowColumnPolicy, mainAxisMin: Int, crossAxisMin: Int, mainAxisMax: Int,
            crossAxisMax: Int, arrangementSpacing: Int, context: MeasureContext,
            measurables: List<*>, placeables: Array<MeasuredChild?>, count: Int
        ): MeasureOutcome {
            val spacing = arrangementSpacing.toLong()
            val sizes = IntArray(count)
            var crossAxisSpace = 0
            var weightChildrenCount = 0
            var fixedSpace = 0
            var spaceAfterLastNoWeight = 0
            var totalWeight = 0f

            // First iteration: measure children without weight and sum up the weights of the others
            for (i in 0 until count) {
                val child = measurables[i] as ChildMeasurable
                val weight = RowColumnHelpers.weightOf(RowColumnHelpers.parentDataOf(child))
                if (weight > 0.0f) {
                    totalWeight += weight
                    weightChildrenCount++
                } else {
                    val remaining = mainAxisMax - fixedSpace
                    var placeable = placeables[i]
                    if (placeable == null) {
                        // An unbounded main axis stays unbounded for children. Otherwise a child
                        // gets whatever is left, never less than 0.
                        val childMainAxisMax = if (mainAxisMax == Integer.MAX_VALUE) {
                            Integer.MAX_VALUE
                        } else {
                            if (remaining < 0) 0 else remaining
                        }
                        placeable = child.measure(policy.createConstraints(0, childMainAxisMax, crossAxisMax, false))
                    }
                    val mainAxisPlaceableSize = policy.mainAxisSize(placeable)
                    val crossAxisPlaceableSize = policy.crossAxisSize(placeable)
                    sizes[i] = mainAxisPlaceableSize
                    var spaceLeft = remaining - mainAxisPlaceableSize
                    if (spaceLeft < 0) {
                        spaceLeft = 0
                    }
                    // The gap after each unweighted child is kept for later. If no child is
                    // weighted, the trailing gap gets removed again.
                    spaceAfterLastNoWeight = Math.min(arrangementSpacing, spaceLeft)
                    fixedSpace += mainAxisPlaceableSize + spaceAfterLastNoWeight
                    crossAxisSpace = Math.max(crossAxisSpace, crossAxisPlaceableSize)
                    placeables[i] = placeable
                }
            }

            val weightedSpace: Int
            if (weightChildrenCount == 0) {
                fixedSpace -= spaceAfterLastNoWeight
                weightedSpace = 0
            } else {
                // Second iteration: share the remaining space among the weighted children
                val totalSpacing = (weightChildrenCount - 1) * spacing
                // The space left for weighted children is the max constraint, or the min when max
                // is unbounded, minus the fixed children and the gaps between weighted ones. It is
                // floored at 0.
                var remainingToTarget = (if (mainAxisMax != Integer.MAX_VALUE) mainAxisMax else mainAxisMin) - fixedSpace - totalSpacing
                if (remainingToTarget < 0L) {
                    remainingToTarget = 0L
                }
                val weightUnitSpace = remainingToTarget / totalWeight
                // Rounding each child's share can add up to more or less than the target. This
                // subtracts every rounded share, including the 0 shares of unweighted children, so
                // the leftover holds the rounding error.
                for (i in 0 until count) {
                    remainingToTarget -= Math.round(RowColumnHelpers.weightOf(RowColumnHelpers.parentDataOf(measurables[i] as ChildMeasurable)) * weightUnitSpace).toLong()
                }
                var weightedChildrenSpace = 0
                for (i in 0 until count) {
                    if (placeables[i] == null) {
                        val child = measurables[i] as ChildMeasurable
                        val parentData = RowColumnHelpers.parentDataOf(child)
                        val weight = RowColumnHelpers.weightOf(parentData)
                        if (!(weight > 0.0f)) {
                            InternalErrors.illegalState("All weights <= 0 should have placeables")
                        }
                        // Each weighted child soaks up one unit of the rounding leftover until it
                        // reaches 0. For example, a target of 10 split by weights 1,1,1 gives
                        // shares of 3 each, a leftover of 1, and sizes 4,3,3.
                        val remainder = java.lang.Long.signum(remainingToTarget)
                        remainingToTarget -= remainder.toLong()
                        val itemMainAxisSize = Math.max(0, Math.round(weight * weightUnitSpace) + remainder)
                        val weightedChildPlaceable = child.measure(
                            policy.createConstraints(
                                if ((parentData?.fill ?: true) && itemMainAxisSize != Integer.MAX_VALUE) itemMainAxisSize else 0,
                                itemMainAxisSize, crossAxisMax, true
                            )
                        )
                        val itemMainAxisPlaceableSize = policy.mainAxisSize(weightedChildPlaceable)
                        val itemCrossAxisPlaceableSize = policy.crossAxisSize(weightedChildPlaceable)
                        sizes[i] = itemMainAxisPlaceableSize
                        weightedChildrenSpace += itemMainAxisPlaceableSize
                        crossAxisSpace = Math.max(crossAxisSpace, itemCrossAxisPlaceableSize)
                        placeables[i] = weightedChildPlaceable
                    }
                }
                // The weighted block, including its gaps, is clamped to between 0 and the space
                // left after the fixed children.
                var space = (weightedChildrenSpace + totalSpacing).toInt()
                val available = mainAxisMax - fixedSpace
                if (space < 0) {
                    space = 0
                }
                if (space > available) {
                    space = available
                }
                weightedSpace = space
            }
            val totalSize = weightedSpace + fixedSpace
            // The final size is never below mainAxisMin, and it is floored at 0 when rounding or
            // clamping leaves it negative.
            val mainAxisLayoutSize = Math.max(if (totalSize < 0) 0 else totalSize, mainAxisMin)
            val crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0))
            val mainAxisPositions = IntArray(count)
            policy.populatePositions(mainAxisLayoutSize, context, sizes, mainAxisPositions)
            return policy.placeChildren(placeables, context, mainAxisPositions, mainAxisLayoutSize, crossAxisLayoutSize)
        }

        @Throws(IOException::class)
        fun inflateExactly(
            stream: FileInputStream, compressedSize: Int, uncompressedSize: Int
        ): ByteArray {
            val inflater = Inflater()
            return try {
                val result = ByteArray(uncompressedSize)
                val buffer = ByteArray(2048)
                var compressedBytesRead = 0
                var offset = 0
                // Input is fed in 2048-byte chunks until the stream ends or the compressed byte
                // count is reached. The result must be exactly compressedSize bytes consumed with
                // the inflater finished, or an IllegalStateException is thrown. If the data needs
                // a dictionary, the loop stops and the finished check fails.
                while (!inflater.finished() && !inflater.needsDictionary() && compressedBytesRead < compressedSize) {
                    val read = stream.read(buffer)
                    if (read < 0) {
                        throw IllegalStateException("Invalid zip data. Stream ended after " + compressedBytesRead + " bytes. Expected " + compressedSize + " bytes")
                    }
                    inflater.setInput(buffer, 0, read)
                    val len = uncompressedSize - offset
                    try {
                        // Writes never go past uncompressedSize. Output beyond that limit leaves
                        // the inflater unfinished, which is then reported.
                        offset += inflater.inflate(result, offset, len)
                        compressedBytesRead += read
                    } catch (e: DataFormatException) {
                        throw IllegalStateException(e.message)
                    }
                }
                if (compressedBytesRead != compressedSize) {
                    throw IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + compressedBytesRead)
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                result
            } finally {
                inflater.end()
            }
        }

        @Throws(IOException::class)
        fun writeShortLittleEndian(stream: ByteArrayOutputStream, value: Int) {
            writeLongLittleEndian(stream, value.toLong(), 2)
        }

        @Throws(IOException::class)
        fun writeLongLittleEndian(stream: ByteArrayOutputStream, value: Long, bytes: Int) {
            val array = ByteArray(bytes)
            for (i in 0 until bytes) {
                // Writes the lowest `bytes` bytes of value, least significant first. Writing
                // 0x1234 with 2 bytes gives 34 12.
                array[i] = ((value shr (i * 8)) and 0xFF).toByte()
            }
            stream.write(array)
        }

        @Throws(IOException::class)
        fun readExactly(stream: InputStream, size: Int): ByteArray {
            val array = ByteArray(size)
            var read = 0
            // Loops because read may return fewer bytes than asked for. End of stream before size
            // bytes have been read throws.
            while (read < size) {
                val count = stream.read(array, read, size - read)
                if (count < 0) {
                    throw IllegalStateException(StringHelpers.concat(size, "Not enough bytes to read: "))
                }
                read += count
            }
            return array
        }

        @Throws(IOException::class)
        fun readLittleEndianLong(stream: InputStream, size: Int): Long {
            val bytes = readExactly(stream, size)
            var result = 0L
            for (i in 0 until size) {
                // The & 0xFF masking stops a sign-extended negative byte from corrupting the
                // higher bits. The bytes 34 12 read back as 0x1234.
                result += (bytes[i].toLong() and 0xFF).shl(i * 8)
            }
            return result
        }

        fun checkIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // The size check comes only after a valid non-negative index, so a negative size gives
            // IllegalArgumentException rather than an index message.
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(StringHelpers.concat(size, "negative size: "))
                }
                message = LenientFormat.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = LenientFormat.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        fun checkRangeBounds(start: Int, end: Int, size: Int) {
            // Reports the start bound first and then the end bound; the order message appears only
            // when both are within range.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            LenientFormat.format("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            outOfBoundsMessage(end, size, "end index")
                        }
                    } else {
                        outOfBoundsMessage(start, size, "start index")
                    }
                )
            }
        }

        fun outOfBoundsMessage(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return LenientFormat.format("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(StringHelpers.concat(size, "negative size: "))
            }
            return LenientFormat.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        fun createCanvasHolder(bitmap: ImageBitmapHandle): AndroidCanvasWrapper {
            val emptyCanvas = CanvasHolder.emptyCanvas
            val w = AndroidCanvasWrapper().apply {
                internalCanvas = Canvas(BitmapConversions.toBitmap(bitmap))
            }
            return w
        }

        fun copyChildren(group: GroupNode, spec: VectorGroupSpec) {
            val size = spec.children.size
            for (i in 0 until size) {
                val node = spec.children[i]
                if (node is VectorPathSpec) {
                    val path = VectorPathComponent().apply {
                        pathData = node.pathData
                        hasPathParamChanges = true
                        invalidate()
                        drawPath.setFillType(node.fillType)
                        invalidate()
                        invalidate()
                        fill = node.fill
                        invalidate()
                        fillAlpha = node.fillAlpha
                        invalidate()
                        stroke = node.stroke
                        invalidate()
                        strokeAlpha = node.strokeAlpha
                        invalidate()
                        strokeLineWidth = node.strokeLineWidth
                        hasStrokeParamChanges = true
                        invalidate()
                        strokeLineCap = node.strokeLineCap
                        hasStrokeParamChanges = true
                        invalidate()
                        strokeLineJoin = node.strokeLineJoin
                        hasStrokeParamChanges = true
                        invalidate()
                        strokeLineMiter = node.strokeLineMiter
                        hasStrokeParamChanges = true
                        invalidate()
                        trimPathStart = node.trimPathStart
                        needsStrokeTrim = true
                        invalidate()
                        trimPathEnd = node.trimPathEnd
                        needsStrokeTrim = true
                        invalidate()
                        trimPathOffset = node.trimPathOffset
                        needsStrokeTrim = true
                        invalidate()
                    }
                    group.insertAt(i, path)
                } else if (node is VectorGroupSpec) {
                    val child = GroupNode().apply {
                        name = node.name
                        invalidate()
                        rotateFn = node.rotation
                        hasScaleParamChanges = true
                        invalidate()
                        scaledWidthPx = node.scaledWidth
                        hasScaleParamChanges = true
                        invalidate()
                        scaledHeightPx = node.scaledHeight
                        hasScaleParamChanges = true
                        invalidate()
                        pivotX = node.pivotX
                        hasScaleParamChanges = true
                        invalidate()
                        pivotY = node.pivotY
                        hasScaleParamChanges = true
                        invalidate()
                        scaleX = node.scaleX
                        hasScaleParamChanges = true
                        invalidate()
                        scaleY = node.scaleY
                        hasScaleParamChanges = true
                        invalidate()
                        translateX = node.translateX
                        hasTranslationParamChanges = true
                        invalidate()
                        translateY = node.translateY
                        hasTranslationParamChanges = true
                        invalidate()
                    }
                    copyChildren(child, node)
                    group.insertAt(i, child)
                }
            }
        }

        fun isExpanding(change: PointerChange): Boolean {
            return change.pressed && !change.previousPressed
        }

        fun isSettledFinal(change: PointerChange): Boolean {
            // This is a fresh press that has not been consumed.
            return !change.isConsumed() && change.pressed && !change.previousPressed
        }

        fun isPendingSettle(change: PointerChange): Boolean {
            return !change.pressed && change.previousPressed
        }

        fun isOutsideBounds(change: PointerChange, bounds: Long, padding: Long): Boolean {
            val touchFactor = if (change.type == 1) 1 else 0
            val position = change.position
            val x = Float.fromBits((position shr 32).toInt())
            val y = Float.fromBits((position and 0xFFFFFFFFL).toInt())
            val factor = touchFactor.toFloat()
            val paddingX = Float.fromBits((padding shr 32).toInt()) * factor
            val paddingY = Float.fromBits((padding and 0xFFFFFFFFL).toInt()) * factor
            // bounds and position pack x into the high 32 bits and y into the low 32 bits. Padding
            // adds to the bounds only when the pointer type is 1; for any other type the factor is
            // 0.
            return (x > (bounds shr 32).toInt() + paddingX) or (x < -paddingX) or (y < -paddingY) or
                (y > (bounds and 0xFFFFFFFFL).toInt() + paddingY)
        }

        fun getEffectiveDuration(change: PointerChange, ignoreConsumed: Boolean): Long {
            val previous = change.previousPosition
            var duration = OffsetMath.minus(change.position, previous)
            // Movement of a consumed change counts as zero unless ignoreConsumed is set.
            if (!(ignoreConsumed) && change.isConsumed()) {
                duration = 0L
            }
            return duration
        }

        fun createDefaultState(): DeferredJob<Any?> {
            val job = DeferredJob<Any?>(true)
            job.attachParent(null)
            return job
        }

        fun getContentRegistry(): ContentRegistry {
            // Double-checked lazy singleton. The inner null check stops two threads that both miss
            // the first check from each creating an instance.
            if (ContentRegistry.instance != null) {
                return ContentRegistry.instance!!
            }
            synchronized(ContentRegistry::class.java) {
                if (ContentRegistry.instance == null) {
                    ContentRegistry.instance = ContentRegistry()
                }
            }
            return ContentRegistry.instance!!
        }

        fun loadDrawable(context: Context, resId: Int): Drawable? {
            return DrawableLookup.get().getDrawable(context, resId)
        }

        val sharedTracker: UsageTracker
            get() {
                if (UsageTracker.instance != null) {
                    return UsageTracker.instance!!
                }
                synchronized(UsageTracker::class.java) {
                    if (UsageTracker.instance == null) {
                        UsageTracker.instance = UsageTracker()
                    }
                }
                return UsageTracker.instance!!
            }

        fun getLookupCache(): LookupCache {
            if (LookupCache.instance != null) {
                return LookupCache.instance!!
            }
            synchronized(LookupCache::class.java) {
                if (LookupCache.instance == null) {
                    LookupCache.instance = LookupCache()
                }
            }
            return LookupCache.instance!!
        }

        fun startUndispatched(
            coroutine: ScopedCoroutine, alwaysThrow: Boolean, receiver: ScopedCoroutine,
            function: Function2<Any?, Any?, Any?>?
        ): Any? {
            val result: Any? = try {
                if (function == null) {
                    // A DispatchFailure completes the coroutine with its cause and then rethrows
                    // it. Any other throwable turns into an exceptional result instead of leaving
                    // the call.
                    UninterceptedStart.startWrapped(function, receiver, coroutine)
                } else {
                    function.invoke(receiver, coroutine)
                }
            } catch (e: DispatchFailure) {
                val cause = e.wrapped
                coroutine.finishWithState(CompletedWithError(cause, false))
                throw cause
            } catch (e: Throwable) {
                CompletedWithError(e, false)
            }
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            // A result that did not suspend completes the coroutine at once. When the coroutine is
            // waiting on children, the call reports suspension instead.
            if (result !== suspended) {
                val state = coroutine.tryComplete(result)
                if (state !== ValueClassHelpers.completingWaitingChildren) {
                    coroutine.onUndispatchedCompletion()
                    if (state is CompletedWithError) {
                        // With alwaysThrow false, a timeout raised by this coroutine itself is
                        // returned or thrown as the body's own result rather than as the
                        // completion state.
                        if (!alwaysThrow) {
                            val cause = state.cause
                            // A timeout of this very coroutine is not rethrown
                            if (cause is TimeoutCancellation && cause.coroutine === coroutine) {
                                if (result is CompletedWithError) {
                                    throw result.cause
                                }
                                return result
                            }
                        }
                        throw state.cause
                    }
                    return ValueClassHelpers.unboxState(state)
                }
            }
            return suspended
        }

        fun getGoogleAppId(context: Context, packageName: String?): String? {
            Checks.notNull(context)
            val resources = context.resources
            // An empty or null package name falls back to the package resolved from the context.
            // An identifier of 0 means the resource does not exist.
            val identifier = resources.getIdentifier("google_app_id", "string", if (TextUtils.isEmpty(packageName)) PackageNames.resolve(context) else packageName)
            if (identifier == 0) {
                return null
            }
            return try {
                resources.getString(identifier)
            } catch (e: Resources.NotFoundException) {
                null
            }
        }

        fun lookupByKey(str: String?, which: Array<String?>, value: Array<String?>): String? {
            val min = Math.min(which.size, value.size)
            for (i in 0 until min) {
                val key = which[i]
                // null matches only a null key. Pairs beyond the shorter array are ignored.
                if ((str == null && key == null) || (str != null && str == key)) {
                    return value[i]
                }
            }
            return null
        }

        fun remapOrdinal(ord: Int): Int {
            return when (ord) {
                // Shifts ordinals 0..4 up by one; any other value maps to 0.
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        fun casLoop(updater: AtomicReferenceFieldUpdater<AtomicHolder, Any?>, holder: AtomicHolder, expected: Any?, update: Any?): Boolean {
            do {
                if (updater.compareAndSet(holder, expected, update)) {
                    return true
                }
            } while (updater.get(holder) === expected || updater.get(holder) === expected)
            return false
        }

        fun hashMix(h: Int): Int {
            // The 32-bit murmur3 mixing constants, applied to a single int.
            return Integer.rotateLeft(h * -862048943, 15) * 461845907
        }

        @Throws(IOException::class)
        fun deflate(bs: ByteArray): ByteArray {
            // Level 1 trades compression ratio for speed. The stream is closed before reading the
            // bytes so the final block gets flushed.
            val deflater = Deflater(1)
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                DeflaterOutputStream(byteArrayOutputStream, deflater).use {
                    it.write(bs)
                }
                return byteArrayOutputStream.toByteArray()
            } finally {
                deflater.end()
            }
        }

        @InternalApi
        @Suppress("UNCHECKED_CAST")
        fun <T> toTypedArray(collection: Collection<*>, array: Array<T?>): Array<T?> {
            val size = collection.size
            // An empty collection returns the caller's array with its first slot set to null.
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }
            var result = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next() as T
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // The array grows by about 1.5x when the collection yields more elements than
                    // its size promised. Near Int.MAX_VALUE the size is capped at 2147483645, and
                    // it throws once even that is reached.
                    val capacity = (i * 3 + 1) ushr 1
                    val resultSize = if (capacity <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        } else {
                            2147483645
                        }
                    } else {
                        capacity
                    }
                    result = result.copyOf(resultSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array is big enough, the slot after the last element is
                    // set to null, following the Collection.toArray convention. A freshly created
                    // array is trimmed to the element count instead.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }

        @InternalApi
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    val capacity = (i * 3 + 1) ushr 1
                    val resultSize = if (capacity <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        } else {
                            2147483645
                        }
                    } else {
                        capacity
                    }
                    result = result.copyOf(resultSize)
                } else if (!iterator.hasNext()) {
                    return result.copyOf(i)
                }
            }
        }

        fun getMainDispatcher(): HandlerExecutor {
            if (MainExecutorHolder.instance != null) {
                return MainExecutorHolder.instance!!
            }
            synchronized(MainExecutorHolder::class.java) {
                if (MainExecutorHolder.instance == null) {
                    MainExecutorHolder.instance = HandlerExecutor(Handler(Looper.getMainLooper()))
                }
            }
            return MainExecutorHolder.instance!!
        }

        fun buildAlignedRect(vector: VectorImage, m: Composer): VectorImagePainter {
            val densityScope = m.consume(CompositionLocals.localDensity) as ScreenDensity
            val genId = vector.genId.toFloat()
            val density = densityScope.density
            val genIdBits = genId.toRawBits().toLong()
            // Density and genId are packed into one long so that a single changed() check rebuilds
            // the painter when either one changes.
            val changed = m.changed((density.toRawBits().toLong() and 0xFFFFFFFFL) or (genIdBits shl 32))
            var remembered = m.rememberedValue()
            if (changed || remembered === Composer.ComposerConstants.ComposerEmpty) {
                val root = GroupNode()
                copyChildren(root, vector.root)
                val widthPx = densityScope.toPx(vector.defaultWidth)
                val heightPx = densityScope.toPx(vector.defaultHeight)
                val size = (widthPx.toRawBits().toLong() shl 32) or (heightPx.toRawBits().toLong() and 0xFFFFFFFFL)
                val viewportWidth = vector.viewportWidth
                // A NaN viewport dimension falls back to the default size in pixels.
                val width = if (viewportWidth.isNaN()) Float.fromBits((size shr 32).toInt()) else viewportWidth
                val viewportHeight = vector.viewportHeight
                val height = if (viewportHeight.isNaN()) Float.fromBits((size and 0xFFFFFFFFL).toInt()) else viewportHeight
                val viewportSize = (width.toRawBits().toLong() shl 32) or (0xFFFFFFFFL and height.toRawBits().toLong())
                val painter = VectorImagePainter(root)
                val tintColor = vector.tintColor
                // 16L marks an unspecified tint color
                val tintFilter = if (tintColor != 16L) TintFilter(tintColor, vector.tintBlendMode) else null
                painter.sizeState.setValue(PackedSize(size))
                painter.autoMirrorState.setValue(vector.autoMirror)
                val renderer = painter.renderer
                renderer.colorFilterState.setValue(tintFilter)
                renderer.viewportSizeState.setValue(PackedSize(viewportSize))
                renderer.name = vector.name
                m.updateRememberedValue(painter)
                remembered = painter
            }
            return remembered as VectorImagePainter
        }

        fun hasCropRect(image: ResizedImageProxy): Boolean {
            val size = Size(image.width, image.height)
            // A crop exists whenever the crop rectangle's size differs from the image size.
            return !Size(image.cropRect.width(), image.cropRect.height()).equals(size)
        }

        @Throws(CodecFailedException::class)
        fun encodeImageToJpeg(image: ResizedImageProxy): ByteArray? {
            val format = image.format
            val failureType = CodecFailedException.FailureType.ENCODE_FAILED
            // Format 35 takes the YUV path below and 256 takes the JPEG path here. Any other
            // format logs a warning and returns null instead of throwing.
            if (format != 35) {
                if (format != 256) {
                    Log.w("ImageUtil", "Unrecognized image format: " + image.format)
                    return null
                }
                val planes = image.planes
                val buffer: ByteBuffer = (planes[0] as androidx.camera.core.a.a_2).a()
                (buffer as Buffer).rewind()
                val capacity = buffer.capacity()
                val bytes = ByteArray(capacity)
                buffer.get(bytes)
                // An already-JPEG frame with a crop is decoded only within cropRect and then
                // re-encoded. Without a crop, the original bytes are returned unchanged.
                if (hasCropRect(image)) {
                    val cropRect = image.cropRect
                    val decodeFailed = CodecFailedException.FailureType.DECODE_FAILED
                    val bitmap: Bitmap? = try {
                        val decoder = BitmapRegionDecoder.newInstance(bytes, 0, capacity, false)
                        val region = decoder.decodeRegion(cropRect, BitmapFactory.Options())
                        decoder.recycle()
                        region
                    } catch (e: IllegalArgumentException) {
                        throw CodecFailedException("Decode byte array failed with illegal argument." + e, decodeFailed)
                    } catch (e: IOException) {
                        throw CodecFailedException("Decode byte array failed.", decodeFailed)
                    }
                    if (bitmap == null) {
                        throw CodecFailedException("Decode byte array failed.", decodeFailed)
                    }
                    val out = ByteArrayOutputStream()
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        throw CodecFailedException("Encode bitmap failed.", failureType)
                    }
                    bitmap.recycle()
                    return out.toByteArray()
                }
                return bytes
            }
            val firstPlane = image.planes[0]
            val secondPlane = image.planes[1]
            val thirdPlane = image.planes[2]
            val yPlane = firstPlane as androidx.camera.core.a.a_2
            val yBuffer: ByteBuffer = yPlane.a()
            val uPlane = secondPlane as androidx.camera.core.a.a_2
            val uBuffer: ByteBuffer = uPlane.a()
            val vPlane = thirdPlane as androidx.camera.core.a.a_2
            val vBuffer: ByteBuffer = vPlane.a()
            (yBuffer as Buffer).rewind()
            (uBuffer as Buffer).rewind()
            (vBuffer as Buffer).rewind()
            val remaining = yBuffer.remaining()
            val width = image.width
            // The array is sized as the raw Y buffer, including row padding, plus half of
            // width*height for interleaved chroma. That leaves room for packed NV21.
            val nv21 = ByteArray(image.height * width / 2 + remaining)
            val height = image.height
            var offset = 0
            // Copy the Y plane row by row, skipping the row padding
            for (row in 0 until height) {
                yBuffer.get(nv21, offset, image.width)
                offset += image.width
                val rowStart = yBuffer.position() - image.width
                (yBuffer as Buffer).position(Math.min(remaining, yPlane.c() + rowStart))
            }
            val chromaHeight = image.height / 2
            val chromaWidth = image.width / 2
            val vRowStride = vPlane.c()
            val uRowStride = uPlane.c()
            val vPixelStride = vPlane.b()
            val uPixelStride = uPlane.b()
            val vRow = ByteArray(vRowStride)
            val uRow = ByteArray(uRowStride)
            // Interleave V and U samples as NV21 expects
            for (row in 0 until chromaHeight) {
                vBuffer.get(vRow, 0, Math.min(vRowStride, vBuffer.remaining()))
                uBuffer.get(uRow, 0, Math.min(uRowStride, uBuffer.remaining()))
                var uIndex = 0
                var vIndex = 0
                for (column in 0 until chromaWidth) {
                    val next = offset + 1
                    nv21[offset] = vRow[vIndex]
                    offset += 2
                    nv21[next] = uRow[uIndex]
                    vIndex += vPixelStride
                    uIndex += uPixelStride
                }
            }
            val outWidth = image.width
            val outHeight = image.height
            val cropRect = if (hasCropRect(image)) image.cropRect else null
            val out = ByteArrayOutputStream()
            // The crop is applied during JPEG compression when cropRect differs from the full
            // frame; otherwise the whole frame is encoded. Quality is fixed at 100.
            if (!YuvImage(nv21, ImageFormat.NV21, outWidth, outHeight, null)
                    .compressToJpeg(cropRect ?: Rect(0, 0, outWidth, outHeight), 100, out)
            ) {
                throw CodecFailedException("YuvImage failed to encode jpeg.", failureType)
            }
            return out.toByteArray()
        }

        fun bitmapToNv21(src: Bitmap, width: Int, height: Int): ByteArray {
            if (src.width < width || src.height < height) {
                val e = CodecFailedException("Invalid source Bitmap image!")
                e.a = CodecFailedException.FailureType.UNKNOWN
                throw e
            }
            // This throws when the bitmap is smaller than the requested frame. The output is NV21:
            // width*height luma bytes followed by interleaved V,U at quarter resolution, so it is
            // 1.5 times frameSize. Odd widths or heights leave the last column or row without
            // chroma.
            val frameSize = width * height
            val pixels = IntArray(frameSize)
            src.getPixels(pixels, 0, width, 0, 0, width, height)
            val totalSize = frameSize * 3 / 2
            val nv21 = ByteArray(totalSize)
            var yIndex = 0
            var pixelIndex = 0
            var uvIndex = frameSize
            for (row in 0 until height) {
                for (column in 0 until width) {
                    val pixel = pixels[pixelIndex]
                    val red = (16711680 and pixel) shr 16
                    val green = (65280 and pixel) shr 8
                    val blue = pixel and 255
                    // These are the BT.601 integer coefficients with +128 rounding and a >>8
                    // scale. A white pixel (255,255,255) gives y = ((16830+32895+6375+128)>>8)+16
                    // = 235.
                    var y = (((((red * 66) + (green * 129)) + (blue * 25)) + 128) shr 8) + 16
                    var u = (((((red * -38) - (green * 74)) + (blue * 112)) + 128) shr 8) + 128
                    var v = (((((red * 112) - (green * 94)) - (blue * 18)) + 128) shr 8) + 128
                    val nextYIndex = yIndex + 1
                    if (y < 0) {
                        y = 0
                    } else if (y > 255) {
                        y = 255
                    }
                    nv21[yIndex] = y.toByte()
                    if (row % 2 == 0 && pixelIndex % 2 == 0 && uvIndex < totalSize - 2) {
                        val nextUvIndex = uvIndex + 1
                        if (v < 0) {
                            v = 0
                        } else if (v > 255) {
                            v = 255
                        }
                        nv21[uvIndex] = v.toByte()
                        uvIndex += 2
                        if (u < 0) {
                            u = 0
                        } else if (u > 255) {
                            u = 255
                        }
                        nv21[nextUvIndex] = u.toByte()
                    }
                    pixelIndex++
                    yIndex = nextYIndex
                }
            }
            return nv21
        }

        fun packEntry(scope: SaveScope, entry: SavedEntry): List<*> {
            // A null edit state is saved as a null first element. Otherwise its ranges are split
            // into start and end ints, in the order that the list in the restore path must match.
            val value = entry.entryState.value as EditState?
            val res: List<*>?
            if (value != null) {
                val values = arrayOfNulls<Any>(8)
                values[0] = value.key
                val unspecified = RangeSpec.unspecified
                val range = value.range
                val rangeStart = (range shr 32).toInt()
                val rangeEnd = (range and 0xFFFFFFFFL).toInt()
                val composition = value.composition
                val compositionStart = (composition shr 32).toInt()
                val compositionEnd = (0xFFFFFFFFL and composition).toInt()
                val timestamp = value.timestamp
                values[1] = value.primary
                values[2] = value.secondary
                values[3] = rangeStart
                values[4] = rangeEnd
                values[5] = compositionStart
                values[6] = compositionEnd
                values[7] = timestamp
                res = Lists.listOf(*values)
            } else {
                res = null
            }
            return Lists.listOf(res, codec.encode(scope, entry.content)) as List<*>
        }

        fun unpackPair(o: Any): SavedEntry {
            val list = o as List<*>
            val first = list[0]
            val second = list[1]
            // Relies on the two-element layout written by packEntry; the second element must not
            // be null.
            val encodedContext = if (first != null) EditState.saver.restore(first) as EditState else null
            val bindableState = codec.decode(second!!) as BindableState
            return SavedEntry(encodedContext, bindableState)
        }

        fun provideValueContent(value: ResolvedValue, content: Function2<Any?, Any?, Any?>, m: Composer): Any? {
            // The replace group and the provider must be closed in the reverse order they were
            // opened.
            m.startReplaceGroup(-283733110)
            m.startProvider(value)
            val invoke = content.invoke(m, 0)
            m.endProvider()
            m.endReplaceGroup()
            return invoke
        }
    }
}
