package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TakePictureUseCase extends SuspendableUseCase {

    /**
     * One static channel, shared by every instance of this use case.
     */
    @NotNull
    public static final VelocityChannel channel = ChannelFactory.create(0, 6, null);
}
