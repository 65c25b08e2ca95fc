package com.dalnezo.app.android.home.ui.dashboard.merge

import android.os.Bundle
import com.dalnezo.app.android.R
import com.dalnezo.app.android.home.ui.dashboard.reorder.ReorderFilesFragment
import unnamed.ActionClickListener
import unnamed.ActivityReorderMergeBinding
import unnamed.BindingActivity
import unnamed.EmptyDocumentList
import unnamed.ReorderMergeViewModel
import unnamed.viewModels

class ReorderMergeActivity : BindingActivity<ActivityReorderMergeBinding>(ActivityReorderMergeBinding::inflate) {

    private val viewModel: ReorderMergeViewModel by viewModels(ReorderMergeViewModel(EmptyDocumentList))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appToolbar.toolbar.apply {
            // The toolbar must be installed as the action bar before supportActionBar is read, or
            // the up button is never shown.
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        setTitle(R.string.tools_configuration_merge_order_title)
        binding.buttonAction.setOnClickListener(
            ActionClickListener(this, 1)
        )

        (supportFragmentManager.findFragmentByTag("reorder") as ReorderFilesFragment).apply {
            files = viewModel.files
        }
    }
}
