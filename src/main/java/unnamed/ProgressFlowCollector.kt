package unnamed

class ProgressFlowCollector(
    private val block: suspend (ProgressScope) -> Any?,
) : suspend (ProgressChannel) -> Unit {

    // Runs the block, sends its result as the final event and closes the channel.
    override suspend fun invoke(channel: ProgressChannel) {
        // The result is sent only after the block returns; an exception skips both the send and
        // the close.
        val result = block(ChannelProgressScope(channel))
        channel.send(ProgressEvent.Completed(result))
        channel.close(null)
    }
}
