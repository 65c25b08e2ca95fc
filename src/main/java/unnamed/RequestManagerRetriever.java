package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.HashMap;

public final class RequestManagerRetriever {

    public final HashMap managers = new HashMap();

    @NonNull
    public final ManagerRetriever.Factory factory;

    public final ImageRequestManager getOrCreateManager(Context context,
                                        Glide glide, final ComponentLifecycle lifecycle, androidx.fragment.app.s fragmentManager,
                                        boolean z) {
        ThreadUtil.assertMainThread();
        ThreadUtil.assertMainThread();
        HashMap hashMap = this.managers;
        ImageRequestManager requestManager = (ImageRequestManager) hashMap.get(lifecycle);
        if (requestManager == null) {
            LifecycleAdapter lifecycleLifecycle = new LifecycleAdapter(lifecycle);
            LifecycleListener lifecycleListener = new LifecycleListener();
            ((ManagerRetriever.DefaultFactory) this.factory).getClass();
            requestManager = new ImageRequestManager(glide, lifecycleLifecycle, lifecycleListener, context);
            hashMap.put(lifecycle, requestManager);
            lifecycleLifecycle.addListener(new LifecycleCallbacks() {
                @Override
                public final void onStart() {
                }

                @Override
                public final void onStop() {
                }

                @Override
                public final void onDestroy() {
                    RequestManagerRetriever.this.managers.remove(lifecycle);
                }
            });
            if (z) {
                requestManager.onStart();
            }
            return requestManager;
        }
        return requestManager;
    }

    public final class LifecycleListener implements Resettable {
    }

    public RequestManagerRetriever(@NonNull ManagerRetriever.Factory factory) {
        this.factory = factory;
    }
}
