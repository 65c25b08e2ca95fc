package unnamed

// Bundles several small functions; kind selects which one runs.
class CaseLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kind 0 and 6 only cast and return Unit, 1 builds a content transform, 2 returns a label, 3
     * and 4 return Long values, 5 handles an event, and any other kind returns an animatable.
     */
    override operator fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast still throws if the argument has another type.
                value as LinkedHashMap<*, *>
                return Unit
            }
            1 -> {
                val scope = value as ContentTransitionScope
                val target = scope.targetState() as StateEntry?
                val targetIsOverlay = target?.content() is OverlayContent
                val enter = EnterEffects.DEFAULT
                val initial = scope.initialState() as StateEntry?
                val initialIsOverlay = initial?.content() is OverlayContent
                val exit = ExitEffects.DEFAULT
                // A size transform is created only when a target state exists.
                val sizeChange = if (scope.targetState() != null) androidx.compose.animation.b.c(SizeSpec(0), 1) else null
                val transform = scope.using(androidx.compose.animation.b.d(enter, exit), sizeChange)
                // A non-null target draws above the outgoing content; a null target draws below
                // it.
                val zIndex = if (scope.targetState() as StateEntry? != null) 1.0f else -1.0f
                transform.zIndexState.setValue(zIndex)
                return transform
            }
            2 -> {
                // A null status yields "none".
                return (value as TaskStatus<*>?)?.getLabel() ?: "none"
            }
            3 -> return 500L
            // true maps to 0L and false maps to 250L.
            4 -> return if (value as Boolean) 0L else 250L
            5 -> {
                val handlerScope = value as EventHandler.Scope
                handlerScope.handle(Unit)
                return Unit
            }
            6 -> {
                value as ActionEvent?
                return Unit
            }
            else -> {
                val start = value as Float
                return AnimatedValueHolder(AnimatableValue<Float, Vector1D>(start, Converters.FLOAT, null, 12))
            }
        }
    }
}
