package unnamed

private suspend fun MagnifierAnimationCoroutine2(node: MagnifierNode, id: Long) {
    // Suspends until the offset animation to the target for id finishes.
    node.animatable.animate(OffsetMath(id), MagnifierAnimationSpecs.offsetSpec);
    return;
}
