package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

/**
 * Callbacks a job host forwards for bind, start and stop.
 */
public interface JobCallback {
    void onBind(Intent intent);

    boolean onStopJob(int jobId);

    void onStartJob(JobParameters params);

}
