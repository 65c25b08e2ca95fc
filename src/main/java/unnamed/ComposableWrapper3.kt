package unnamed

import androidx.compose.runtime.Composer

class ComposableWrapper3(val content: ContentModel?) : Function2<Composer, Int, Unit> {
    
    init {
        ComposableLambdas.lambda
    }
    
    override operator fun invoke(p1: Composer, p2: Int) {
        // Renders only when shouldExecute allows it, and otherwise skips the whole group.
        if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
            // content must be non-null whenever rendering runs.
            ComposableLambdas.lambda.render(content!!, p1, 0)
        } else
            p1.skipToGroupEnd()
    }
}
