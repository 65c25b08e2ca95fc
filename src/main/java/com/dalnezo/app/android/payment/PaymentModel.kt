package com.dalnezo.app.android.payment

import unnamed.PaymentWorkflow
import unnamed.SavedStateHolder
import unnamed.WorkflowViewModel

/**
 * Takes no props and emits no meaningful output.
 */
class PaymentModel(
    override val savedState: SavedStateHolder,
    override val workflow: PaymentWorkflow,
) : WorkflowViewModel<Unit, Unit>()
