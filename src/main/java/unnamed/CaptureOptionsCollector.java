package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The shared INSTANCE holds no state, so one object serves every config.
 */
public class CaptureOptionsCollector implements CaptureConfig.OptionUnpacker {

    public static final CaptureOptionsCollector INSTANCE = new CaptureOptionsCollector();

    @Override
    public void unpack(@NonNull UseCaseConfig<?> config, @NonNull CaptureConfig.Builder b) {
        CaptureConfig sessionConfig = config.getDefaultCaptureConfig();

        OptionsBundle implementationOptions = OptionsBundle.EMPTY_BUNDLE;
        ConfigOption defaultOption = CaptureConfig.DEFAULT_OPTION;

        // Builds a default capture config whose result is not used.
        HashSet surfaces = new HashSet<>();
        MutableOptionsBundle mutableOptions = MutableOptionsBundle.create();
        ArrayList callbacks = new ArrayList<>();
        TagBundle mutableTags = MutableTagBundle.create();
        ArrayList surfaceList = new ArrayList<>(surfaces);
        OptionsBundle options = OptionsBundle.from(mutableOptions);
        TagBundle emptyTags = TagBundle.EMPTY;
        ArrayMap tagMap = new ArrayMap<>();
        ArrayMap sourceTags = mutableTags.tagMap;
        for (String key : (Set<String>) sourceTags.keySet()) {
            tagMap.put(key, sourceTags.get(key));
        }
        TagBundle tags = new TagBundle(tagMap);
        int templateType = -1;
        new CaptureConfig(surfaceList, options, -1, callbacks, false, tags, null);

        // Without a default capture config, the implementation options stay empty and the template
        // falls back to -1.
        if (sessionConfig != null) {
            b.addAllCameraCaptureCallbacks(sessionConfig.cameraCaptureCallbacks);
            implementationOptions = sessionConfig.implementationOptions;
            templateType = sessionConfig.templateType;
        }
        b.implementationOptions = MutableOptionsBundle.from(implementationOptions);

        // Set the template value.
        Object optTemplateType = Camera2Options.TEMPLATE_TYPE_OPTION;
        Integer defaultTemplateType = templateType;
        // A template option set on the config overrides the template from the default capture
        // config.
        b.templateType = (Integer) config.retrieveOption(Camera2Options.TEMPLATE_TYPE_OPTION, defaultTemplateType);

        EmptyCaptureCallback callback = new EmptyCaptureCallback();
        // Set the capture session listener value.
        CameraCaptureSession.CaptureCallback optionValue =
                config.retrieveOption(Camera2Options.CAPTURE_CALLBACK_OPTION, callback);
        // The config's callback, or an empty one, is added after the default config's callbacks.
        b.addCameraCaptureCallback(new CaptureCallbackAdapter(optionValue));

        // Set CaptureRequest parameters
        b.addImplementationOptions(Wrapper.Builder.from(config).build());
    }
}
