package com.dalnezo.app.android.payment

import unnamed.LayoutRegistry
import unnamed.LazyViewModel
import unnamed.WorkflowActivity
import unnamed.WorkflowViewModel

class PaymentActivity : WorkflowActivity() {

    private val viewModel by LazyViewModel(
        PaymentModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
    )

    /**
     * No screen layouts are registered beyond an empty registry.
     */
    override fun createLayout(): LayoutRegistry = LayoutRegistry()

    override fun createProps() = Unit

    override fun createModel(): WorkflowViewModel<*, *> = viewModel

    /**
     * Output is Unit, so no result is set for the caller.
     */
    override fun onOutput(output: Unit) {}
}
