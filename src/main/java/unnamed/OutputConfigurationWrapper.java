package unnamed;

import android.hardware.camera2.params.OutputConfiguration;

import androidx.annotation.NonNull;

import java.util.Objects;

public class OutputConfigurationWrapper extends OutputConfigurationWrapperBase {

    /**
     * Pairs a camera2 OutputConfiguration with a mutable id. Both fields take part in equals and
     * hashCode, so changing id changes the hash while the holder sits in a hash set.
     */
    public static final class OutputConfigurationHolder {
        public final OutputConfiguration outputConfiguration;
        public String id;

        public OutputConfigurationHolder(@NonNull OutputConfiguration outputConfiguration) {
            this.outputConfiguration = outputConfiguration;
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof OutputConfigurationHolder)) {
                return false;
            }
            OutputConfigurationHolder outputConfigurationHolder = (OutputConfigurationHolder) obj;
            OutputConfiguration outputConfiguration = outputConfigurationHolder.outputConfiguration;
            return Objects.equals(this.outputConfiguration, outputConfiguration) && Objects.equals(this.id, outputConfigurationHolder.id);
        }

        public final int hashCode() {
            int hashCode = this.outputConfiguration.hashCode() ^ 31;
            String str = this.id;
            // (x << 5) - x equals x * 31. A null id adds 0.
            return (str == null ? 0 : str.hashCode()) ^ ((hashCode << 5) - hashCode);
        }
    }

    public OutputConfigurationWrapper(Object obj) {
        super(obj);
    }

    /**
     * Casts without a check, so a wrapped object of another type throws ClassCastException here.
     * getOutputConfiguration checks its argument first.
     */
    @Override // unnamed.OutputConfigurationWrapperBase
    public void setId(String str) {
        ((OutputConfigurationHolder) this.wrapped).id = str;
    }

    @Override // unnamed.OutputConfigurationWrapperBase
    public String getId() {
        return ((OutputConfigurationHolder) this.wrapped).id;
    }

    @Override // unnamed.OutputConfigurationWrapperBase
    public Object getOutputConfiguration() {
        Object obj = this.wrapped;
        Checks.checkArgument(obj instanceof OutputConfigurationHolder);
        return ((OutputConfigurationHolder) obj).outputConfiguration;
    }
}
