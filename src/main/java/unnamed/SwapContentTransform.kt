package unnamed

class SwapContentTransform(
    @JvmField val direction: Int,
    @JvmField val durationMillis: Int,
    @JvmField val delayMillis: Int,
    @JvmField val clip: Boolean,
    @JvmField val fade: Boolean
) : (Any?) -> Any? {

    /**
     * Content slides in and out along direction with the same duration and delay. With fade, both
     * sides also fade over durationMillis with no delay, so the fade starts before a delayed
     * slide.
     */
    override fun invoke(o: Any?): Any? {
        val scope = o as ContentTransitionScope
        val durationMillis = this.durationMillis
        val delayMillis = this.delayMillis
        val slideSpec = AnimationSpecs.tween(durationMillis, delayMillis, null, 4)
        val slideInOffset = SlideInOffset.INSTANCE
        val direction = this.direction
        val slideIn = scope.slideIntoContainer(direction, slideSpec, slideInOffset)
        val fade = this.fade
        val enter = if (fade) slideIn.plus(EnterExitTransitions.fadeIn(AnimationSpecs.tween(durationMillis, 0, null, 6), 2)) else slideIn
        val slideOut = scope.slideOutOfContainer(direction, AnimationSpecs.tween(durationMillis, delayMillis, null, 4), SlideOutOffset.INSTANCE)
        val transform = androidx.compose.animation.b.d(
            enter,
            if (fade) slideOut.plus(EnterExitTransitions.fadeOut(AnimationSpecs.tween(durationMillis, 0, null, 6), 2)) else slideOut
        )
        val sizeSpec = SizeAnimationSpecFactory(durationMillis, delayMillis)
        return scope.using(transform, ContentTransformSpec(clip, sizeSpec))
    }
}
