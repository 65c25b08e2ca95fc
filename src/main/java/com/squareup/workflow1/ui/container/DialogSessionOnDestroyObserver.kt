package com.squareup.workflow1.ui.container

import unnamed.Action
import unnamed.LifecycleCallbacks
import unnamed.LifecycleOwner

/**
 * Only onDestroy does anything; the other lifecycle callbacks are deliberately empty so the action
 * runs once, when the owner is destroyed.
 */
class DialogSessionOnDestroyObserver(val callback: Action) :
    LifecycleCallbacks {
  override fun onResume() {}
  override fun onPause() {}
  override fun onStart(owner: LifecycleOwner) {}
  override fun onStop(owner: LifecycleOwner) {}
  override fun onCreate(owner: LifecycleOwner) {}

  override fun onDestroy(owner: LifecycleOwner) {
    callback.invoke()
  }
}
