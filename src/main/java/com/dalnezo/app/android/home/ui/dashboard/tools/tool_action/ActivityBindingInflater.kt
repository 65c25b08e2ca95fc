package com.dalnezo.app.android.home.ui.dashboard.tools.tool_action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalnezo.app.android.R
import unnamed.ActivityToolsActionBinding
import unnamed.Kl0
import unnamed.zl0

object ActivityBindingInflater : Kl0(3, ActivityToolsActionBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/dalnezo/app/android/home/databinding/ActivityToolsActionBinding;", 0),
    zl0<LayoutInflater, ViewGroup?, Boolean, ActivityToolsActionBinding> {
    override fun d(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): ActivityToolsActionBinding {
        // Always inflates unattached and adds the view afterwards, so the parent is required only
        // when attachToParent is true.
        val view: View = layoutInflater.inflate(R.layout.activity_tools_action, viewGroup, false)
        if (attachToParent) {
            // Throws if attachToParent is true while viewGroup is null.
            viewGroup!!.addView(view)
        }
        return ActivityToolsActionBinding.bind(view)
    }
}
