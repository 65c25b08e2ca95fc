package com.dalnezo.app.android.home.ui.typeform

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalnezo.app.android.R
import unnamed.ActivityRatingTypeformBinding

object TypeFormBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ActivityRatingTypeformBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): ActivityRatingTypeformBinding {
        // Always inflated unattached; attaching is done by hand below so bind gets the inflated
        // root.
        val view = inflater.inflate(
            R.layout.activity_rating_typeform,
            parent,
            false
        )

        return if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws.
            parent!!.addView(view)
            ActivityRatingTypeformBinding.bind(view)
        } else {
            ActivityRatingTypeformBinding.bind(view)
        }
    }
}
