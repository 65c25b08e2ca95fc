package unnamed;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

/**
 * Channel-like sequence that can be iterated, awaited, received from or cancelled.
 */
public interface Sequence2<E> {

    @NotNull
    FlowIterator<E> iterator();

    boolean isClosed();

    void cancelChannel(CancellationException cancellationException);

    Object awaitElement(@NotNull SuspendLambda suspendLambda);

    Object receiveElement(@NotNull ReceiveContinuation continuation);

    @NotNull
    Object value();

    @NotNull
    ChannelClause channel();
}
