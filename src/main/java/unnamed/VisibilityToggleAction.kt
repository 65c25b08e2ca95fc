package unnamed

import android.view.View

class VisibilityToggleAction(val key: Int, val state: KeyedCallbackRegistry, val binding: EditPolygonBinding) : (Any) -> Unit {
  override fun invoke(message: Any) {
    // Throws if the value under key is missing or is not a Boolean.
    val bool = state.values[key] as Boolean
    // True hides and disables both views. False shows only controlView.
    if (bool) {
      binding.controlView.visibility = View.GONE
      binding.controlView.isEnabled = false
      binding.textView.visibility = View.GONE
      binding.textView.isEnabled = false
    } else {
      binding.controlView.visibility = View.VISIBLE
      binding.controlView.isEnabled = true
      binding.textView.visibility = View.GONE
    }
  }
}
