package unnamed

import kotlin.coroutines.Continuation

class SelectLastItemEffect(
    @JvmField val name: String,
    @JvmField val rootNodes: List<FocusNode>,
    continuation: Continuation<in SelectLastItemEffect>?
) : SuspendLambdaBase(2, continuation as Continuation<Any?>?), (Any?, Any?) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SelectLastItemEffect(name, rootNodes, completion as Continuation<in SelectLastItemEffect>) as Continuation<Unit>
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value as TaskScope?, completion as Continuation<*>) as SelectLastItemEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any {
        // The trimmed name length selects the focus node of its last character; e.g. "ab " has a
        // trimmed length of 2, giving index 1.
        val trimmedLength = name.trim().length
        // index of the last entered character, never below 0
        val index = (if (trimmedLength < 1) 1 else trimmedLength) - 1
        val node = rootNodes[index]
        try {
            node.visitFocusNodes(FocusVisitor(1, 2))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Unit
    }
}
