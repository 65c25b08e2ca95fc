package unnamed

import android.content.Context

object StartupRunner {
    // Runs the steps in order; a failing step stops the remaining ones and its error is swallowed.
    suspend fun initialize(context: Context) {
        // All eleven steps share one runCatching, so once a step throws, the later ones never run
        // and nothing is logged or rethrown.
        runCatching {
            StepExecutor.execute(InitStep1(), context)
            StepExecutor.execute(InitStep2(), context)
            StepExecutor.execute(InitStep3(), context)
            StepExecutor.execute(InitStep4(), context)
            StepExecutor.execute(InitStep5(), context)
            StepExecutor.execute(InitStep6(), context)
            StepExecutor.execute(InitStep7(), context)
            StepExecutor.execute(InitStep8(), context)
            StepExecutor.execute(InitStep9(), context)
            StepExecutor.execute(InitStep10(), context)
            StepExecutor.execute(InitStep11(), context)
        }
    }
}
