package unnamed;

import org.jetbrains.annotations.NotNull;

public final class MrzScanner2 {
    /**
     * Event flow created once per scanner and exposed publicly.
     */
    @NotNull
    public final EventFlow events = FlowFactory.createShared(0, 0, null, 7);
}
