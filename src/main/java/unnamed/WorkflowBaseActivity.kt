package unnamed

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class WorkflowBaseActivity<Input, Output, VM : WorkflowViewModel<Input, out Output>> :
    BaseActivity3() {

    private val viewRegistry by LazyFactory.create(ViewRegistryInitializer(this, 2))

    abstract fun createScreen(): TypedViewRegistry

    abstract fun createViewModel(): WorkflowViewModelImpl

    abstract fun createViewState(): WorkflowViewState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = createViewModel()
        viewModel.state = createViewState()
        // Creates the registry before any rendering is collected.
        viewRegistry

        // Renderings are collected only while the lifecycle is at least STARTED, and collection
        // restarts on each return to STARTED.
        RenderingContainerView(this).apply {
            collectRenderings(
                lifecycle = lifecycle,
                renderings = RenderingFlow(createViewModel().renderings, this@WorkflowBaseActivity),
                repeatOnLifecycle = Lifecycle.State.STARTED,
            )
            setContentView(this)
        }

        // Waits for one output, hands it to renderResult, then finishes the activity; the job is
        // cancelled with lifecycleScope if the activity is destroyed first.
        lifecycleScope.launch {
            val workflowViewModel = createViewModel()
            @Suppress("UNCHECKED_CAST")
            val output = workflowViewModel.outputSource.awaitOutput() as Output
            renderResult(output)
            finish()
        }
    }

    abstract fun renderResult(output: Output)

    /**
     * Wraps the upstream renderings so that each one carries the activity's view registry in its
     * environment.
     */
    class RenderingFlow(
        private val upstream: Flow<Rendering>,
        private val activity: WorkflowBaseActivity<*, *, *>,
    ) : Flow<RenderingModel<*>> {

        override suspend fun collect(collector: FlowCollector<RenderingModel<*>>) {
            upstream.collect(RenderingCollector(collector, activity))
        }

        class RenderingCollector(
            private val downstream: FlowCollector<RenderingModel<*>>,
            private val activity: WorkflowBaseActivity<*, *, *>,
        ) : FlowCollector<Rendering> {

            override suspend fun emit(value: Rendering) {
                // Read on every emission, so each rendering sees the registry as it is when
                // emitted.
                val registry = activity.viewRegistry as ViewRegistry
                // Each rendering starts from the empty environment, so nothing from a previous
                // rendering carries over.
                val environment = ViewEnvironment.EMPTY
                downstream
                    .emit(
                        value.withEnvironment(
                            // The registry is only added when it is not already there and has entries.
                            if (environment[ViewRegistry] !== registry && registry.keys.isNotEmpty()) {
                                // Adds the registry under the ViewRegistry key, on top of the
                                // empty environment.
                                environment + (ViewRegistry to registry)
                            } else {
                                environment
                            },
                        ),
                    )
            }
        }
    }
}
