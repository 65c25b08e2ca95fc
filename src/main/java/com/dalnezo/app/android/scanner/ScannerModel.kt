package com.dalnezo.app.android.scanner

import unnamed.SavedStateStore
import unnamed.ScannerResult
import unnamed.ScannerState
import unnamed.ScannerWorkflow
import unnamed.Workflow
import unnamed.WorkflowModel

/**
 * Both state and workflow are supplied from outside, so this model only hands them to the base
 * class on request.
 */
class ScannerModel(val savedState: SavedStateStore, val workflow: ScannerWorkflow) : WorkflowModel<ScannerState, ScannerResult>() {
    override fun provideSavedState(): SavedStateStore = savedState

    override fun provideWorkflow(): Workflow = workflow
}
