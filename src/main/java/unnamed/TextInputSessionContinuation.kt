package unnamed

internal fun TextInputModifierNode.textInputSessionBlock(
    sessionScope: TextInputSessionBlock,
): suspend LaunchScope.() -> Unit = {
    // The session call never returns normally.
    TextInputSessions.establish(this@textInputSessionBlock, sessionScope)
}
