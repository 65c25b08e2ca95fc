package unnamed

import kotlin.jvm.internal.Lambda

class NonEmptyHeadProvider(
    private val head: TreeNode?
) : Lambda(0), Function0<TreeNode?> {
    override fun invoke(): TreeNode? {
        // A null head and a head whose serialized bytes are empty both yield null.
        return if (head?.serialize()?.size() != 0) head else null
    }
}
