package unnamed;

import android.os.Bundle;

public abstract class HiltActivity extends FragmentDispatcher implements ComponentOwner {
    public final Object componentLock = new Object();
    public boolean injected = false;
    public ExtrasHolder creationExtras;
    public volatile ActivityComponentManager componentManager;

    public HiltActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object getComponent() {
        return getComponentManager().getComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ComponentOwner) {
            creationExtras = getComponentManager().getExtrasHolder();
            if (creationExtras.needsExtras()) {
                creationExtras.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (creationExtras != null) {
            creationExtras.extras = null;
        }
    }

    @Override
    public final ComponentFactory2.SdkUiComponent getDefaultViewModelProviderFactory() {
        ComponentFactory2.SdkUiComponent superFactory = super.getDefaultViewModelProviderFactory();
        return PresenterFactory.createPresenter(
                this,
                superFactory);
    }
}
