package unnamed;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class PairSequence implements Sequence<Pair> {
    @NotNull
    public final ArrayList<Pair> items = new ArrayList<>();

    /**
     * Pairs are yielded in insertion order; duplicates are kept as separate entries.
     */
    public final void addPair(Object value, @NotNull String label) {
        items.add(new Pair(value, label));
    }

    @NotNull
    @Override
    public final Iterator<Pair> iterator() {
        // Iterates the live list, so adding pairs mid-iteration triggers the list's
        // concurrent-modification check.
        return items.iterator();
    }
}
