package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Each call gets a fresh empty reference, so separate sessions never share state.
 */
suspend fun TextInputSessionScope.textInputSessionCoroutine(
    session: suspend TextInputSessionScope.() -> Nothing,
    execute: CoroutineLauncher2,
): Nothing =
    ChainedTextInputSession(
        session = this,
        reference = AtomicReference<Any?>(null),
        execute = execute
    ).session()
