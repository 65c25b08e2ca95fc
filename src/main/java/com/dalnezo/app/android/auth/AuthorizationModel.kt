package com.dalnezo.app.android.auth

import unnamed.AuthorizationState
import unnamed.AuthWorkflow
import unnamed.DefaultAuthWorkflow
import unnamed.Defaults
import unnamed.SavedState
import unnamed.UploadDocumentUseCase
import unnamed.UseCaseExecutor
import unnamed.ViewModel

class AuthorizationModel(
    private val savedState: SavedState,
    authWorkflow: DefaultAuthWorkflow,
    val uploadDocumentUseCase: UploadDocumentUseCase,
    val useCaseExecutor: UseCaseExecutor
) : ViewModel() {
    /**
     * Null until a state is assigned; readers must handle the null case.
     */
    var state: AuthorizationState? = null
    /**
     * Exposed as the AuthWorkflow type, so callers see only that interface and not the
     * DefaultAuthWorkflow passed in.
     */
    val authWorkflow: AuthWorkflow = authWorkflow
    val scope = Defaults.createScope()
}
