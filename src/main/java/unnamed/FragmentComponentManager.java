package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class FragmentComponentManager implements GeneratedComponentManager<Object> {

    /**
     * The field is volatile so the double-checked read below sees a fully built component.
     */
    public volatile FragmentComponent component;
    public final Object lock = new Object();

    public final androidx.fragment.app.Fragment fragment;

    /** Creates a {@code FragmentComponentManager} for the given {@link androidx.fragment.app.Fragment}. */
    public FragmentComponentManager(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    /* Unwraps the context until an Activity or a non-wrapper context is reached. */
    public static final Context unwrapContext(WrappedContext wrappedContext) {
        Context context = (Context) wrappedContext;
        // The loop stops at an Activity even though an Activity is itself a ContextWrapper.
        // Otherwise it unwraps down to the first context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }


    /**
     * The entry point used to get the builder for {@link FragmentComponent}.
     */
    public interface ComponentEntryPoint {
        FragmentComponentBuilder getComponentBuilder();
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the component exists. The second check ensures only
        // one thread creates it.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public final FragmentComponent createComponent() {
        // The fragment must be attached, and its host must be a GeneratedComponentManager, or
        // checkState fails.
        if (fragment.getHost() == null) {
            throw new NullPointerException(
                    "Hilt Fragments must be attached before creating the component.");
        }
        Checks.checkState(
                fragment.getHost() instanceof GeneratedComponentManager,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
                fragment.getHost().getClass());
        FragmentComponentBuilder builder =
                ((ComponentEntryPoint) EntryPoints.get(ComponentEntryPoint.class, fragment.getHost()))
                        .getComponentBuilder();
        ActivityComponent activityComponent = builder.activityComponent;
        SingletonComponent singletonComponent = builder.singletonComponent;
        return new FragmentComponent(singletonComponent, activityComponent);
    }
}
