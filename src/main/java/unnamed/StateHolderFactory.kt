package unnamed

import androidx.compose.runtime.Composable

class StateHolderFactory private constructor() {
    companion object {
        @JvmField
        val defaultCache = CacheHolder(Cache(4))

        @JvmStatic
        fun createStateHolder(
            canRetainChecker: GalleroFeature
        ): RetainedStateHolder {
            // Starts without retained values; every value list is copied into a mutable one
            val values: Map<String, List<Any?>> = emptyMap()
            // Each saved list is copied into a mutable one so the holder can append and remove
            // without touching the source map.
            val savedValues = values.mapValues { it.value.toMutableList() }.toMutableMap()
            return RetainedStateHolder(
                canRetainChecker,
                savedValues
            )
        }

        @Composable
        @JvmStatic
        fun rememberStateHolder(
            vararg inputs: Any,
            key: String?,
            canRetainChecker: GalleroFeature = GalleroFeature.Default
        ): RetainedStateHolder {
            // The holder is remembered across recompositions for the same inputs and key; the
            // lambda runs only when none is retained yet.
            return RetainedState.rememberRetained(*inputs, key = key) {
                createStateHolder(canRetainChecker)
            }.also { stateHolder ->
                stateHolder.canRetainChecker = canRetainChecker
            }
        }
    }
}
