package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public final class ApiEventReporter {
    public static ApiEventReporter instance;
    public final MeasurementService appMeasurement;
    public final ApiClient client;
    /**
     * A value of -1 means no report has been made yet.
     */
    public final AtomicLong lastReportTime = new AtomicLong(-1);

    public ApiEventReporter(final Context context, final MeasurementService measurementService) {
        ApiClient apiClient = new ApiClient(context, null, ApiClient.API, new TelemetryTag("measurement:api"), ClientOptions.ClientOptionsMode.DEFAULT);
        this.client = apiClient;
        this.appMeasurement = measurementService;
    }

    /**
     * Synchronized so the time check and the enqueue happen as one step per caller.
     */
    public final synchronized void reportApiCall(long callCount, long totalCount, int status, int serviceMethodId) {
        this.appMeasurement.configuration.getClass();
        long realtime = SystemClock.elapsedRealtime();
        AtomicLong lastReportTime = this.lastReportTime;
        // Report only if nothing was reported yet or the last report is over 30 minutes old.
        if (lastReportTime.get() == -1 || realtime - lastReportTime.get() > 1800000) {
            // The current time is handed to RateLimitCallback. lastReportTime is not updated in
            // this method.
            this.client.enqueue(new BatchRequest(0, Arrays.asList(new ApiEventRecord(36301, status, 0, callCount, totalCount, null, null, 0, serviceMethodId)))).n(new RateLimitCallback(this, realtime));
        }
    }
}
