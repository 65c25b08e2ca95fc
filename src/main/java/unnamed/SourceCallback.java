package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback for one fetch request. Results pass on only while that request is still the tracker's
 * current one.
 */
public final class SourceCallback implements DataFetcher.DataCallback<Object> {
   public final RequestTracker tracker;
   public final Transformed.Request request;

   public SourceCallback(RequestTracker tracker, Transformed.Request request) {
      this.tracker = tracker;
      this.request = request;
   }

   @Override
   public final void onLoadFailed(@NonNull Exception e) {
      RequestTracker tracker = this.tracker;
      Transformed.Request request = this.request;
      Transformed.Request current = tracker.current;
      if (current != null) {
         // Reference comparison: callbacks from a replaced or cleared request are dropped
         // silently, so stale results never reach the dispatcher.
         if (current == request) {
            tracker = this.tracker;
            request = this.request;
            tracker.dispatcher.notifyFailed(tracker.key, e, request.fetcher, request.fetcher.getDataClass());
         }
      }
   }

   @Override
   public final void onDataReady(Object data) {
      RequestTracker tracker = this.tracker;
      Transformed.Request request = this.request;
      Transformed.Request current = tracker.current;
      if (current != null) {
         if (current == request) {
            tracker = this.tracker;
            request = this.request;
            Policy policy = tracker.config.policy;
            boolean hasData;
            if (data != null) {
               hasData = true;
            } else {
               hasData = false;
            }

            // Non-null data of a class the policy accepts is parked in pendingResult and handed
            // off by switching to the source service. Null or rejected data is reported as loaded
            // directly.
            if (hasData && policy.accepts(request.fetcher.getDataClass())) {
               tracker.pendingResult = data;
               tracker.dispatcher.requestSwitch(Dispatcher.Event.SWITCH_TO_SOURCE_SERVICE);
            } else {
               tracker.dispatcher.notifyLoaded(request.source, data, request.fetcher, request.fetcher.getDataClass(), tracker.key);
            }
         }
      }
   }
}
