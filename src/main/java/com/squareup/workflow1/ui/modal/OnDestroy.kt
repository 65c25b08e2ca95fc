package com.squareup.workflow1.ui.modal

import androidx.lifecycle.Lifecycle
import unnamed.LifecycleObserver
import unnamed.OnLifecycleEvent

/**
 * Runs the given block once the observed lifecycle reaches ON_DESTROY.
 */
class OnDestroy(private val block: () -> Unit) : LifecycleObserver {
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() = block()
}
