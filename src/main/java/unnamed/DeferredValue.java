package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Lazy value whose meaning depends on kind: 0 gives an absolute storage path, any other gives a
 * scroll step.
 */
public final class DeferredValue extends LambdaBase implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredValue(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        long j;
        switch (this.kind) {
            case 0:
                StorageSource storage = (StorageSource) this.target;
                PathValue path = (PathValue) storage.producePath.invoke();
                // rootLength of -1 means the path is relative, which is rejected.
                if (PathKt.rootLength(path) != -1) {
                    return PathValue.Companion.of(path.bytes.utf8(), true);
                }
                String message = "OkioStorage requires absolute paths, but did not get an absolute path from producePath = "
                        + storage.producePath + ", instead got " + path;
                throw new IllegalStateException(message.toString());
            default:
                MeasureScope layoutInfo = ((MediaSource) this.target).getLayoutInfo();
                // Ordinal 0 takes the low 32 bits of the packed viewport size, ordinal 1 the high
                // 32 bits; any other throws.
                int ordinal = layoutInfo.getOrientation().ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new InternalRuntimeException(0);
                    }
                    j = layoutInfo.getViewportSize() >> 32;
                } else {
                    j = layoutInfo.getViewportSize() & 4294967295L;
                }
                // The step is 5% of that size, e.g. 800 gives 40.0.
                return ((int) j) * 0.05f;
        }
    }
}
