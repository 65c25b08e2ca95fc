package com.squareup.workflow1.ui.modal

import unnamed.Completion
import unnamed.LifecycleCallbacks
import unnamed.LifecycleOwner

/**
 * Completes the completer when the owner is destroyed; every other lifecycle callback is a no-op.
 */
class ModalContainerDismissOnDestroyObserver : LifecycleCallbacks {
  /**
   * Must be assigned before the owner is destroyed, or onDestroy throws
   * UninitializedPropertyAccessException.
   */
  lateinit var completer: Completion.Completer<Any?>

  override fun onResume() {}
  override fun onPause() {}
  override fun onStart(owner: LifecycleOwner) {}
  override fun onStop(owner: LifecycleOwner) {}
  override fun onCreate(owner: LifecycleOwner) {}

  override fun onDestroy(owner: LifecycleOwner) {
    completer.complete()
  }
}
