package unnamed

/**
 * Each pushed frame owns a contiguous run of intSize entries in intValues and objectSize entries
 * in objectValues, in push order.
 */
class FrameStack: AbstractSqlEncoder(0) {
    var frames: Array<Frame?> = arrayOfNulls(16)
    var intValues = IntArray(16)
    var objectValues = arrayOfNulls<Any?>(16)

    var frameCount = 0
    var weightTotal = 0
    var slotCount = 0

    fun reset() {
        frameCount = 0
        weightTotal = 0
        // Clears only the used object slots so the buffer holds no stale references; int entries
        // are simply overwritten later.
        objectValues.fill(null, 0, slotCount)
        slotCount = 0
    }

    fun drain(applier: TreeApplier, screenState: ScreenState, measurements: Measurements) {
        if (isNotEmpty()) {
            val cursor = Cursor2()
            do {
                frames[cursor.index]!!.run(cursor, applier, screenState, measurements)
                // Stops if running the frame left frameCount at or below the cursor index.
                if (cursor.index >= frameCount) break
                // Move the cursor past the arguments of the frame that just ran.
                val current = frames[cursor.index]!!
                cursor.intBase += current.intSize
                cursor.objBase += current.objectSize
                cursor.index++
            } while (cursor.index < frameCount)
        }
        // After a drain every buffer is empty again.
        reset()
    }

    fun isEmpty() = frameCount == 0
    fun isNotEmpty() = frameCount != 0

    fun push(frame: Frame) {
        // Each buffer grows by its current size, but by at most 1024 entries at a time.
        var capacity = frames.size
        if (frameCount == capacity) {
            val capIncr = if (capacity > 1024) 1024 else capacity
            capacity += capIncr
            frames = frames.copyInto(arrayOfNulls(capacity), endIndex = frameCount)
        }
        capacity = intValues.size
        val minimum = weightTotal + frame.intSize
        if (minimum > capacity) {
            val capIncr = if (capacity > 1024) 1024 else capacity
            var newCap = capacity + capIncr
            // One frame wider than the step still fits.
            if (newCap < minimum) newCap = minimum
            intValues = intValues.copyInto(IntArray(newCap), endIndex = capacity)
        }
        capacity = objectValues.size
        val minimum2 = slotCount + frame.objectSize
        if (minimum2 > capacity) {
            val capIncr = if (capacity > 1024) 1024 else capacity
            var newCap = capacity + capIncr
            if (newCap < minimum2) newCap = minimum2
            objectValues = objectValues.copyInto(arrayOfNulls(newCap), endIndex = capacity)
        }

        frames[frameCount++] = frame
        weightTotal += frame.intSize
        slotCount += frame.objectSize
    }

    /**
     * Reads are relative to the current frame's run, so argument 0 is that frame's first entry.
     */
    inner class Cursor2 {
        var index = 0
        var intBase = 0
        var objBase = 0

        fun readInt(n: Int): Int {
            return intValues[intBase + n]
        }

        fun <T> readObject(n: Int): T {
            return objectValues[objBase + n] as T
        }
    }

    object SlotWriter {
        @JvmStatic
        fun <T> write1(context: FrameStack, index: Int, value: T) {
            // Writes target the most recently pushed frame, so push must come first.
            val objBase = context.slotCount - context.frames[context.frameCount - 1]!!.objectSize
            context.objectValues[objBase + index] = value
        }

        @JvmStatic
        fun <T1, T2> write2(context: FrameStack, index1: Int, first: T1, index2: Int, second: T2) {
            val objBase = context.slotCount - context.frames[context.frameCount - 1]!!.objectSize
            context.objectValues[index1 + objBase] = first
            context.objectValues[objBase + index2] = second
        }

        @JvmStatic
        fun write3(context: FrameStack, first: Any?, second: Any?, third: Any?) {
            val objBase = context.slotCount - context.frames[context.frameCount - 1]!!.objectSize
            context.objectValues[objBase] = first
            context.objectValues[objBase + 1] = second
            context.objectValues[objBase + 2] = third
        }
    }
}
