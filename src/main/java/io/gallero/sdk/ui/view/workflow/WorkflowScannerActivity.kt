package io.gallero.sdk.ui.view.workflow

import android.annotation.SuppressLint
import android.os.Bundle
import com.dalnezo.app.android.R
import java.io.Serializable
import unnamed.ActivityScope
import unnamed.ActivityStore
import unnamed.CustomConfigurationKey
import unnamed.ScopeOwner
import unnamed.ScopedActivity
import unnamed.SdkComponentHolder
import unnamed.Workflow
import unnamed.WorkflowCameraFragment
import unnamed.WorkflowScannerScope

class WorkflowScannerActivity : ScopedActivity(), ScopeOwner {

    /**
     * The component holder is constructed first so SdkComponentHolder.component is set before the
     * scope reads it; a null component throws.
     */
    private val scopeLazy = lazy {
        SdkComponentHolder(application)
        WorkflowScannerScope(SdkComponentHolder.component!!)
    }

    override val scope: ActivityScope
        get() = scopeLazy.value

    override val store = ActivityStore()

    private lateinit var workflowFragment: WorkflowCameraFragment

    /**
     * super.onCreate is called from onCreateWorkflow, which createScoped is expected to invoke.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        createScoped(savedInstanceState)
    }

    override fun onCreateWorkflow(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gallero_sdk_activity_workflow_camera)
        if (savedInstanceState == null) {

            // Only keys named by CustomConfigurationKey are copied; an absent bundle gives an
            // empty map.
            val customConfiguration = intent.getBundleExtra(
                "CUSTOM_CONFIGURATION",
            )?.let { bundle ->
                CustomConfigurationKey.values()
                        .filter { bundle.containsKey(it.key) }
                        .associateTo(HashMap<String, Serializable>()) {
                            it.key to (bundle.getSerializable(it.key) as Serializable)
                        }
            } ?: mutableMapOf<String, Serializable>()

            // A present WORKFLOW extra that cannot be read as a Workflow fails the !! check.
            val workflow = intent?.takeIf { it.hasExtra("WORKFLOW") }?.run {
                getParcelableExtra<Workflow>("WORKFLOW")!!
            }

            val customWorkflowScanners = intent?.takeIf {
                it.hasExtra("CUSTOM_WORKFLOW_SCANNERS")
            }?.run {
                (getSerializableExtra("CUSTOM_WORKFLOW_SCANNERS") as HashMap<*, *>)
            } ?: hashMapOf<Any, Any>()

            // Starting without a workflow fails with the same exception an unset lateinit would
            // throw.
            val requiredWorkflow = workflow
                    ?: throw UninitializedPropertyAccessException("lateinit property workflow has not been initialized")

            workflowFragment = WorkflowCameraFragment().apply {
                arguments = Bundle().apply {
                    putBundle("CUSTOM_CONFIGURATION", Bundle().apply {
                        customConfiguration.forEach { (key, value) -> putSerializable(key, value) }
                    })
                    putParcelable("WORKFLOW", requiredWorkflow)
                    putSerializable("CUSTOM_WORKFLOW_SCANNERS", customWorkflowScanners)
                }
            }

            addFragment(
                workflowFragment,
                FRAGMENT_TAG,
            )
        } else {
            // After recreation the fragment manager has restored the fragment, so it is found by
            // tag instead of being added again.
            workflowFragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as WorkflowCameraFragment
        }
    }

    override fun onBackPressed() {
        workflowFragment.viewModel.run {
            // The cancellation is propagated before the default back handling finishes the
            // activity.
            propagateCancelWorkflow()
        }
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded explicitly so the fragment receives the camera permission result.
        workflowFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private const val FRAGMENT_TAG = "CameraFragmentTAG"
    }
}
