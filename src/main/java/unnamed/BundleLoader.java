package unnamed;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleLoader implements Callable {
    public final BundleRequest request;
    public final BundleService owner;

    public BundleLoader(BundleService owner, BundleRequest request) {
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        // Runs on whatever thread executes this Callable; the backend must be ready before
        // loadBundle, so ensureReady is called first on every load.
        BundleService obj = this.owner;
        obj.backend.ensureReady();
        String name = this.request.name;
        Bundle bundle = obj.backend.loadBundle(name);
        return new BundleResult(bundle);
    }
}
