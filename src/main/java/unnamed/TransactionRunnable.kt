package unnamed

import kotlin.coroutines.Continuation

/**
 * This is a suspend state machine. Label 0 runs the repository transaction with the block, and
 * label 1 resumes after it suspended. The transaction's result is dropped and Unit is returned.
 */
@DebugMetadata(c = "com.dalnezo.app.android.document.repositories.SmallpdfDocumentRepository_Impl\$withTransaction\$2", f = "SmallpdfDocumentRepository_Impl.kt", l = [164], m = "invokeSuspend")
class TransactionRunnable(
    val repository: DocumentRepositoryImpl,
    val transactionBlock: TransactionBlock,
    continuation: Continuation<kotlin.Any?>
) : SuspendLambda(1, continuation), Function1<kotlin.Any?, kotlin.Any?> {

    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<kotlin.Unit> {
        return TransactionRunnable(repository, transactionBlock, completion as Continuation<kotlin.Any?>) as Continuation<kotlin.Unit>
    }

    override fun invoke(p1: kotlin.Any?): kotlin.Any? {
        return (create(p1 as Continuation<*>) as TransactionRunnable).invokeSuspend(kotlin.Unit)
    }

    override fun invokeSuspend(result: kotlin.Any?): kotlin.Any? {
        val coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)

                // The label is set before the call, so a resume after suspension enters state 1
                // instead of running the transaction a second time.
                label = 1

                if (DocumentRepositoryImpl.runTransaction(repository, transactionBlock, this) === coroutineSuspended) return coroutineSuspended
            }

            1 -> ResultChecks.throwOnFailure(result)

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return kotlin.Unit
    }
}
