package unnamed

class ScopedUseCaseRunner : UseCaseExecutor {

    /**
     * The scope has its own job, so every use case launched here shares the runner's lifetime.
     */
    val scope = ScopeFactory.create(JobFactory.newJob() + DispatcherProvider.dispatcher)

    override fun execute(invokeUseCase: Function1<*, *>, onOutput: ImagePreviewState) {
        val job = GlobalUseCaseExecutorJob(onOutput, invokeUseCase, null)
        // Returns right after launching, without waiting for the use case.
        CoroutineDispatchHelper.launch(scope, null, null, job, 3)
    }
}
