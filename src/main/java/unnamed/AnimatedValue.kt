package unnamed

class AnimatedValue(
    var defaultValue: Float,
    var focusedValue: Float,
    var hoveredValue: Float,
    var pressedValue: Float,
) {
    var lastState: Interaction? = null

    var currentState: Interaction? = null

    val animatable = AnimatableState(FloatVector(defaultValue), SharedFloatSpec.converter)

    suspend fun updateState(interaction: Interaction) {
        // Any interaction type not listed falls back to defaultValue.
        val targetValue = when (interaction) {
            is FocusInteractions.FocusNode -> focusedValue
            is HoverInteraction -> hoveredValue
            is EmptyInterceptor -> pressedValue
            else -> defaultValue
        }
        currentState = interaction
        try {
            if (targetValue != animatable.state.value.value) {
                animatable.animate(targetValue, lastState, interaction)
            }
        } finally {
            // Runs even when the animation is cancelled, so the next call still sees this
            // interaction as the previous one.
            lastState = interaction
        }
    }

    suspend fun animateToTarget() {
        val targetValue = when (currentState) {
            is FocusInteractions.FocusNode -> focusedValue
            is HoverInteraction -> hoveredValue
            is EmptyInterceptor -> pressedValue
            else -> defaultValue
        }
        // When the value is already at the target, nothing animates and lastState stays unchanged.
        if (targetValue != animatable.state.value.value) {
            try {
                animatable.animateTo(FloatVector(targetValue))
            } finally {
                lastState = currentState
            }
        }
    }
}
