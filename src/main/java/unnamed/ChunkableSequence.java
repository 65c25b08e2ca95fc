package unnamed;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public interface ChunkableSequence<T> extends Sequence<T> {

    /**
     * Returns this sequence grouped into chunks of the given size.
     */
    @NotNull
    Sequence<T> chunked(int size);
}
