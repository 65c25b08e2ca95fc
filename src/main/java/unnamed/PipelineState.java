package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PipelineState {

    @NotNull
    public final StateSource source;

    @NotNull
    public final ParcelableInt intState;

    @NotNull
    public final ParcelableFloat floatState;

    @NotNull
    public final IntHolder intHolder;
    public boolean ready;
    public Object value;

    /**
     * The initial int is stored in both intState and intHolder. ready starts false and value
     * starts null until they are set elsewhere.
     */
    public PipelineState(int i, float f, @NotNull StateSource source) {
        this.source = source;
        this.intState = new ParcelableInt(i);
        this.floatState = new ParcelableFloat(f);
        this.intHolder = new IntHolder(i);
    }
}
