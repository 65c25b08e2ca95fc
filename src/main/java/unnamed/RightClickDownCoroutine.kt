package unnamed

/**
 * Consumes the right-click press before calling back and the matching release or cancel after it,
 * so other handlers never see either event.
 */
suspend fun AwaitPointerScope.rightClickDown(callback: (OffsetMath) -> Unit) {
    val down = awaitRightClickDown()
    down.consume()
    val move = OffsetMath(down.position)
    callback(move)
    // A null result means no release arrived, so there is nothing to consume.
    awaitReleaseOrCancel(PointerPass.Main)?.consume()
}
