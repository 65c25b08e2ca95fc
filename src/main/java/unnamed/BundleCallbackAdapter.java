package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Adapts a {@link BundleEventListener} to the {@link BundleCallback} interface.
 */
public final class BundleCallbackAdapter implements BundleCallback {

  @NonNull public final BundleEventListener delegate;

  public BundleCallbackAdapter(@NonNull BundleEventListener delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void onBundle(Bundle bundle) {
    delegate.onEvent("", "", bundle);
  }
}
