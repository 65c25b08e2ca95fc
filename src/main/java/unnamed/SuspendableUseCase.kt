package unnamed

import com.dalnezo.app.android.exceptions.toDomainException
import kotlinx.coroutines.withContext

internal abstract class SuspendableUseCase {

    protected suspend fun execute(function: suspend () -> Any?) =
        withContext(BackgroundDispatchers.Default) {
            Output(function())
        }

    protected suspend fun tryExecute(function: suspend () -> Any?): ReturnReport =
        withContext(BackgroundDispatchers.Default) {
            try {
                Output(function())
            } catch (e: Exception) {
                ErrorOutput(e.toDomainException())
            }
        }
}
