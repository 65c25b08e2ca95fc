package com.dalnezo.app.android.ui.web

import unnamed.BaseWorkflow
import unnamed.SavedStateStore
import unnamed.WebPageState
import unnamed.WebPageWorkflow
import unnamed.Workflow
import unnamed.WorkflowModel

class WebPageModel(val savedState: SavedStateStore, workflow: WebPageWorkflow) : WorkflowModel<WebPageState, Unit>() {
    /**
     * Typed as the base class, so callers outside see only the general workflow interface, not the
     * web-page type.
     */
    val workflow: BaseWorkflow = workflow

    override fun provideSavedState(): SavedStateStore = savedState

    override fun provideWorkflow(): Workflow = workflow
}
