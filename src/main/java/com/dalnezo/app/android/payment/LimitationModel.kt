package com.dalnezo.app.android.payment

import unnamed.LimitationProps
import unnamed.LimitationWorkflow
import unnamed.SavedStateHolder
import unnamed.WorkflowViewModel

/**
 * Takes limitation props and emits a Boolean that LimitationActivity maps to an OK or canceled
 * result.
 */
class LimitationModel(
    override val savedState: SavedStateHolder,
    override val workflow: LimitationWorkflow,
) : WorkflowViewModel<LimitationProps, Boolean>()
