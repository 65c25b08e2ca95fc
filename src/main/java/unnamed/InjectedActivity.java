package unnamed;

import android.app.Application;
import android.os.Bundle;

public abstract class InjectedActivity<Input, Output, VM extends WorkflowViewModel<Input, Output>>
        extends WorkflowBaseActivity<Input, Output, VM>
        implements ComponentHolder {
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHolder savedStateHolder;

    public InjectedActivity() {
        // Registered in the constructor so the listener is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ScannerLaunchListener(this));
    }

    /**
     * Double-checked locking creates one manager per activity. The volatile field lets other
     * threads see it fully built.
     */
    public final ComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ComponentFactory2.SdkUiComponent getDefaultViewModelProviderFactory() {
        ComponentFactory2.SdkUiComponent modelPresenterFactory =
                super.getDefaultViewModelProviderFactory();
        // The default factory from the superclass is wrapped rather than replaced.
        return PresenterFactory.createPresenter(this, modelPresenterFactory);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application application = this.getApplication();
        // The holder is fetched only when the Application is a ComponentHolder. Otherwise it stays
        // null and onDestroy skips clearing it.
        if (application instanceof ComponentHolder) {
            savedStateHolder = componentManager().getSavedStateHolder();
            // Extras are set only when the holder reports it needs them.
            if (savedStateHolder.needsExtras()) {
                savedStateHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (savedStateHolder != null) {
            // Drops this activity's creation extras so the holder does not keep them after
            // destruction.
            savedStateHolder.extras = null;
        }
    }
}
