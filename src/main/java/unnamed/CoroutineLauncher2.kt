package unnamed

class CoroutineLauncher2 {
    /**
     * Never returns normally. The declared result type is Nothing.
     */
    suspend fun launchCoroutine(host: SessionHost, function: Function2<*, *, *>): Nothing =
        Utils.launch(host, null, TextInputSessionCoroutine(function, this, null))
}
