package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.camera.extensions.impl.CaptureStageImpl;

/**
 * Adapts an extensions CaptureStageImpl into a stage with a fixed id and capture options.
 */
public final class CaptureStageWrapper
        implements StageProvider {
    public final StageConfig config;
    public final int captureId;

    public CaptureStageWrapper(@NonNull CaptureStageImpl captureStageImpl) {
        this.captureId = captureStageImpl.getId();
        MutableOptions configBuilder = MutableOptions.create();
        // Each request-key/value pair becomes one option. If a key repeats, the later insert
        // determines the stored value.
        for (Pair pair : captureStageImpl.getParameters()) {
            configBuilder.insertOption(
                    CaptureOptions.createOption((CaptureRequest.Key) pair.first),
                    pair.second);
        }
        StageConfig.Builder optionsBuilder = new StageConfig.Builder();
        optionsBuilder.setOptions(
                new CaptureOptions(OptionsBundle.from(configBuilder)));
        config = optionsBuilder.build();
    }

    @Override
    @NonNull
    public final StageConfig getConfig() {
        return config;
    }

    @Override
    public final int getId() {
        return captureId;
    }
}
