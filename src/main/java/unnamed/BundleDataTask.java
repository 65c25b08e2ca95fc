package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Runnable that bundles data for a package through the service's helper, or answers with empty
 * bytes when the service is unavailable.
 */
public final class BundleDataTask implements Runnable {
  public final BundleCallback callback;
  public final BundleRequest request;
  public final String packageName;
  public final AppMeasurementDynamiteService service;

  public BundleDataTask(AppMeasurementDynamiteService service, BundleCallback callback, BundleRequest request, String packageName) {
    this.callback = callback;
    this.request = request;
    this.packageName = packageName;
    this.service = service;
  }

  @Override
  public final void run() {
    var helper = service.e.r();
    helper.prepare();
    helper.flush();
    var app = (AppServices) helper.app;
    AppServices.checkInitialized(app.registry);
    int status = ApiAvailability.INSTANCE.getAvailability(((AppServices) app.registry.value).context, 12451000);
    var bundleCallback = this.callback;
    // A non-zero availability status means the service is missing or too old, so the callback
    // still gets a reply, an empty byte array, instead of waiting forever.
    if (status != 0) {
      AppServices.checkLoggerInitialized(app.logger);
      app.logger.warnLog.warn("Not bundling data. Service unavailable or out of date");
      AppServices.checkInitialized(app.registry);
      app.registry.send(bundleCallback, new byte[0]);
    }
    else {
      helper.execute(new BundleTask(helper, this.request, packageName, bundleCallback));
    }
  }
}
