package unnamed;

import com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one non-null ResultHolder, set once in the constructor.
 */
public final class ResultCarrier {
    @NotNull
    public final ResultHolder holder;

    public ResultCarrier(@NotNull ResultHolder resultHolder) {
        this.holder = resultHolder;
    }
}
