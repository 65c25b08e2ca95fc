package unnamed

@JvmField
val sessionKey: ModifierLocalKey<CoroutineLauncher2?> = ModifierLocalKey { null }

suspend fun TextInputNode.establishTextInputSession(
    block: suspend InputSessionOwner.() -> Nothing
): Nothing {
    // Throws IllegalArgumentException before any owner or layout node lookup when the node is
    // detached.
    require(node.isAttached) { "establishTextInputSession called from an unattached node" }
    val owner = requireOwner()
    val layoutNode = requireLayoutNode()
    val launcher = layoutNode.localMap.get(sessionKey)
    runTextInputSession(owner, launcher, block)
}

// Without a launcher in the local map the owner runs the session itself.
suspend fun runTextInputSession(
    owner: InputSessionOwner,
    launcher: CoroutineLauncher2?,
    block: suspend InputSessionOwner.() -> Nothing
): Nothing {
    // textInputSession never returns normally, so launcher is known to be non-null on the next
    // line.
    if (launcher == null) {
        owner.textInputSession(block)
    }
    launcher.startSession(owner, block)
}
