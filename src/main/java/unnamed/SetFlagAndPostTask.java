package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets the holder's flag to true, then posts follow-up work for the image to the root view.
 */
public final class SetFlagAndPostTask implements Function0 {
    public final PagesAdapter.PageViewHolder holder;
    public final CapturedImage image;

    public SetFlagAndPostTask(PagesAdapter.PageViewHolder param1Holder, CapturedImage param1CapturedImage) {
        this.holder = param1Holder;
        this.image = param1CapturedImage;
    }

    @Override
    public final Object invoke() {
        PagesAdapter.PageViewHolder localHolder = this.holder;
        PropertyRef<Object> localProperty = PagesAdapter.PageViewHolder.properties[1];
        Boolean localBoolean = Boolean.TRUE;
        localHolder.flagDelegate.setValue(localHolder, localProperty, localBoolean);
        // Posting delays the task until after the current frame, so it sees the flag already set.
        localHolder.binding.root.post(new HolderTask(1, localHolder, this.image));
        return Unit.INSTANCE;
    }
}
