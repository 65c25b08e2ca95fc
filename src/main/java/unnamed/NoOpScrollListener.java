package unnamed;

import androidx.core.widget.NestedScrollView;

/**
 * Implements the listener interface without adding any members.
 */
public final class NoOpScrollListener implements NestedScrollView.d {
}
