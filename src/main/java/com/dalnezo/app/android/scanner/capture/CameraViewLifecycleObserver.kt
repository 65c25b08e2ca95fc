package com.dalnezo.app.android.scanner.capture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import unnamed.CameraViewHolder

/**
 * The holder is read through a shared ref on each event, so it can be set or replaced after
 * registration and a null holder is skipped.
 */
class CameraViewLifecycleObserver(
    val viewHolderRef: Ref.ObjectRef<CameraViewHolder?>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewHolderRef.element?.cameraView?.t()
            Lifecycle.Event.ON_PAUSE -> viewHolderRef.element?.cameraView?.s()
            else -> {
                // do nothing
            }
        }
    }
}
