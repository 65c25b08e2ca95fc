package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job

internal class SuspendPointerInputModifier(
    private val key: PointerInputKey,
    private val onPress: () -> Unit,
    private val enabled: Boolean,
    private val onPointerEvent: (TouchPoint) -> Unit,
    private val onPointerBlock: (TouchScope, TouchPoint) -> Unit,
) : ArityLambda(3), TriFunction<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // Group keys are fixed constants; each remembered slot must be read in the same order on
        // every composition or the wrong value is returned.
        composer.startReplaceGroup(251188795)
        var rememberedScope = composer.rememberedValue()
        val empty = Composer.Empty
        // The scope is created once and kept across recompositions so jobs launched from it
        // survive them.
        if (rememberedScope === empty) {
            val holder = CoroutineScopeHolder(createCoroutineScope(EmptyCoroutineContext, composer))
            composer.updateRememberedValue(holder)
            rememberedScope = holder
        }
        val scope = (rememberedScope as CoroutineScopeHolder).scope
        composer.startReplaceGroup(-98755228)
        var rememberedJob = composer.rememberedValue()
        if (rememberedJob === empty) {
            rememberedJob = mutableStateOf<Job?>(null)
            composer.updateRememberedValue(rememberedJob)
        }
        @Suppress("UNCHECKED_CAST")
        val tapJob = rememberedJob as MutableState<Job?>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-98752659)
        var rememberedTapped = composer.rememberedValue()
        if (rememberedTapped === empty) {
            rememberedTapped = mutableStateOf(false)
            composer.updateRememberedValue(rememberedTapped)
        }
        @Suppress("UNCHECKED_CAST")
        val tapped = rememberedTapped as MutableState<Boolean>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-98750263)
        // changed(null) still occupies a comparison slot, keeping the changed-flag sequence
        // aligned.
        val scopeChanged = composer.changedInstance(scope) or composer.changed(null)
        val onPress = this.onPress
        val cleanupInvalid = scopeChanged or composer.changed(onPress)
        var rememberedCleanup = composer.rememberedValue()
        // The cleanup is rebuilt only when the scope or press callback changes, so the effect
        // never holds a stale callback.
        if (cleanupInvalid || rememberedCleanup === empty) {
            rememberedCleanup = ReleaseEffect(onPress, tapped, tapJob, scope, 0)
            composer.updateRememberedValue(rememberedCleanup)
        }
        val cleanup = rememberedCleanup as Function1<*, *>
        composer.endReplaceGroup()
        val key = this.key
        // The effect is keyed on key, so its cleanup runs when the key changes or the node leaves
        // composition.
        disposableEffect(key, cleanup, composer)
        val enabled = this.enabled
        composer.startReplaceGroup(-98735032)
        // Every captured input is checked; missing one would keep an old block handling pointer
        // events with outdated values.
        val blockInvalid = composer.changed(enabled) or composer.changedInstance(scope) or composer.changed(null) or
            composer.changed(onPointerEvent) or composer.changed(onPress) or composer.changed(onPointerBlock)
        var rememberedBlock = composer.rememberedValue()
        if (blockInvalid || rememberedBlock === empty) {
            val pointerBlock = TapPointerInputBlock(
                this.enabled,
                this.onPointerBlock,
                this.onPointerEvent,
                tapped,
                scope,
                tapJob,
                this.onPress,
                null,
            )
            composer.updateRememberedValue(pointerBlock)
            rememberedBlock = pointerBlock
        }
        val pointerInputBlock = rememberedBlock as Function2<*, *, *>
        composer.endReplaceGroup()
        val emptyEvent = EmptyPointerEvent
        val handler = PointerInputHandlerAdapter(pointerInputBlock)
        // Passing key and enabled lets the element restart pointer input when either changes.
        val result = modifier.then(SuspendPointerInputElement(key, enabled, null, handler))
        composer.endReplaceGroup()
        return result
    }
}
