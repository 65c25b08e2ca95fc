package unnamed

import android.view.ViewGroup
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalLifecycleOwner
import io.gallero.sdk.barcode.ui.BarcodePolygonsStaticView
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches on kind; DEFAULT_INSTANCE uses 8, which falls to the default branch, while 19 and 20
 * select the primary and secondary values.
 */
class CommonUtils(
    val kind: Int,
) : BarcodePolygonsStaticView.d, SharedProvider, ValueSource {

    override fun computeValue(): Any =
        when (kind) {
            // The result is always an Int, whatever the registry value's numeric type; toInt
            // truncates any fraction.
            19 -> { val defaults = Constants.defaults; SessionRegistry.current.get().primaryValue().toInt() }
            20 -> { val defaults = Constants.defaults; SessionRegistry.current.get().secondaryValue().toInt() }
            else -> { val defaults = Constants.defaults; SessionRegistry.current.get().defaultValue().toInt() }
        }

    companion object {
        @JvmField
        val SHARED_STATE = SharedState()
        @JvmField
        val POWERS_OF_TEN = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)

        @JvmField
        val DEFAULT_INSTANCE = CommonUtils(8)
        @JvmField
        val EMPTY_STACK_TRACE = arrayOf<StackTraceElement>()

        @JvmStatic
        fun animatedFloat(value: Float, initial: Float = 0f): AnimatedState<Float, FloatVector> =
            AnimatedState(Converters.FLOAT, value, FloatVector(initial), Long.MIN_VALUE, Long.MIN_VALUE, false)

        @JvmStatic
        fun BackHandler(enabled: Boolean, onBack: Function0<Unit>, composer: Composer, changed: Int) {
            // Bits 0x6 of changed track enabled and bits 0x30 track onBack; 4 or 32 means changed,
            // 2 or 16 means unchanged.
            val group = composer.startRestartGroup(-361453782)
            var dirty = if ((changed and 6) == 0) {
                (if (group.changed(enabled)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (group.changedInstance(onBack)) 32 else 16
            }
            // Skipping is allowed only when both parameters are known unchanged (2 and 16 give 18)
            // and the composer permits it.
            if ((dirty and 0x13) == 18 && group.skipping()) {
                group.skipToGroupEnd()
            } else {
                val currentOnBack = ComposeUtils.rememberStateOf(onBack, group)
                var rememberedCallback = group.rememberedValue()
                if (rememberedCallback === Composer.EMPTY) {
                    rememberedCallback = BackCallback(enabled, currentOnBack)
                    group.updateRememberedValue(rememberedCallback)
                }
                // The callback is created once and kept across recompositions, so its registration
                // survives changes to enabled.
                val backCallback = rememberedCallback as BackCallback
                // the enabler is recreated whenever the enabled flag changed
                val enabledChanged = (dirty and 0xe) == 4
                var enabler = group.rememberedValue()
                // The enabler is rebuilt when enabled changed, so the recorded side effect applies
                // the new flag to the same callback.
                if (enabledChanged || enabler === Composer.EMPTY) {
                    enabler = CallbackEnabler(backCallback, enabled)
                    group.updateRememberedValue(enabler)
                }
                val sideEffect = enabler as Function0<*>
                val sharedScope = ComposeHelpers.sharedScope
                group.recordSideEffect(sideEffect)
                val owner = BackDispatcherOwners.current(group)
                    ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                val onBackPressedDispatcher = owner.onBackPressedDispatcher
                val lifecycleOwner = group.consume(LocalLifecycleOwner)
                // Both changedInstance calls must run, so a non-short-circuit or is used and each
                // slot is consumed.
                val keysChanged = group.changedInstance(onBackPressedDispatcher) or group.changedInstance(lifecycleOwner)
                var effect = group.rememberedValue()
                // Registration is rebuilt only when the dispatcher or lifecycle owner changes; the
                // disposable effect then removes the old one.
                if (keysChanged || effect === Composer.EMPTY) {
                    effect = CallbackRegistration(onBackPressedDispatcher, lifecycleOwner, backCallback, 0)
                    group.updateRememberedValue(effect)
                }
                ComposeHelpers.disposableEffect(lifecycleOwner, onBackPressedDispatcher, effect as Function1<*, *>, group)
            }
            val scope = group.endRestartGroup()
            if (scope != null) {
                // On restart the lambda recomposes with the original changed bits, not the
                // computed dirty bits.
                scope.block = BackHandlerRestarter(enabled, onBack, changed)
            }
        }


        @JvmStatic
        fun log(
            metric: Metric,
            mtag: MetricGroup,
            msg: String,
        ) {
            // The message is padded to 22 characters so metric names line up in the log.
            MetricScheduler.logger.fine("${mtag.name} ${"%-22s".format(msg)}: ${metric.name}")
        }


        @JvmStatic
        fun requireJsonEncoder(encoder: Encoder) {
            if (encoder is JsonEncoder) return
            error("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
        }

        @JvmStatic
        fun StatefulStep.createProperty(update: Function1<*, *>) =
            UpdateAction(update, ActionName(0, 1), this)


        @JvmStatic
        fun requireJsonDecoder(decoder: Decoder): JsonDecoder = decoder as? JsonDecoder ?: error(
            "This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}"
        )

        @JvmStatic
        fun copy(
            qe: AnimatedState<Float, FloatVector>,
            f: Float = qe.valueState.value,
            f2: Float = qe.vector.value,
        ): AnimatedState<Float, FloatVector> =
            AnimatedState(qe.converter, f, FloatVector(f2), qe.startTime, qe.finishTime, qe.isRunning)


        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T : BaseViewModel> createInstance(modelClass: Class<*>): T =
            try {
                modelClass.getDeclaredConstructor().newInstance()!! as T
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }


        // Shifts the 16-byte block left by one bit and folds the carried-out bit back with 0x87.
        @JvmStatic
        fun doubleBlock(bs: ByteArray): ByteArray {
            // Only 16-byte blocks are accepted; any other size throws.
            if (bs.size != 16) throw IllegalArgumentException("value must be a block.")
            val bs2 = ByteArray(16)
            for (i in 0 until 16) {
                bs2[i] = ((bs[i].toInt() shl 1) and 0xfe).toByte()
                if (i < 15) {
                    // Each byte takes the top bit of the next byte as its new low bit; the last
                    // byte has no next byte.
                    bs2[i] = (bs2[i].toInt() or ((bs[i + 1].toInt() shr 7) and 0x01)).toByte()
                }
            }
            // The sign-extended top bit of byte 0 is either all ones or zero, so masking with 0x87
            // yields 0x87 or 0.
            bs2[15] = (bs2[15].toInt() xor ((bs[0].toInt() shr 7) and 0x87)).toByte()
            return bs2
        }


        @JvmStatic
        fun formatDuration(l: Long): String {
            val s =
                when {
                    // Negative values round away from zero, so -1500 ns becomes "-2 µs";
                    // thresholds sit at 999.5 units so rounding never shows 1000 of a smaller
                    // unit.
                    l <= -999500000 -> "${(l - 500000000) / 1000000000} s "
                    l <= -999500 -> "${(l - 500000) / 1000000} ms"
                    l <= 0 -> "${(l - 500) / 1000} ${'\u00b5'}s"
                    // 999499 ns gives "999 µs", while 999500 ns moves to the ms branch as "1 ms".
                    l < 999500 -> "${(l + 500) / 1000} ${'\u00b5'}s"
                    l < 999500000 -> "${(l + 500000) / 1000000} ms"
                    else -> "${(l + 500000000) / 1000000000} s "
                }
            // Right-aligns the result in at least six characters.
            return "%6s".format(s)
        }


        @JvmStatic
        fun combineFlags(i: Int, shape: BorderShape): Int {
            val reachesThreshold = shape >= BorderShape.THRESHOLD
            val isOne = i == 1
            // Bit 1 marks i == 1 and bit 0 marks a shape at or beyond THRESHOLD.
            if (isOne && reachesThreshold) return 3
            if (reachesThreshold) return 1
            if (isOne) return 2
            return 0
        }

        @JvmStatic
        fun createDescriptor(factory: RenderingFactory): Identifier {
            val wrapping = factory as? WrappingFactory
            val kClass = factory::class
            // Falls back to toString for classes with no qualified name, such as anonymous or
            // local classes.
            val realIdentifier = kClass.qualifiedName ?: kClass.toString()
            return Identifier(
                SnapshotType.Snapshottable(kClass, realIdentifier),
                wrapping?.realIdentifier(),
                wrapping?.let { it::describeRealIdentifier },
            )
        }

        // Packs both coordinates of the drag event into one Long, x in the high 32 bits.
        @JvmStatic
        fun packPosition(event: DragEventHolder): Long {
            val drag_event = event.dragEvent
            val x = drag_event.x
            val y = drag_event.y
            // y is masked to 32 bits so its sign extension cannot overwrite x in the high word.
            return x.toRawBits().toLong() shl 32 or (y.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun handleCoroutineException(e: Throwable, coroutineContext: CoroutineContext) {
            // Cancellation is normal coroutine completion and is never reported.
            if (e is CancellationException) return
            try {
                ErrorReporter.report(e)
            } catch (e2: Throwable) {
                // If reporting fails, the reporting error is attached to the original before
                // passing it to the context handler.
                Throwables.addSuppressed(e, e2)
                CoroutineErrors.handle(e, coroutineContext)
            }
        }


        @JvmStatic
        fun WorkContext.submitWork(
            worker: Worker,
            workerType: WorkerType,
            fn: Function1<*, *>,
        ) {
            runWorker(TypedWorker(workerType), worker, "", fn)
        }

        @JvmStatic
        fun ViewGroup.setOneTimeListener(
            currentRendering: Rendering,
            oneTimeListener: Function2<ViewGroup, RenderingHolder<Rendering>, Unit>,
        ) {
            val listener =
                (ViewTags.get(this, "oneTimeListener") as RenderingHolder<Rendering>?) ?: RenderingHolder<Rendering>(0).also {
                    it.rendering = currentRendering
                    oneTimeListener(this, it)
                }
            listener.rendering = currentRendering
            ViewTags.put(this, "oneTimeListener", listener)
        }

        @JvmStatic
        fun escapeBytes(bytes: ByteSequence): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val b = bytes.byteAt(i)
                when (b) {
                    '\u0007'.code.toByte() -> builder.append("\\a")
                    '\b'.code.toByte() -> builder.append("\\b")
                    '\t'.code.toByte() -> builder.append("\\t")
                    '\n'.code.toByte() -> builder.append("\\n")
                    11.toByte() -> builder.append("\\v")
                    '\u000c'.code.toByte() -> builder.append("\\f")
                    '\r'.code.toByte() -> builder.append("\\r")
                    34.toByte() -> builder.append("\\\"")
                    39.toByte() -> builder.append("\\'")
                    92.toByte() -> builder.append("\\\\")
                    else -> if (b >= ' '.code.toByte() && b <= '~'.code.toByte()) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // three-digit octal escape
                        builder.append('\\')
                        // Octal digits take 2, 3 and 3 bits; for example byte 0x80 gives "\200"
                        // and byte -1 gives "\377".
                        builder.append((48 + (b.toInt() ushr 6 and 3)).toChar())
                        builder.append((48 + (b.toInt() ushr 3 and 7)).toChar())
                        builder.append((48 + (b.toInt() and 7)).toChar())
                    }
                }
            }
            return builder.toString()
        }
    }
}
