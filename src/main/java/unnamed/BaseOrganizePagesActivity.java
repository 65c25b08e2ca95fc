package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.functions.Function3;

import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity;
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivityInflater;

public abstract class BaseOrganizePagesActivity<B extends HasRootView, V extends BaseViewModel>
    extends BindingActivity<B, V> implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked lazy init below publishes a fully built store to other threads.
   */
  public volatile ActivityComponentStore componentManager;
  public final Object componentLock = new Object();
  public CreationExtrasHolder viewModelHolder;
  public boolean injected = false;

  public BaseOrganizePagesActivity(OrganizePagesActivityInflater bindingInflater) {
    super(
        (Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B>)
            (Function3) bindingInflater);

    // Registered in the constructor so injection runs once the context is available, before
    // onCreate continues.
    addOnContextAvailableListener(new OrganizePagesListener((OrganizePagesActivity) this));
  }

  /**
   * Lazily creates the store once; the lock ensures concurrent callers share one instance.
   */
  public final ActivityComponentStore componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentStore(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Application application = getApplication();

    // Creation extras are captured only when the application also holds a generated component.
    if (application instanceof GeneratedComponentManager) {
      viewModelHolder = componentManager().extrasHolder();
      // Extras are set only when the holder has none valid, so a retained holder keeps its earlier
      // extras.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    CreationExtrasHolder holder = viewModelHolder;
    if (holder != null) {
      // Dropping the extras on destroy keeps the holder from keeping this activity's state alive.
      holder.extras = null;
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}
