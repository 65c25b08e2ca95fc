package unnamed

import androidx.compose.ui.Modifier
import androidx.glance.session.SessionWorker.b
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.coroutineScope

class SessionTaskUtils(@JvmField val variant: Int) : ValueSupplier, StackTraceTrimmer, MapFactory {
    override fun get(): Any? {
        return when (variant) {
            11 -> {
                val a1 = FlagDefaults.flags
                FlagSource.supplier.get().currentValue()
            }
            else -> {
                val a1 = FlagDefaults.flags
                SessionRegistry.supplier.get().sessionValue()
            }
        }
    }

    /**
     * Collapses repeated runs of frames, keeping only the first few repetitions.
     */
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // windowStart counts how many repeats of the current run have been kept; once it reaches
        // 10, further repeats are dropped.
        var windowStart = 1
        var i = 0
        val map = HashMap<StackTraceElement, Int>()
        val elements2 = arrayOfNulls<StackTraceElement>(elements.size)
        var j = 0
        while (j < elements.size) {
            val element = elements[j]
            val integer = map.get(element)
            var skipped = false
            var newIndex = j
            if (integer != null) {
                // Length of the candidate cycle, from the earlier sighting of this frame to here.
                val first = j - integer.toInt()
                // The repeat can only match when a full cycle still fits before the end of the
                // array.
                if (j + first <= elements.size) {
                    var match = true
                    for (k in 0 until first) {
                        if (elements[integer.toInt() + k] != elements[j + k]) {
                            match = false
                            break
                        }
                    }
                    if (match) {
                        val count = j - integer.toInt()
                        if (windowStart < 10) {
                            System.arraycopy(elements, j, elements2, i, count)
                            i += count
                            windowStart += 1
                        }
                        // Jumps past the matched repeat, whether it was copied or dropped.
                        newIndex = j + count - 1
                        skipped = true
                    }
                }
            }
            if (!skipped) {
                elements2[i] = elements[j]
                i++
                windowStart = 1
            }
            // Remembers the latest index of each frame, so cycles are measured from the most
            // recent sighting.
            map.put(element, Integer.valueOf(j))
            j = newIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(i)
        System.arraycopy(elements2, 0, result, 0, i)
        // The original array is returned when nothing was collapsed.
        if (i < elements.size) {
            return result.requireNoNulls() as Array<StackTraceElement>
        }
        return elements
    }

    override fun create(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    companion object {
        @JvmStatic
        fun createJob(): SimpleJob {
            return SimpleJob(null)
        }

        /**
         * Returns the index of the entry whose range contains [i].
         */
        @JvmStatic
        fun binarySearchIndex(i: Int, me: ObjectArrayList): Int {
            var low = 0
            var high = me.size - 1
            // Entries must be sorted by index; the result is the last entry whose index is at most
            // i, and 0 when i comes before every entry.
            while (low < high) {
                val mid = low + (high - low) / 2
                val a1 = (me.content[mid] as IndexedEntry).index
                if (a1 == i) {
                    return mid
                }
                if (a1 < i) {
                    // When i falls between mid and the next entry, mid is the range that holds it.
                    if (i < (me.content[mid + 1] as IndexedEntry).index) {
                        return mid
                    }
                    low = mid + 1
                } else {
                    high = mid - 1
                }
            }
            return low
        }

        @JvmStatic
        fun cancelJob(
            context: CoroutineContext,
            e: CancellationException?
        ) {
            context[CoroutineJob.Key]?.cancel(e)
        }

        @JvmStatic
        suspend fun joinJob(j: CoroutineJob) {
            // Cancels first, so the join waits only for the job to finish tearing down.
            j.cancel(null)
            j.join()
        }

        @JvmStatic
        fun ensureActive(coroutineContext: CoroutineContext) {
            val j = coroutineContext[CoroutineJob.Key]
            // Having no job means there is nothing to check, so the call returns without throwing.
            if (j != null && !j.isActive()) {
                throw j.cancellationException()
            }
        }

        /**
         * Returns the index of the next '\n' at or after [index], or the length of
         * [sequence] if there is none.
         */
        @JvmStatic
        fun indexOfLineEnd(sequence: CharSequence, index: Int): Int {
            var i = index
            val charSequence = sequence
            while (i < charSequence.length) {
                if (charSequence.get(i) == '\n') return i
                i++
            }
            return sequence.length
        }

        /**
         * Returns the index just after the last '\n' before [index], or 0 if there is none.
         */
        @JvmStatic
        fun indexOfLineStart(sequence: CharSequence, index: Int): Int {
            var i = index
            while (i > 0) {
                if (sequence.get(i - 1) == '\n') return i
                i--
            }
            return 0
        }

        /**
         * Returns current job from the given [context] or throws [IllegalStateException].
         */
        @JvmStatic
        fun requireJob(context: CoroutineContext): CoroutineJob {
            return context[CoroutineJob.Key]
                ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }

        @JvmStatic
        fun handleUncaughtException(
            exception: Throwable,
            context: CoroutineContext
        ) {
            // Each handler is tried on its own; a handler that throws is reported to the thread
            // handler and the loop continues with the next one.
            for (e in ExceptionHandlerRegistry.handlers) {
                try {
                    e.handleException(exception)
                } catch (th: Throwable) {
                    // When the handler rethrows the same exception it is reported as is; otherwise
                    // it is wrapped with the original added as suppressed.
                    val fh = if (exception === th) exception else RuntimeException(
                        "Exception while trying to handle coroutine exception",
                        th
                    ).also {
                        ThrowableUtils.addSuppressed(it, exception)
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, fh)
                }
            }
            try {
                // Failing to attach the context is ignored so that the final report still happens.
                ThrowableUtils.addSuppressed(
                    exception,
                    CoroutineContextException(context)
                )
            } catch (th2: Throwable) {
            }
            val currentThread2 = Thread.currentThread()
            currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, exception)
        }

        /**
         * Extracts the 5-bit chunk of [i] starting at bit [i1].
         */
        @JvmStatic
        fun shiftAndMask(i: Int, i1: Int): Int
        {
            // For example, i = 0b1100000 with i1 = 5 gives 3.
            return i shr i1 and 31
        }

        @JvmStatic
        fun invokeOnCompletion(
            j: CoroutineJob,
            node: JobCompletionNode
        ): CompletionHandle {
            return if (j is CoroutineJob2) j.attachNode(
                true,
                node
            ) else j.invokeOnCompletion(
                node.onCancelling,
                true,
                node::invoke
            )
        }

        @JvmStatic
        fun isJobCompletedOrMissing(coroutineContext: CoroutineContext): Boolean
        {
            val j = coroutineContext[CoroutineJob.Key]
            // True when there is no job or the job is still active.
            return j?.isActive() ?: true
        }

        @JvmStatic
        fun applyDefaultModifier(d: Modifier): Modifier
        {
            return androidx.compose.ui.c.a(
                d,
                LambdaHolder.noOpConsumer,
                ModifierFactoryLambda(3)
            )
        }

        @JvmStatic
        fun rememberLocalState(m: ComposerHolder): LocalStateHolder
        {
            // The fixed group key keeps the remembered state tied to this call site across
            // recompositions.
            m.startGroup(-796079677)
            val n = Collections.rememberSaveableValue(
                arrayOf<Any>(),
                LocalStateHolder.saver,
                StateFactories.localState,
                m,
                3072,
                4
            ) as LocalStateHolder
            // The registry is set again on every call, so the state always uses the current
            // LocalSaveableStateRegistry.
            n.registry = m.consume(
                SaveableRegistryLocals.LocalSaveableStateRegistry
            ) as StateRegistry
            m.endGroup()
            return n
        }

        @JvmStatic
        suspend fun runSessionTask(j: SessionTimer, a: b): Any? {
            try {
                return coroutineScope(SessionTimerBlock(a, j))
            } catch (rh: TimerCancellationException) {
                // Only swallow the cancellation raised for this block
                if (rh.ownerHash != a.hashCode()) {
                    throw rh
                }
                return null
            }
        }
    }
}
