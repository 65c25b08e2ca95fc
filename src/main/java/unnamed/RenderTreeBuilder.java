package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class RenderTreeBuilder {
    @NotNull
    public final LongSparseMap<Snapshot> snapshots = new LongSparseMap<>(null);

    @NotNull
    public final ProcessedPointerEvent buildTree(@NotNull InputEventBatch screenData, @NotNull AndroidComposeView composeView) {
        ArrayList effects = screenData.pointers;
        int capacity = effects.size();
        LongSparseMap<PointerChange> changes = new LongSparseMap<>(capacity);
        int count = effects.size();
        for (int index = 0; index < count; index++) {
            PointerData effect = (PointerData) effects.get(index);
            Snapshot data = snapshots.get(effect.id);
            long previousUptime;
            long previousPosition;
            boolean previousPressed;
            if (data == null) {
                previousUptime = effect.uptime;
                previousPosition = effect.position;
                previousPressed = false;
            } else {
                previousPosition = composeView.I(data.offset);
                previousUptime = data.id;
                previousPressed = data.visible;
            }
            changes.put(effect.id, new PointerChange(effect.id, effect.uptime, effect.position, effect.down, effect.pressure, previousUptime, previousPosition, previousPressed, effect.type, effect.historical, effect.scrollDelta, effect.originalPosition));
            if (effect.down) {
                snapshots.put(effect.id, new Snapshot(effect.uptime, effect.positionOnScreen, effect.down));
            } else {
                snapshots.remove(effect.id);
            }
        }
        return new ProcessedPointerEvent(changes, screenData);
    }

    public static final class Snapshot {
        public final long id;
        public final long offset;
        public final boolean visible;

        public Snapshot(long id, long offset, boolean visible) {
            this.id = id;
            this.offset = offset;
            this.visible = visible;
        }
    }
}
