package unnamed

import kotlinx.coroutines.flow.StateFlow

internal class RangeCounter(
    initialIndex: Int,
    initialOffset: Float,
    countFunction: () -> Int,
) : BaseCounter(initialOffset, initialIndex) {
    private val countState: StateFlow<() -> Int> = countFunction.asMutableStateHolder()

    override fun count(): Int = countState.value()

    companion object {
        // The saved offset is clamped, so 0.8 comes back as 0.5. The count comes back as a fixed
        // lambda returning the saved value.
        val SAVER: StateSaver<RangeCounter, *> = listStateSaver(
            save = {
                listOf(it.currentIndex(), it.currentOffset().coerceIn(-0.5f, 0.5f), it.count())
            },
            restore = {
                RangeCounter(it[0] as Int, it[1] as Float) { it[2] as Int }
            },
        )
    }
}
