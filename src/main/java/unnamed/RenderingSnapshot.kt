package unnamed

/**
 * A rendering and its associated [SnapshotTree].
 */
internal class RenderingSnapshot<RenderingT>(
    val rendering: RenderingT,
    val snapshot: SnapshotTree
)
