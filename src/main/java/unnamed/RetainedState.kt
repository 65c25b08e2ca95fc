package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

object RetainedState {

    /** Saver used for retained values; they are kept by the retained registry, not saved. */
    @JvmField
    val saver: LambdaSaver<Any?, Any> = LambdaSaver({ _, _ -> null }, { null })

    /**
     * Like remember, but keeps the value in the retained state registry when one is provided.
     *
     * Without a keyOverride, the key is derived from the composite key hash.
     */
    @JvmStatic
    @Composable
    fun <T : Any> rememberRetained(vararg inputs: Any?, keyOverride: String? = null, init: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val typedSaver = saver as Saver<T, Any>
        // Without a saveable registry, restoring from saved state is skipped and only retained or
        // fresh values are used.
        val saveableStateRegistry = LocalSaveableStateRegistry.current
        val registry = LocalRetainedStateRegistry.current
        // With no retained registry, this falls back to rememberSaveable with a saver that saves
        // nothing.
        if (registry == NoOpRetainedStateRegistry) {
            return rememberSaveable(*inputs, saver = typedSaver, init = init)
        }
        val compositeKey = currentCompositeKeyHash
        // Base 36 keeps the hash key short; a null or empty override counts as absent.
        val finalKey = if (keyOverride.isNullOrEmpty()) compositeKey.toString(36) else keyOverride
        val holder = remember {
            val retained = registry.consumeValue(finalKey) as? RetainedValueHolder.Value
            val restored = saveableStateRegistry?.consumeRestored(finalKey)?.let { saver.restoreFunction(it) }
            // A retained value wins over a restored one, and init runs only when neither exists.
            val finalValue = retained?.value ?: restored ?: init()
            val finalInputs = retained?.inputs ?: inputs
            RetainedValueHolder(registry, saveableStateRegistry, typedSaver, finalKey, finalValue, finalInputs, retained != null)
        }
        // The stored value only counts while the inputs are unchanged.
        @Suppress("UNCHECKED_CAST")
        val value = (if (inputs.contentEquals(holder.inputs)) holder.value as T? else null) ?: init()
        val effect = remember(holder, registry, saveableStateRegistry, typedSaver, finalKey, value, inputs) {
            { holder.update(registry, saveableStateRegistry, typedSaver, finalKey, value, inputs) }
        }
        // The holder is updated only after the composition is applied.
        SideEffect(effect)
        return value
    }
}
