package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.dalnezo.app.android.R
import io.gallero.genericdocument.entity.DocumentProperties
import java.io.Closeable

/**
 * The type code picks which flag value getValue returns; any code other than 19, 20 or 22 falls
 * through to the numeric measurement value.
 */
class Closeables(@JvmField val type: Int) : Resettable, ExecutorProvider {
    override fun getValue(): Any? {
        return when (type) {
            19 -> {
                FlagRegistry.flags
                SessionFlags.supplier.get().value()
            }
            20 -> {
                FlagRegistry.flags
                MeasurementFlags.supplier.get().primaryValue()
            }
            22 -> {
                FlagRegistry.flags
                MeasurementFlags.supplier.get().secondaryValue()
            }
            else -> {
                FlagRegistry.flags
                // Used for 21 and every unlisted code; the numeric value is truncated toward zero
                // by toInt, so 2.9 becomes 2.
                MeasurementFlags.supplier.get().numericValue().toInt()
            }
        }
    }

    override fun createInstance(container: ServiceContext): Any {
        val dependency = container.get(ServiceDependency::class.java)
        return SessionTaskUtils(0)
    }

    companion object {
        @JvmField
        val LOCK: Any = Any()

        /**
         * Builds a [ContextDensity] from the density and font scale of the resources of [context].
         */
        @JvmStatic
        fun createDensity(context: Context): ContextDensity {
            val fontScale = context.resources.configuration.fontScale
            // A stepwise converter is used when one exists for this exact font scale, otherwise a
            // linear one scaled by fontScale.
            val scaledDensity =
                FontScaleConverters.forScale(fontScale) ?: LinearFontScaleConverter(fontScale)
            return ContextDensity(
                context.resources.displayMetrics.density,
                fontScale,
                scaledDensity
            )
        }

        @JvmStatic
        fun createBitmap(width: Int, height: Int, config: Int): BitmapImage {
            val dstColorSpace = ColorSpaces.srgb
            BitmapConfigs.toBitmapConfig(config)
            val sdkInt = Build.VERSION.SDK_INT
            val nativeConfig = BitmapConfigs.toBitmapConfig(config)
            // Each known color space is matched by identity against the shared ColorSpaces
            // instances, so an equal but separate instance falls through to the generic RGB
            // branch.
            val platformColorSpace: ColorSpace = if (dstColorSpace == ColorSpaces.srgb) ColorSpace.get(ColorSpace.Named.SRGB)
            else if (dstColorSpace == ColorSpaces.aces) ColorSpace.get(ColorSpace.Named.ACES)
            else if (dstColorSpace == ColorSpaces.acescg) ColorSpace.get(ColorSpace.Named.ACESCG)
            else if (dstColorSpace == ColorSpaces.adobeRgb) ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            else if (dstColorSpace == ColorSpaces.bt2020) ColorSpace.get(ColorSpace.Named.BT2020)
            else if (dstColorSpace == ColorSpaces.bt709) ColorSpace.get(ColorSpace.Named.BT709)
            else if (dstColorSpace == ColorSpaces.cieLab) ColorSpace.get(ColorSpace.Named.CIE_LAB)
            else if (dstColorSpace == ColorSpaces.cieXyz) ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            else if (dstColorSpace == ColorSpaces.dciP3) ColorSpace.get(ColorSpace.Named.DCI_P3)
            else if (dstColorSpace == ColorSpaces.displayP3) ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            else if (dstColorSpace == ColorSpaces.extendedSrgb) ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            else if (dstColorSpace == ColorSpaces.linearExtendedSrgb) ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            else if (dstColorSpace == ColorSpaces.linearSrgb) ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            else if (dstColorSpace == ColorSpaces.ntsc1953) ColorSpace.get(ColorSpace.Named.NTSC_1953)
            else if (dstColorSpace == ColorSpaces.proPhotoRgb) ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            else if (dstColorSpace == ColorSpaces.smpteC) ColorSpace.get(ColorSpace.Named.SMPTE_C)
            else {
                // The HDR BT.2020 named color spaces are only looked up on API 34 and later
                val hdrColorSpace = if (sdkInt >= 34) {
                    if (dstColorSpace == ColorSpaces.bt2020Hlg) ColorSpace.get(ColorSpace.Named.BT2020_HLG)
                    else if (dstColorSpace == ColorSpaces.bt2020Pq) ColorSpace.get(ColorSpace.Named.BT2020_PQ)
                    else null
                } else null
                // Anything not matched above is rebuilt as a platform RGB space from its primaries
                // and white point.
                if (hdrColorSpace != null) {
                    hdrColorSpace
                } else if (dstColorSpace != null) {
                    // Parametric transfer functions are copied as coefficients; otherwise the
                    // space is wrapped with its own OETF/EOTF and its min/max range.
                    var transferParameters: ColorSpace.Rgb.TransferParameters? = null
                    val whitePoint = dstColorSpace.whitePoint.toArray()
                    val parameters = dstColorSpace.transferParameters
                    if (parameters != null) {
                        transferParameters = ColorSpace.Rgb.TransferParameters(
                            parameters.coefficientA,
                            parameters.coefficientB,
                            parameters.coefficientC,
                            parameters.coefficientD,
                            parameters.coefficientE,
                            parameters.coefficientF,
                            parameters.gamma
                        )
                    }
                    if (transferParameters != null) {
                        ColorSpace.Rgb(dstColorSpace.name, dstColorSpace.primaries, whitePoint, transferParameters)
                    } else {
                        ColorSpace.Rgb(
                            dstColorSpace.name,
                            dstColorSpace.primaries,
                            whitePoint,
                            OetfOperator(dstColorSpace.oetf),
                            EotfOperator(dstColorSpace.eotf),
                            dstColorSpace.min,
                            dstColorSpace.max
                        )
                    }
                } else {
                    // A null color space falls back to sRGB.
                    ColorSpace.get(ColorSpace.Named.SRGB)
                }
            }
            // hasAlpha is always true here. Width and height must both be positive, or
            // Bitmap.createBitmap throws IllegalArgumentException.
            val bitmap = Bitmap.createBitmap(null, width, height, nativeConfig, true, platformColorSpace)
            return BitmapImage(bitmap)
        }

        @JvmStatic
        fun createSource(
            json: StringFormat,
            source: String,
        ): StringSource {
            val configuration = json.config
            return StringSource(source)
        }

        @JvmStatic
        fun createPropertiesPair(value: String, key: String): Pair<String, DocumentProperties> {
            // The parameters come value first, but the pair holds the key first and the wrapped
            // value second.
            return Pair(key, DocumentProperties(value))
        }

        /**
         * Returns [modifier] unchanged when [scale] is 1, otherwise wraps it in a graphics layer
         * built from [scale].
         */
        @JvmStatic
        fun withScale(
            modifier: androidx.compose.ui.d,
            scale: Float,
        ): androidx.compose.ui.d {
            // Only an exact 1f skips the layer; 0.9999f still gets wrapped.
            return if (scale == 1f) modifier
            else androidx.compose.ui.graphics.a.b(modifier, 0f, 0f, scale, 0f, null, true, 126971)
        }

        /**
         * Maps a [TaskErrorKind] to the matching [ToolError].
         */
        @JvmStatic
        fun toErrorCode(rc: TaskErrorKind): ToolError {
            // Any kind not listed here, including other subtypes of the listed groups, maps to
            // UNEXPECTED_FAILURE.
            return when (rc) {
                is TaskErrorKind.DocumentFailure.DocumentNotFound -> ToolError.DOCUMENT_NOT_FOUND
                is TaskErrorKind.DocumentFailure.DocumentPasswordProtected -> ToolError.DOCUMENT_PASSWORD_PROTECTED
                is TaskErrorKind.DocumentFailure.InvalidDocument -> ToolError.INVALID_DOCUMENT
                is TaskErrorKind.DocumentFailure.UnsupportedFormat -> ToolError.UNSUPPORTED_FORMAT
                is TaskErrorKind.DocumentFailure.DocumentTooLarge -> ToolError.DOCUMENT_TOO_LARGE
                is TaskErrorKind.RetriableFailure.NoConnection -> ToolError.NO_CONNECTION
                is TaskErrorKind.RetriableFailure.ServerError -> ToolError.SERVER_ERROR
                is TaskErrorKind.LocalFailure.InsufficientSpace -> ToolError.INSUFFICIENT_SPACE
                else -> ToolError.UNEXPECTED_FAILURE
            }
        }

        /**
         * Collects this flow with a [ResolvingCollector] for [function] and returns the value
         * its deferred result is completed with.
         */
        @JvmStatic
        suspend fun <T> Flow<T>.runSuspended(
            function: Function2<*, *, *>,
        ): Any? {
            val deferred = DeferredFactory.create()
            // The whole flow is collected before awaiting, so the result is only read once
            // collection ends and the collector has completed the deferred.
            collect(ResolvingCollector(function, deferred))
            return deferred.await()
        }

        @JvmStatic
        suspend fun <T> Flow<T>.runSuspendedDefault(): Any? = runSuspended(DefaultMatchLambda(2, null))

        @JvmStatic
        fun createViewForRendering(
            copyableRendering: ViewRegistry,
            initialRendering: Any,
            initialViewEnvironment: ViewEnvironment,
            contextForNewView: Context,
            container: ViewGroup?,
        ): View {
            val renderingType = RenderingTypes.factory.typeOf(initialRendering.javaClass)
            val entry = copyableRendering.getEntryFor(renderingType)
            // A factory registered for the rendering type wins over one the rendering supplies
            // itself, and both win over the built-in wrapper factories. With none of them,
            // IllegalArgumentException is thrown.
            val viewFactory: ViewFactory = entry as? ViewFactory
                ?: (initialRendering as? AndroidViewRendering)?.viewFactory()
                ?: (if (initialRendering is ContainerRendering) ContainerViewFactory.instance else null)
                ?: (if (initialRendering is NamedRendering) NamedViewFactory.instance else null)
                ?: (if (initialRendering is EnvironmentRendering) EnvironmentViewFactory.instance else null)
                ?: (if (initialRendering is LayeredRendering) LayeredViewFactory.instance else null)
                ?: throw IllegalArgumentException(
                    "A ViewFactory should have been registered to display " + initialRendering +
                        ", or that class should implement AndroidViewRendering."
                )
            val view = viewFactory.buildView(initialRendering, initialViewEnvironment, contextForNewView, container)
            // Fails with IllegalStateException when the factory did not bind a show-rendering to
            // the view.
            check(ViewTags.getShowRendering(view) != null) {
                "View.bindShowRendering should have been called for $view, typically by the " +
                    "ViewFactory that created it."
            }
            return view
        }

        /** Throws an [IndexOutOfBoundsException] if [index] is out of bounds of the [size]. */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid indices are 0 until size; for size 3 only 0, 1 and 2 pass.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Throws an [IndexOutOfBoundsException] if [index] is negative or greater than [size].
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike checkElementIndex, index == size is allowed, so for size 3 the values 0 to 3
            // pass.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /** Throws an [IndexOutOfBoundsException] if the range is out of bounds of the [size]. */
        @JvmStatic
        fun checkRangeIndex(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked before order, so (-1, 0) throws IndexOutOfBoundsException while
            // (3, 2) with size 5 throws IllegalArgumentException. An empty range with start equal
            // to end passes.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException(
                    "fromIndex: $startIndex, toIndex: $endIndex, size: $size"
                )
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException(
                    "fromIndex: $startIndex > toIndex: $endIndex"
                )
            }
        }

        /**
         * Closes this [Closeable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
         * it's being closed due to some other [cause] exception occurred.
         *
         * The suppressed exception is added to the list of suppressed (see [kotlin.Throwable.addSuppressed]) exceptions of [cause].
         */
        @JvmStatic
        fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
            // A null receiver is a no-op.
            this == null -> {}
            // Without a cause, an exception from close propagates to the caller.
            cause == null -> close()
            else ->
                try {
                    close()
                } catch (closeException: Throwable) {
                    // The close failure is attached to cause and not rethrown, so the caller is
                    // expected to rethrow cause.
                    cause.addSuppressed(closeException)
                }
        }

        /** Creates a [MutableState] holding [Unit]. */
        @JvmStatic
        fun createUnitResult(): MutableState<Unit> = SnapshotMutableState(Unit, StatePolicy.DEFAULT)

        /** Sends a [MotionEvent.ACTION_CANCEL] event to [dispatchTouchEvent] */
        @JvmStatic
        fun sendCancelTouchEvent(dispatchTouchEvent: (MotionEvent) -> Unit) {
            val time = SystemClock.uptimeMillis()
            // Down time and event time are both now, with coordinates (0, 0) and no meta state.
            val cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
            dispatchTouchEvent(cancelEvent)
            // The event is recycled right after dispatch, so the receiver must not keep a
            // reference to it.
            cancelEvent.recycle()
        }

        @JvmStatic
        fun createEnumEntries(entries: Array<out Enum<*>>): EnumEntriesList<Enum<*>> {
            return EnumEntriesList(entries)
        }

        /**
         * Returns the [ViewModelStoreOwner] found either directly on the
         * given [View] or in the closest [View] ancestor, or null if none could
         * be found.
         *
         * @see setViewModelStoreOwner
         */
        @JvmStatic
        fun findViewModelStoreOwner(view: View): ViewModelStoreOwner? {
            var current: View? = view
            // The nearest owner wins. The walk stops with null at the first parent that is not a
            // View, such as the view root.
            while (current != null) {
                val owner = current.getTag(R.id.view_tree_view_model_store_owner) as? ViewModelStoreOwner
                if (owner != null) {
                    return owner
                }
                val parent: ViewParent? = ViewParents.parentOf(current)
                current = parent as? View
            }
            return null
        }

        /** Sets the *view tree* [ViewModelStoreOwner]. */
        @JvmStatic
        fun setViewModelStoreOwner(view: View, viewModelStoreOwner: ViewModelStoreOwner?) {
            // Passing null clears the tag, so lookups from this view continue to its ancestors.
            view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner)
        }

        /**
         * Combines the serial name, the type parameters and the names and kinds of all
         * element descriptors into one hash code.
         */
        @JvmStatic
        fun hashTypeCode(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            // A 31-multiplier fold. Names and kinds are hashed in separate passes and folded in
            // last, so a descriptor with no elements contributes 1 for each.
            var result = descriptor.serialName().hashCode()
            result = 31 * result + typeParams.contentHashCode()
            var namesHash = 1
            for (index in 0 until descriptor.elementsCount()) {
                val nestedDescriptor = descriptor.getElementDescriptor(index)
                // An element with a null serial name contributes 0.
                namesHash = 31 * namesHash + (nestedDescriptor.serialName()?.hashCode() ?: 0)
            }
            var kindsHash = 1
            for (index in 0 until descriptor.elementsCount()) {
                val elementDescriptor = descriptor.getElementDescriptor(index)
                kindsHash = 31 * kindsHash + (elementDescriptor.kind?.hashCode() ?: 0)
            }
            result = 31 * result + namesHash
            result = 31 * result + kindsHash
            return result
        }

        @JvmStatic
        fun <A, B> pairOf(first: A?, second: B?): Pair<A?, B?> {
            return Pair(first, second)
        }

        @JvmStatic
        fun Uri?.isMediaStoreUri(): Boolean {
            // A null Uri yields a null scheme and so returns false; both comparisons are
            // case-sensitive.
            return "content".equals(this?.scheme) && "media".equals(this?.authority)
        }

        @JvmStatic
        fun beginFlow(block: Function2<*, *, *>): BlockFlow<Any?> =
            BlockFlow(BlockFlowLambda(block, null), kotlin.coroutines.e.a, -2, OverflowPolicy.SUSPEND)

        /**
         * Copies the characters of [input] from [startIndexInclusive] until [endIndexExclusive]
         * into [outputDst], starting at [outputDstOffset].
         */
        @JvmStatic
        fun copyChars(
            input: CharSequence,
            outputDst: CharArray,
            outputDstOffset: Int,
            startIndexInclusive: Int,
            endIndexExclusive: Int,
        ) {
            // The wrapper is unwrapped and the same indices are applied to its inner input.
            if (input is SelectionState2) {
                copyChars(
                    input.input, outputDst, outputDstOffset, startIndexInclusive,
                    endIndexExclusive
                )
            } else {
                // Copies endIndexExclusive - startIndexInclusive characters with no bounds checks.
                // For start 2, end 5 and offset 0, input[2..4] lands in outputDst[0..2].
                // Out-of-range indices throw from the array or CharSequence access.
                var dstIndex = outputDstOffset
                for (srcIndex in startIndexInclusive until endIndexExclusive) {
                    outputDst[dstIndex] = input[srcIndex]
                    dstIndex++
                }
            }
        }

        /** Returns the 1-based code whose 0-based position is [input], or 1 if there is none. */
        @JvmStatic
        fun lookupValue(input: Int): Int {
            // Inputs 0 to 5 map to 1 to 6. Every other input, negative ones included, also yields
            // 1, so a result of 1 does not show that input was 0.
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (value in values) {
                if (value - 1 == input) {
                    return value
                }
            }
            return 1
        }
    }
}
