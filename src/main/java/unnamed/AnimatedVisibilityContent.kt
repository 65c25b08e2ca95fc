package unnamed

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class AnimatedVisibilityContent(
    val transitionState: StreamFlow<Any?>,
    val key: Any?,
    val transitionScope: AnimatedContentTransitionScopeImpl<Any?>,
    val content: Brush,
) : Lambda(3), BindingInflater {

    override
    fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val visibilityScope = p1 as ContentVisibilityScope
        val composer = p2 as Composer
        var intValue = (p3 as Number).toInt()
        // Marks whether the visibility scope argument changed since the last composition
        if ((intValue and 6) == 0)
            intValue =
                intValue or if ((intValue and 8) == 0) {
                    if (composer.changed(visibilityScope)) 4 else 2
                } else {
                    if (composer.changedInstance(visibilityScope)) 4 else 2
                }
        // Mask 19 covers bits 16, 2 and 1. The value 18 marks the argument as known unchanged,
        // which permits skipping.
        if (composer.shouldExecute(intValue and 1, (intValue and 19) != 18)) {
            val transition = transitionState
            val transitionChanged = composer.changed(transition)
            val targetKey = key
            val keyChanged = transitionChanged or composer.changedInstance(targetKey)
            val scope = transitionScope
            val invalid = keyChanged or composer.changedInstance(scope)
            var effect = composer.rememberedValue()
            val empty = ComposerHolder.empty
            // The effect is rebuilt when the transition, key or scope changes, and on first
            // composition when no value is stored yet.
            if (invalid || effect == empty) {
                effect = TargetStateEffect(transition, targetKey, scope, 0)
                composer.updateRememberedValue(effect)
            }
            DisposableEffectSupport.disposableEffect(visibilityScope, effect as Function1<*, *>, composer)
            val sizeMap: StringArrayMap<Any?, ProgressState<PackedLongId>> = scope.targetSizeMap
            // Stores this content's target size under its key in the scope's map.
            sizeMap.set(targetKey, (visibilityScope as ContentVisibilityScopeImpl).targetSize)
            // Remembered slots are read in call order, so this read must stay after the effect's
            // slot.
            var scopeHolder = composer.rememberedValue()
            // Created only once. Unlike the effect, it is not rebuilt when the inputs change.
            if (scopeHolder == empty) {
                scopeHolder = ContentScopeHolder(visibilityScope)
                composer.updateRememberedValue(scopeHolder)
            }
            val contentScope = scopeHolder as ContentScopeHolder
            val flags = 0
            content.invoke(contentScope, targetKey, composer, flags)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
