package com.dalnezo.app.android.home.ui.dashboard.tools.tool_action

import android.view.View
import unnamed.ActionToolFlowStep
import unnamed.LC0
import unnamed.ToolFlowStep
import unnamed.nY0

// Updates title, buttons and bottom menu whenever the active step changes.
class ActiveToolFlowStepProperty(initialValue: ToolFlowStep, val activity: ToolsActionActivity) :
    nY0<ToolFlowStep>(initialValue) {
    override fun a(
        oldValue: ToolFlowStep,
        property: LC0<*>,
        newValue: ToolFlowStep
    ) {
        // Steps without action text hide the action button and leave its text null.
        val isFinishToolVisible = newValue.actionText != null
        activity.binding.buttonAction.visibility =
            if (isFinishToolVisible) View.VISIBLE else View.GONE
        activity.binding.buttonAction.text = newValue.actionText?.resolve(activity, 0)
        activity.binding.buttonActionFinish.text = newValue.actionText?.resolve(activity, 0)
        activity.title = newValue.title
        activity.binding.textViewOption.text = newValue.optionText
        activity.binding.textViewOption.visibility =
            if (newValue.optionText != null && activity.itemCount != 0) View.VISIBLE else View.GONE
        // An ActionToolFlowStep swaps the bottom menu for the finish button; every other step
        // shows the menu.
        val isBigButtonVisible = newValue is ActionToolFlowStep
        activity.binding.menuBottom.visibility = if (!isBigButtonVisible) View.VISIBLE else View.GONE
        activity.binding.buttonActionFinish.visibility = if (isBigButtonVisible) View.VISIBLE else View.GONE

        // On reaching the action step, the reorder page is seeded with the current selection,
        // replacing any earlier list.
        if (isBigButtonVisible) {
            activity.reorderFilesFragment.reorderFilesList =
                activity.selectFilesFragment.getSelectedDocuments()
        }
    }

}
