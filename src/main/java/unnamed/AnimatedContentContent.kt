package unnamed

class AnimatedContentContent<S> internal constructor(
    private val target: TransitionTarget<S>,
    currentContentAlignment: ContentAlignment.Option
) : ComposableContentLambda {
    /**
     * Arguments are ignored; each invocation only refreshes the target.
     */
    override fun invoke(p1: Scope, p2: Unit, p3: ComposeContext?, p4: Int) {
        target.refresh()
    }
}
